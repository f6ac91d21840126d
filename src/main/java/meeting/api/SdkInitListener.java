/*
 * Callbacks for the SDK initialization result, with status and error code, and for identity
 * expiry.
 */
package meeting.api;

import us.zoom.androidlib.util.IListener;

public interface SdkInitListener extends IListener {
    void onZoomSDKInitializeResult(int status, int errorCode);

    /**
     * Notifies token has expired.
     */
    void onZoomAuthIdentityExpired();
}
