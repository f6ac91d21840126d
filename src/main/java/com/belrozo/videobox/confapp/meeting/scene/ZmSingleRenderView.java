package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;

import com.belrozo.videobox.view.video.VideoRenderer;

/**
 * A render view with one render unit covering the whole GL view. The unit is made when the GL
 * surface first has a size, follows its size, and is released with the view.
 */
public abstract class ZmSingleRenderView extends ZmAbsRenderView {
    public ZmBaseRenderUnit mRenderingUnit;
    /** Which kind of render group this view draws (the plain video one unless init says otherwise). */
    public VideoRenderer.a mRendererType = VideoRenderer.a.BaseVideo;

    public ZmSingleRenderView(Context context) {
        super(context);
    }

    public ZmSingleRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmSingleRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Initialises the view for one kind of render group (the thumbnail, a shared camera). */
    public void init(Context context, VideoRenderer.a rendererType, boolean translucent, boolean useWindow) {
        mRendererType = rendererType;
        init(context, (VideoRenderer.DeviceEventCallback) null, translucent, useWindow);
    }

    public abstract ZmBaseRenderUnit createRenderUnit(int groupIndex, int width, int height);

    @Override
    public void onGLSurfaceFirstAvaliable(int width, int height) {
        mRenderingUnit = createRenderUnit(mGroupIndex, width, height);
    }

    @Override
    public void onGLSurfaceSizeChanged(int width, int height) {
        if (mRenderingUnit != null) {
            mRenderingUnit.updateRenderInfo(new ZmRenderUnitArea(0, 0, width, height));
        }
    }

    @Override
    public void onStopRunning(boolean listenOutOfSightNotification) {
        if (mRenderingUnit != null) {
            mRenderingUnit.unsubscribe(!listenOutOfSightNotification);
        }
    }

    @Override
    public void onRelease() {
        if (mRenderingUnit != null) {
            mRenderingUnit.release();
            mRenderingUnit = null;
        }
    }
}
