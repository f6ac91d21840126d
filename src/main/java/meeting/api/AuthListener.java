/*
 * Callbacks for authentication results: success, token updates and failures carrying a long code,
 * and identity expiry.
 */
package meeting.api;

import us.zoom.androidlib.util.IListener;

public interface AuthListener extends IListener {
    void onAuthSucceeded();

    void onAuthTokenUpdated(long code);

    void onAuthFailed(long code);

    void onZoomAuthIdentityExpired();
}
