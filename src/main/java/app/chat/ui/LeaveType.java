package app.chat.ui;

/**
 * Why the leave tip is up: the user leaves a meeting or a breakout room, by the leave button or
 * because a new call comes in.
 */
public enum LeaveType {
    NORMAL_MEETING_LEAVE,
    NORMAL_MEETING_NEW_INCOMING_CALL_LEAVE,
    BO_MEETING_LEAVE,
    BO_MEETING_NEW_INCOMING_CALL_LEAVE
}
