/*
 * Remote control types: an action enum with delete and return values, and a listener for privilege
 * grants and control start.
 */
package meeting.api;

import us.zoom.androidlib.util.IListener;

public interface RemoteControl {
    enum RemoteControlAction {
        MobileRTCRemoteControl_Del,
        MobileRTCRemoteControl_Return,
    }

    interface Listener extends IListener {
        void onUserGetRemoteControlPrivilege(long userId);

        void remoteControlStarted(long controllerUserId);
    }
}
