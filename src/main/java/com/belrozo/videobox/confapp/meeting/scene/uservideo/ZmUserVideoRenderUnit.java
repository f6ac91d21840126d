/*
 * Draws through a video session delegate. startRunning picks the target (the active video user
 * when given 0), remembers whether to follow and swaps the subscription. sinkActiveVideoChanged
 * moves it while following. stopRunning drops the handle and images and clears the user.
 */
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmUserSubscribingRenderUnit;

import java.util.List;

/**
 * Shows one user's video. startRunning subscribes the user; user id 0 follows the active
 * speaker's video, re-subscribed when the active video changes. The picture/video status and
 * camera switch sinks change nothing here.
 */
public class ZmUserVideoRenderUnit extends ZmUserSubscribingRenderUnit {
    public boolean mFollowActiveVideo;

    public ZmUserVideoRenderUnit(int groupIndex, int viewWidth, int viewHeight) {
        super(true, groupIndex, viewWidth, viewHeight);
        mSessionDelegate = new com.belrozo.videobox.confapp.meeting.scene.ZmVideoSessionDelegate(this);
    }

    public ZmUserVideoRenderUnit(int groupIndex, int viewWidth, int viewHeight, int index) {
        super(true, groupIndex, viewWidth, viewHeight, index);
        mSessionDelegate = new com.belrozo.videobox.confapp.meeting.scene.ZmVideoSessionDelegate(this);
    }

    @Override
    public void startRunning(int confInstType, long userId) {
        mConfInstType = confInstType;
        // Decided from the argument on every call, so a later startRunning with a real id stops
        // following.
        mFollowActiveVideo = userId == 0;
        long target = mFollowActiveVideo ? ConfMgr.getInstance().getActiveVideoUserId() : userId;
        // Subscribe refuses while a handle is held, so the old one goes first; false keeps the
        // overlaid images across the switch.
        if (isSubscribed()) {
            unsubscribe(false);
        }
        mUserId = target;
        subscribe(target);
    }

    public void stopRunning() {
        unsubscribe(true);
        mUserId = 0;
    }

    public void sinkActiveVideoChanged() {
        if (!mFollowActiveVideo) {
            return;
        }
        long active = ConfMgr.getInstance().getActiveVideoUserId();
        // Example: following user 5, the active user becomes 7, so it unsubscribes, sets mUserId
        // to 7 and subscribes 7; if the active user is still 5 nothing happens.
        if (active != mUserId) {
            unsubscribe(false);
            mUserId = active;
            subscribe(active);
        }
    }

    public void sinkVideoStatusChanged(List<Long> users) {
    }

    public void sinkPictureReady(List<Long> users) {
    }

    public void sinkBeforeSwitchCamera() {
    }

    public void sinkAfterSwitchCamera() {
    }

    @Override
    public String getAccessibilityDescription() {
        CmmUser user = ConfMgr.getInstance().getUserById(mUserId);
        return user == null ? "" : user.getScreenName();
    }
}
