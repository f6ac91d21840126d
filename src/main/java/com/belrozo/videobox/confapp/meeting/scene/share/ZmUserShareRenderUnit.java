/*
 * Draws through a share session delegate. startRunning records the conference instance type and
 * user, drops any handle it holds and takes a new one. The accessibility text is that user's
 * screen name, or empty when the user is not found.
 */
package com.belrozo.videobox.confapp.meeting.scene.share;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmUserSubscribingRenderUnit;

/** Shows what one user shares; startRunning subscribes that user's share. */
public class ZmUserShareRenderUnit extends ZmUserSubscribingRenderUnit {
    public ZmUserShareRenderUnit(int groupIndex, int viewWidth, int viewHeight) {
        super(true, groupIndex, viewWidth, viewHeight);
        mSessionDelegate = new com.belrozo.videobox.confapp.meeting.scene.ZmShareSessionDelegate(this);
    }

    @Override
    public void startRunning(int confInstType, long userId) {
        mConfInstType = confInstType;
        // Needed before subscribing, as subscribe refuses while a handle is held; false keeps the
        // overlaid images.
        if (isSubscribed()) {
            unsubscribe(false);
        }
        mUserId = userId;
        subscribe(userId);
    }

    @Override
    public String getAccessibilityDescription() {
        CmmUser user = ConfMgr.getInstance().getUserById(mUserId);
        return user == null ? "" : user.getScreenName();
    }
}
