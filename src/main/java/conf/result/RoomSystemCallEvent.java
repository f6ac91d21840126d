/*
 * Immutable room-system call event holding the event code, a numeric result and an active-meeting
 * flag, each stored as passed in.
 */
package conf.result;

public final class RoomSystemCallEvent {

    public final int event;
    public final long result;
    public final boolean isActiveMeeting;

    public RoomSystemCallEvent(int event, long result, boolean isActiveMeeting) {
        this.event = event;
        this.result = result;
        this.isActiveMeeting = isActiveMeeting;
    }

    @Override
    public final String toString() {
        // Prints the raw codes as numbers, without turning them into names.
        StringBuilder sb = new StringBuilder();
        sb.append("ZmRoomSystemCallEvent{event=");
        sb.append(this.event);
        sb.append(", result=");
        sb.append(this.result);
        sb.append(", isActiveMeeting=");
        sb.append(this.isActiveMeeting);
        sb.append('}');
        return sb.toString();
    }
}
