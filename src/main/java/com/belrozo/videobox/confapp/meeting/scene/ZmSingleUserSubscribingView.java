/*
 * Adds a start step to the single render view for a subscription named by a conference instance
 * type and a user id. The step resumes the GL view and, once the renderer reports it is
 * initialised, starts continuous rendering, passes both values to the current render unit and
 * marks the view Running.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;

import us.zoom.androidlib.util.ZMLog;

/**
 *订阅用户的渲染层
 *
 */
public abstract class ZmSingleUserSubscribingView extends ZmSingleRenderView {
    private static final String TAG = "ZmSingleUserSubscribing";

    public ZmSingleUserSubscribingView(Context context) {
        super(context);
    }

    public ZmSingleUserSubscribingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmSingleUserSubscribingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Acts only from Initialized. Running is set inside the deferred callback, so stopRunning does
     * nothing until that callback has run. If the renderer has been released or the surface is not
     * ready by then, the view stays Initialized.
     */
    public void startRunning(final int confInstType, final long userId) {
        if (mRenderStatus != RenderStatus.Initialized) {
            return;
        }
        ZMLog.info(TAG, getClass().getSimpleName() + "->startRunning: start");
        if (mGLViewWrapper != null) {
            mGLViewWrapper.glView.onResume();
        }
        if (mVideoRenderer != null) {
            mVideoRenderer.runOnRendererInited(new Runnable() {
                @Override
                public void run() {
                    if (mVideoRenderer == null || !mVideoRenderer.isSurfaceReady()) {
                        return;
                    }
                    mVideoRenderer.requestRenderContinuously();
                    onStartRunning(confInstType, userId);
                    mRenderStatus = RenderStatus.Running;
                    ZMLog.info(TAG, ZmSingleUserSubscribingView.this.getClass().getSimpleName()
                            + "->startRunning: end (runOnRendererInited)");
                }
            });
        }
    }

    public void onStartRunning(final int confInstType, final long userId) {
        // Does nothing when the current unit is not a ZmUserSubscribingRenderUnit, which includes
        // a null unit.
        if (!(mRenderingUnit instanceof ZmUserSubscribingRenderUnit)) {
            return;
        }
        ((ZmUserSubscribingRenderUnit) mRenderingUnit).startRunning(confInstType, userId);
    }
}
