/*
 * Collects the screen names of webinar participants who have a raised hand into the names list,
 * which is the backing list of the simple one-line adapter. Both reload methods clear that shared
 * list first and then append: panelists are read from the conference user list, attendees from the
 * Q&A component checked against the raise-hand object. Editing the list does not redraw the rows
 * by itself.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The webinar's raised hands: a() reloads the attendees whose hand is up, b() the panelists whose
 * hand is up (first raised first) followed by those attendees. The caller notifies a_4.
 */
public class WebinarRaiseHandListView extends ListView {
   public final List<String> names = new ArrayList<>();
   public final ArrayAdapter<String> a_4;

   public WebinarRaiseHandListView(Context context) {
      this(context, null);
   }

   public WebinarRaiseHandListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // The adapter wraps the names list itself, so each clear and add here changes what the rows
      // will show once it is notified.
      a_4 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
      setAdapter(a_4);
   }

   public void a() {
      names.clear();
      addRaisedAttendees();
   }

   public void b() {
      names.clear();
      CmmUserList userList = ConfMgr.getInstance().getUserList();
      List<CmmUser> raised = new ArrayList<>();
      // A null user list ends the loop at once, leaving no panelists.
      for (int i = 0; userList != null && i < userList.getUserCount(); i++) {
         CmmUser user = userList.getUserAt(i);
         if (user != null && user.getRaiseHandState()) {
            raised.add(user);
         }
      }
      // Ascending raise time, so a hand raised at 200 comes before one at 500.
      raised.sort((x, y) -> Long.compare(x.getRaiseHandTimestamp(), y.getRaiseHandTimestamp()));
      for (CmmUser user : raised) {
         names.add(user.getScreenName());
      }
      addRaisedAttendees();
   }

   private void addRaisedAttendees() {
      ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
      ZoomRaiseHandInWebinar hands = ConfMgr.getInstance().getRaiseHandAPIObj();
      // If either the Q&A component or the raise-hand object is null, no attendee is added.
      for (int i = 0; qa != null && hands != null && i < qa.getAttendeeCount(); i++) {
         ZoomQABuddy attendee = qa.getAttendeeAt(i);
         if (attendee != null && hands.getRaisedHandStatus(attendee.getJID())) {
            names.add(attendee.getName());
         }
      }
   }
}
