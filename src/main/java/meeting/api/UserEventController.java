/*
 * Holds a listener interface notified by user id when users are added or removed.
 */
package meeting.api;

import us.zoom.androidlib.util.IListener;

public interface UserEventController {

    public interface Listener extends IListener {
        void onUserAdded(long userId);

        void onUserRemoved(long userId);
    }
}
