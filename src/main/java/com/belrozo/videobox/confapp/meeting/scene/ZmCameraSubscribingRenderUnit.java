package com.belrozo.videobox.confapp.meeting.scene;

/**
 * A render unit showing a local camera (the preview before joining, a shared camera): it is
 * subscribed by the camera's key (its device id) instead of a user.
 */
public class ZmCameraSubscribingRenderUnit extends ZmBaseRenderUnit {
    public String mSubscribingKey;

    public ZmCameraSubscribingRenderUnit(int groupIndex, int viewWidth, int viewHeight) {
        super(true, groupIndex, viewWidth, viewHeight);
        mSessionDelegate = new ZmVideoSessionDelegate(this);
    }

    public void startRunning(String subscribingKey) {
        if (isSubscribed()) {
            unsubscribe(false);
        }
        mSubscribingKey = subscribingKey;
        subscribe(0L);
    }

    public String getSubscribingKey() {
        return mSubscribingKey;
    }

    @Override
    public String getAccessibilityDescription() {
        return mSubscribingKey == null ? "" : mSubscribingKey;
    }
}
