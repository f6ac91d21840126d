/*
 * Builds the list of webinar attendees from the Q&A component whenever the view is created or
 * resumed. Each refresh clears and refills two parallel lists: attendees for taps and names for
 * display, both indexed by list position. Attendees whose user may talk are placed first, in
 * sorted order, followed by the rest in the engine's order.
 */
package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.PromoteOrDowngradeItem;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

import java.util.ArrayList;
import java.util.List;

import app.chat.input.participants.PromoteHandler;
import app.chat.ui.ChatTarget;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * A list of the webinar's attendees (refreshed on resume): those who may talk first, sorted by
 * ListItemComparator (raised hands first), then the others; what a tap does is the subclass's. A
 * promote goes through promoteHandler, which asks first.
 */
public abstract class BaseAttendeeListFragment extends ZMDialogFragment {
   public PromoteHandler promoteHandler;
   public ListView listView;
   /**
    * attendees and names stay the same length and order, so a list position maps straight back to
    * its attendee.
    */
   public final List<ChatTarget> attendees = new ArrayList<>();
   public final List<String> names = new ArrayList<>();
   private ArrayAdapter<String> adapter;

   public abstract void onAttendeeClick(ChatTarget attendee);

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      promoteHandler = new PromoteHandler(inflater.getContext());
      listView = new ListView(inflater.getContext());
      adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener((parent, view, position, id) -> {
         // Guards against a position outside the current attendees.
         if (position < attendees.size()) {
            onAttendeeClick(attendees.get(position));
         }
      });
      refresh();
      return listView;
   }

   @Override
   public void onResume() {
      super.onResume();
      refresh();
   }

   public void refresh() {
      attendees.clear();
      names.clear();
      ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
      // the attendees who may talk (the engine's view-only users who can talk) come first, raised hands first
      List<app.chat.ui.WebinarAttendeeHolder> talking = new ArrayList<>();
      // Maps each talking attendee's node ID back to its ChatTarget so the holders can be
      // re-matched after sorting. A repeated node ID keeps only its last entry.
      java.util.Map<Long, ChatTarget> byNode = new java.util.HashMap<>();
      List<ChatTarget> others = new ArrayList<>();
      // A missing Q&A component leaves the list empty.
      for (int i = 0; qa != null && i < qa.getAttendeeCount(); i++) {
         ChatTarget attendee = new ChatTarget(qa.getAttendeeAt(i));
         com.belrozo.videobox.confapp.CmmUser user = ConfMgr.getInstance().getUserById(attendee.nodeID);
         if (user != null && user.isViewOnlyUserCanTalk()) {
            talking.add(new app.chat.ui.WebinarAttendeeHolder(user));
            byNode.put(attendee.nodeID, attendee);
         } else {
            others.add(attendee);
         }
      }
      // For example, talking [X, Z] that sorts to [Z, X], with others [Y], gives attendees and
      // names in the order Z, X, Y.
      java.util.Collections.sort(talking, new com.belrozo.videobox.util.ListItemComparator(app.util.AppUtils.AndroidUtils.getDisplayLocale()));
      for (app.chat.ui.WebinarAttendeeHolder holder : talking) {
         attendees.add(byNode.get(holder.nodeId));
      }
      attendees.addAll(others);
      for (ChatTarget attendee : attendees) {
         names.add(attendee.name);
      }
      // The adapter is null if refresh is called before onCreateView.
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }
   }

   public void promoteAttendee(ChatTarget target) {
      if (promoteHandler != null && target != null) {
         // A null target or a missing handler does nothing.
         promoteHandler.onPromoteOrDowngrade(new PromoteOrDowngradeItem(target, PromoteOrDowngradeItem.PROMOTE));
      }
   }
}
