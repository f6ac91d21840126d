package app.chat.input;

import app.chat.ui.ChatTarget;

/** Picks an attendee to make a panelist: a tap asks to promote that attendee. */
public class PromoteAttendeeFragment extends BaseAttendeeListFragment {
   @Override
   public void onAttendeeClick(ChatTarget attendee) {
      promoteAttendee(attendee);
   }
}
