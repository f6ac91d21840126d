package app.chat.input;

import android.os.Bundle;

import app.chat.ui.MeetingItem2;

/**
 * The invitees of a scheduled meeting (MeetingItemActivity, "meetingItem"): the contacts to invite,
 * listed and sent as InviteFragment does, for that meeting's number and id. A changed meeting item
 * (setMeetingItem, after it was edited) is the one invited to from then on. "autoAddInvitee" tells
 * that the screen was opened to add invitees at once (from a chat); it is kept for the caller.
 */
public class MeetingInviteeFragment extends InviteFragment {
   public MeetingItem2 meetingItem;
   public boolean autoAddInvitee;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle args = getArguments();
      if (args != null) {
         autoAddInvitee = args.getBoolean("autoAddInvitee", false);
         setMeetingItem((MeetingItem2) args.getSerializable("meetingItem"));
      }
   }

   /** The meeting the invitations are for: its number and id go where InviteFragment reads them. */
   public void setMeetingItem(MeetingItem2 item) {
      meetingItem = item;
      Bundle args = getArguments();
      if (item != null && args != null) {
         args.putLong("meetingNumber", item.getMeetingNumber());
         args.putString("meetingId", item.getStartMeetingId());
      }
   }
}
