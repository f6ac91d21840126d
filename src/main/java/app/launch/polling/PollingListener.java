/*
 * Listener, registered through the IListener mechanism, that receives a poll's state changes and
 * vote count changes, keyed by poll id.
 */
package app.launch.polling;

import us.zoom.androidlib.util.IListener;

public interface PollingListener extends IListener {
   void onPollingStateChanged(String pollingId, int state);
   void onVoteCountChanged(String pollingId, int count);
}
