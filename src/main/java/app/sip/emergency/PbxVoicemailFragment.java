package app.sip.emergency;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.sip.server.SipVoicemail;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone tab's voicemail page: the voicemails left for the user, newest first, the unread ones
 * marked; a tap marks one read, a long press deletes it.
 */
public class PbxVoicemailFragment extends Fragment implements SharedLineFragment.PageListener {
   public ListView listView;
   public TextView emptyView;
   public final List<SipVoicemail> voicemails = new ArrayList<>();

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_sip_pbx_list_page, container, false);
      listView = view.findViewById(R.id.listPbxPage);
      emptyView = view.findViewById(R.id.txtPbxPageEmpty);
      emptyView.setText(R.string.zm_sip_pbx_no_voicemail);
      listView.setOnItemClickListener((parent, row, position, id) -> {
         if (ISIPCallAPI.getInstance().markVoicemailRead(voicemails.get(position).id)) {
            refresh();
         }
      });
      listView.setOnItemLongClickListener((parent, row, position, id) -> {
         ISIPCallAPI.getInstance().deleteVoicemail(voicemails.get(position).id);
         refresh();
         return true;
      });
      refresh();
      return view;
   }

   public void refresh() {
      if (listView == null) {
         return;
      }
      voicemails.clear();
      List<String> rows = new ArrayList<>();
      List<SipVoicemail> all = ISIPCallAPI.getInstance().getVoicemails();
      for (int i = all.size() - 1; i >= 0; i--) {
         SipVoicemail vm = all.get(i);
         voicemails.add(vm);
         String name = TextUtils.isEmpty(vm.peerName) ? vm.peerNumber : vm.peerName;
         String row = getString(R.string.zm_sip_pbx_voicemail_row, name, vm.durationSeconds);
         rows.add(vm.unread ? getString(R.string.zm_sip_pbx_voicemail_unread, row) : row);
      }
      listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, rows));
      emptyView.setVisibility(voicemails.isEmpty() ? View.VISIBLE : View.GONE);
   }

   @Override
   public void onPageSelected() {
      refresh();
   }
}
