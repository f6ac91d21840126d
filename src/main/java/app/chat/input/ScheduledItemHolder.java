package app.chat.input;

import app.chat.ui.ChatTarget;

/** Keeps the target PendingMeetingClickListener picked, for conference command 61 to find. */
public class ScheduledItemHolder {
   public ChatTarget scheduledItem;
}
