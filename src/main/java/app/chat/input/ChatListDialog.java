package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;

import app.conf.message.ConfEvent;
import app.meeting.participants.base.ParticipantActionListener;

/**
 * The webinar's attendee list as a dialog of the meeting screen (tag: the class name): the list
 * of AttendeeListFragment; actionListener carries out the promote/downgrade that the participant
 * menu asks for.
 */
public class ChatListDialog extends AttendeeListFragment {
   /** The UI commands the list follows. */
   public static final HashSet<ConfEvent> monitoredCommands = new HashSet<>();

   static {
      monitoredCommands.add(ConfEvent.USER_EVENTS);
   }

   public ParticipantActionListener actionListener;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      actionListener = new ParticipantActionListener(getActivity());
      return view;
   }

   /** Shows the attendees as they are now. */
   public void refreshView() {
      refresh();
   }
}
