/*
 * Holds one shared ListenerList for call start and end listeners, created on the first getInstance
 * call, which is synchronized so only one instance is made.
 */
package app.im.util;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;

public final class CallListenerRegistry {

    public static CallListenerRegistry instance;

    public ListenerList listeners = new ListenerList();

    public static synchronized CallListenerRegistry getInstance() {
        if (instance == null) {
            instance = new CallListenerRegistry();
        }
        return instance;
    }

    /**
     * Supplies an empty onCallEnded, so subclasses implement only onCallStarted.
     */
    public static abstract class NoOpCallListener implements CallEventListener {

        @Override
        public void onCallEnded() {
            // NoOp
        }
    }

    public interface CallEventListener extends IListener {

        void onCallStarted();

        void onCallEnded();
    }
}
