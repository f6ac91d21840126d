package com.belrozo.videobox.confapp.meeting.scene;

import com.belrozo.videobox.view.video.VideoRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.video.scene.GLViewWrapper;

/**
 * The renderer of one render view: each frame runs the view's render group, and a new surface
 * size is handed back to the view on its own thread.
 */
public class ZmVideoRenderer extends VideoRenderer {
    private final ZmAbsRenderView mRenderView;
    private final VideoRenderer.DeviceEventCallback mDeviceEventCallback;

    public ZmVideoRenderer(ZmAbsRenderView renderView, GLViewWrapper wrapper,
                           VideoRenderer.DeviceEventCallback deviceEventCallback, int groupIndex) {
        super(wrapper.glView, renderView instanceof ZmSingleRenderView
                ? ((ZmSingleRenderView) renderView).mRendererType : VideoRenderer.a.BaseVideo, groupIndex);
        this.mRenderView = renderView;
        this.mDeviceEventCallback = deviceEventCallback;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, final int width, final int height) {
        mRenderView.post(new Runnable() {
            @Override
            public void run() {
                mRenderView.onGLViewSizeChanged(width, height);
            }
        });
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        nativeGLRun(mGroupIndex);
    }
}
