/*
 * SDKShareView subclass constructible only from its package or subclasses, passing two nulls
 * upward.
 */
package meeting.api;

import com.belrozo.videobox.sdk.SDKShareView;

public class ShareViewStub extends SDKShareView {
    protected ShareViewStub() {
        super(null, null);
    }

}
