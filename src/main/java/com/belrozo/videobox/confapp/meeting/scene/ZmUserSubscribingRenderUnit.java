/*
 * Render unit that holds a conference instance type and a user id, defaulting to 1 and 0, which
 * the getters return; subclasses define how startRunning uses them.
 */
package com.belrozo.videobox.confapp.meeting.scene;

/**
 *订阅用户的渲染单元
 *
 */
public abstract class ZmUserSubscribingRenderUnit extends ZmBaseRenderUnit {
    private static final String TAG = "ZmUserSubscribingRender";

    public int mConfInstType = 1;
    public long mUserId = 0;

    public ZmUserSubscribingRenderUnit(boolean isKeyUnit, int groupIndex, int viewWidth, int viewHeight) {
        super(isKeyUnit, groupIndex, viewWidth, viewHeight);
    }

    public ZmUserSubscribingRenderUnit(boolean isKeyUnit, int groupIndex, int viewWidth, int viewHeight, int index) {
        super(isKeyUnit, groupIndex, viewWidth, viewHeight, index);
    }

    /**
     * Called by ZmSingleUserSubscribingView.onStartRunning once the renderer is initialised and
     * the surface is ready.
     */
    public abstract void startRunning(final int confInstType, final long userId);

    public int getConfInstType() {
        return mConfInstType;
    }

    public long getUserId() {
        return mUserId;
    }
}
