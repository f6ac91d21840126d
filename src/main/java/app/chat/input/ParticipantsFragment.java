package app.chat.input;

/** The webinar's participants tab: its attendees, each with the attendee's actions on a tap. */
public class ParticipantsFragment extends AttendeeListFragment {
}
