package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.view.WebinarRaiseHandListView;
import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The webinar's raised hands (tag: the class name): panelists, then attendees; a note stands in
 * for an empty list. RaiseHandListRefreshTask reloads it.
 */
public class WebinarRaiseHandFragment extends ZMDialogFragment {
   public WebinarRaiseHandListView listView;
   public TextView emptyView;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      LinearLayout root = new LinearLayout(inflater.getContext());
      root.setOrientation(LinearLayout.VERTICAL);
      emptyView = new TextView(inflater.getContext());
      emptyView.setText(R.string.zm_lbl_no_raised_hands_meeting);
      listView = new WebinarRaiseHandListView(inflater.getContext());
      root.addView(emptyView);
      root.addView(listView);
      listView.b();
      listView.a_4.notifyDataSetChanged();
      refreshEmptyView();
      return root;
   }

   public void refreshEmptyView() {
      if (emptyView != null) {
         emptyView.setVisibility(listView.a_4.getCount() == 0 ? View.VISIBLE : View.GONE);
      }
   }
}
