/*
 * Builds its view in code, with the empty note stacked above the list. It fills the list and shows
 * the note only when a_4 reports no entries. While resumed, conference user events of type 2 each
 * queue a RaiseHandListRefreshTask; other types pass through unhandled.
 */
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
 * The webinar's raised hands (tag: the class name; the host's Raised hands on PListActivity):
 * panelists, then attendees; a note stands in for an empty list. A hand raised or lowered (the
 * engine's user change events) reloads it (RaiseHandListRefreshTask).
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
      // Order matters: the list is filled and a_4 notified before refreshEmptyView reads its
      // count.
      listView.b();
      listView.a_4.notifyDataSetChanged();
      refreshEmptyView();
      return root;
   }

   public final app.conf.handler.WeakConfUIHandler<WebinarRaiseHandFragment> userEvents = new app.conf.handler.WeakConfUIHandler<WebinarRaiseHandFragment>(this) {
      @Override
      public boolean onUserEvents(boolean isLargeGroup, int eventType, java.util.List<conf.contextgroup.ConfUserEventInfo> events) {
         WebinarRaiseHandFragment page = mRef.get();
         // A cleared page reference or any other event type returns false.
         if (page == null || eventType != 2) {
            return false;
         }
         // Queued on the page's event task manager, which throws when the page has none.
         page.getNonNullEventTaskManagerOrThrowException().push("refreshRaiseHands", new RaiseHandListRefreshTask(page, "refreshRaiseHands"));
         return true;
      }
   };

   @Override
   public void onResume() {
      super.onResume();
      // Added on resume and removed on pause with the same handler and command list, so a paused
      // page gets no events.
      app.conf.intent.ConfUiHelper.addConfUICommands(this, conf.contextgroup.ConfWindowType.Dialog, userEvents, ChatListDialog.monitoredCommands);
   }

   @Override
   public void onPause() {
      super.onPause();
      app.conf.intent.ConfUiHelper.removeConfUICommands(this, conf.contextgroup.ConfWindowType.Dialog, userEvents, ChatListDialog.monitoredCommands, true);
   }

   public void refreshEmptyView() {
      // emptyView is null until onCreateView runs; once it is set, listView is set too, since both
      // are assigned there.
      if (emptyView != null) {
         emptyView.setVisibility(listView.a_4.getCount() == 0 ? View.VISIBLE : View.GONE);
      }
   }
}
