/*
 * Registration point for conference events: callers add and remove a Listener, which then hears
 * about recording, raised hands, mutes, conference start and finish, BO status and stop, per-user
 * status, and host and co-host changes, with user-specific callbacks passing a long user id.
 */
package meeting.api;

import us.zoom.androidlib.util.IListener;

public interface ConfEventSource {

    void addListener(ConfEventSource.Listener listener);

    void removeListener(ConfEventSource.Listener listener);

    interface Listener extends IListener {

        void onRecordingChanged(boolean isRecording, long userId);

        void onUserRaiseHand(long userId);

        void onUserMuted(long userId);

        void onConfStarted();

        void onConfFinished();

        void onBOStatusChanged();

        void onBOStopped();

        void onUserStatusChanged(long userId, boolean status, boolean isMine);

        void onHostChanged();

        void onCoHostChanged();
    }
}
