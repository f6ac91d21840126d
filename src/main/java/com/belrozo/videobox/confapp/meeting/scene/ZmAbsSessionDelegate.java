/*
 * Declares what a render unit uses to drive its native renderer: creating and releasing it,
 * passing surface size and aspect mode, adding, moving and removing images, setting the background
 * colour and refreshing render info. Each subclass reads the native handle from the unit held in
 * mRenderUnit.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * 抽象会话的代理
 *
 */
public abstract class ZmAbsSessionDelegate {
    private static final String TAG = "ZmAbsRenderSession";

    public ZmBaseRenderUnit mRenderUnit;

    public ZmAbsSessionDelegate(ZmBaseRenderUnit renderUnit) {
        this.mRenderUnit = renderUnit;
    }

    public abstract long initRender();

    public abstract boolean releaseRender();

    public abstract void associatedSurfaceSizeChanged(int width, int height);

    public abstract boolean setAspectMode(int mode);

    public abstract long addRenderImage(Bitmap img, Rect rect, int index, int type);

    public abstract long updateRenderImage(int index, Rect rect);

    public abstract boolean removeRenderImage(int index, int type);

    public abstract void setRenderBGColor(int backgroundColor);

    public abstract void updateRenderInfo();
}
