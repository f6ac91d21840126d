package app.chat.input;

import app.chat.ui.ChatTarget;

/** The webinar's attendees: a tap opens the attendee's actions (AttendeeActionDialog). */
public class AttendeeListFragment extends BaseAttendeeListFragment {
   @Override
   public void onAttendeeClick(ChatTarget attendee) {
      if (getActivity() != null) {
         AttendeeActionDialog.showAttendeeActions(getActivity().getSupportFragmentManager(), attendee);
      }
   }
}
