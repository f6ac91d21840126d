/*
 * Builds the lines page: a plain list with one text row per phone line, worded by whether that
 * line is registered, an empty text shown when there are none, and the shared-line list below it.
 * refresh() rebuilds the rows from the line manager each time. onPageSelected, called by the tab's
 * pager, refreshes both the line list and the shared-line view.
 */
package app.sip.emergency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.sip.server.ISIPLineMgrAPI;
import com.belrozo.videobox.view.sip.PhonePBXSharedLineRecyclerView;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The phone tab's lines page (shown with the auto-attendant feature bit): the lines that ring for
 * the user and whether each is registered, then the shared lines with their calls, parked calls and
 * monitored agents (PhonePBXSharedLineRecyclerView; its rows' controls act through
 * SharedLineClickHandler).
 */
public class PbxAutoAttendantFragment extends Fragment implements SharedLineFragment.PageListener {
   public ListView listView;
   public TextView emptyView;
   public PhonePBXSharedLineRecyclerView sharedLineView;

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_sip_pbx_lines_page, container, false);
      listView = view.findViewById(R.id.listPbxPage);
      emptyView = view.findViewById(R.id.txtPbxPageEmpty);
      emptyView.setText(R.string.zm_sip_pbx_no_lines);
      sharedLineView = view.findViewById(R.id.sharedLineList);
      sharedLineView.setItemClickListener(new SharedLineClickHandler(sharedLineView));
      refresh();
      return view;
   }

   public void refresh() {
      // onPageSelected can arrive before onCreateView has found the views, so there is nothing to
      // fill yet; onCreateView refreshes once the views exist.
      if (listView == null) {
         return;
      }
      List<String> rows = new ArrayList<>();
      ISIPLineMgrAPI lineMgr = ISIPLineMgrAPI.getInstance();
      // Only each entry's key is shown and the map's Boolean is not read; registration is asked
      // per key with isLineRegistered.
      for (Map.Entry<String, Boolean> line : lineMgr.lines.entrySet()) {
         rows.add(getString(lineMgr.isLineRegistered(line.getKey())
               ? R.string.zm_sip_pbx_line_registered : R.string.zm_sip_pbx_line_unregistered, line.getKey()));
      }
      // A new adapter on each refresh replaces the old rows outright; with no lines the list is
      // blank and the empty text becomes visible.
      listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, rows));
      emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
   }

   @Override
   public void onPageSelected() {
      refresh();
      if (sharedLineView != null) {
         sharedLineView.refresh();
      }
   }
}
