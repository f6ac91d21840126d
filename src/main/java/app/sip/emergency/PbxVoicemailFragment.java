package app.sip.emergency;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.sip.server.ISIPAudioFilePlayer;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.view.sip.PhonePBXListCoverView;
import com.belrozo.videobox.view.sip.PhonePBXVoiceMailListView;
import com.brivivel.zoom.R;

import app.im.util.AudioFilePlayerManager;
import app.im.util.SipCallHistoryItem;

/**
 * The phone tab's voicemail page: the voicemail list (PhonePBXVoiceMailListView: newest first,
 * the unread ones marked, the row's menu icon deletes one, a long press takes it off the list);
 * a tap marks one read and opens it in the player laid over its row (coverView).
 */
public class PbxVoicemailFragment extends Fragment implements SharedLineFragment.PageListener {
   public PhonePBXVoiceMailListView listView;
   public TextView emptyView;
   public PhonePBXListCoverView coverView;
   /** The id of the voicemail open in the cover. */
   public String openId;

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_sip_pbx_voicemail_page, container, false);
      listView = view.findViewById(R.id.listPbxPage);
      emptyView = view.findViewById(R.id.txtPbxPageEmpty);
      emptyView.setText(R.string.zm_sip_pbx_no_voicemail);
      coverView = view.findViewById(R.id.listCoverView);
      listView.setOnItemClickListener((parent, row, position, id) -> {
         SipCallHistoryItem item = listView.voiceMailAdapter.getItem(position);
         if (item == null) {
            return;
         }
         openId = item.id;
         if (ISIPCallAPI.getInstance().markVoicemailRead(item.id)) {
            refresh();
         }
         ISIPAudioFilePlayer.open(item.id, item.duration * 1000L);
         coverView.show(row, null);
      });
      listView.voiceMailAdapter.registerDataSetObserver(new DataSetObserver() {
         @Override
         public void onChanged() {
            // A voicemail deleted or taken off the list while it is open closes the player over it.
            ISIPAudioFilePlayer player = AudioFilePlayerManager.getPlayer();
            if (player == null || !player.a()
                  || coverView.getVisibility() == View.VISIBLE && listView.voiceMailAdapter.findItemByNumber(openId) == null) {
               coverView.dismiss();
            }
         }
      });
      // The player stays over its voicemail's row as the list scrolls and the rows above it come and go.
      coverView.followRow(listView, () -> listView.voiceMailAdapter.items.indexOf(listView.voiceMailAdapter.findItemByNumber(openId)));
      refresh();
      return view;
   }

   @Override
   public void onDestroyView() {
      coverView.dismiss();
      super.onDestroyView();
   }

   public void refresh() {
      if (listView == null) {
         return;
      }
      listView.refresh();
      emptyView.setVisibility(listView.voiceMailAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
   }

   @Override
   public void onPageSelected() {
      refresh();
   }
}
