package app.meeting.plist.listeners;

/** Told when a participant or attendee was removed from the meeting. */
public interface ExpelListener {
   void onExpelled(String name, String jid, long nodeId);
}
