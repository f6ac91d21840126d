/*
 * Hosts one GL view inside a rounded, clipped frame and runs a lifecycle state machine over it.
 * The states move from UnInitialize or Released to Initialized after init, to Running while
 * rendering, and back to Released after release. init builds a GLViewWrapper, takes a group index
 * from RenderRegistry, wires a ZmVideoRenderer into the GL view and adds that view as a child.
 * stopRunning pauses the GL view and the renderer and returns to Initialized. Release can come
 * from window detach, a conference cleanup event, the GL view detaching or the GL context being
 * destroyed, and a second release call returns at once.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import app.video.scene.GLViewApi;
import app.video.scene.GLViewWrapper;
import app.video.scene.RenderRegistry;

import com.belrozo.videobox.util.ConfEventNotifier;
import com.belrozo.videobox.view.video.VideoRenderer;

import us.zoom.androidlib.util.ZMLog;

/**
 * 渲染层的抽象类,继承FrameLayout
 *
 */
public abstract class ZmAbsRenderView extends FrameLayout implements GLViewWrapper.WrapperListener {
    private static final String TAG = "ZmAbsRenderView";

    // gl view的位置和尺寸
    public ZmRenderUnitArea mGLViewArea = new ZmRenderUnitArea();
    // 关联的渲染单元的组下标
    public int mGroupIndex = 0;
    /**
     * Null before init and after release; beforeGLViewDetachedFromWindow and
     * releaseDueToEnvironmentLost compare callbacks against it to ignore a wrapper that is no
     * longer current.
     */
    public GLViewWrapper mGLViewWrapper;
    public ZmVideoRenderer mVideoRenderer;
    /**
     * Read by the outline provider each time the outline is computed; setRoundRadius changes it
     * and release sets it back to 0.
     */
    private float mRoundRadius = 0;
    /**
     * Kept so that init can apply the last colour set through setBackgroundColor again when the
     * view is initialised after a release.
     */
    private int mBackgroundColor = Color.BLACK;
    /**
     * init proceeds only from UnInitialize or Released, the subclass startRunning methods only
     * from Initialized, and stopRunning only from Running.
     */
    public RenderStatus mRenderStatus = RenderStatus.UnInitialize;
    /**
     * Releases the view before the conference is cleaned up; registered in onAttachedToWindow and
     * removed in onDetachedFromWindow.
     */
    private final ConfEventNotifier.ConfEventListener mConfEventListener = new ConfEventNotifier.ConfEventListener() {
        @Override
        public void beforeConfCleanedUp() {
            release();
        }
    };

    public ZmAbsRenderView(Context context) {
        super(context);
    }

    public ZmAbsRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmAbsRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Short form with translucent and useWindow both false.
     */
    public void init(Context context, VideoRenderer.DeviceEventCallback deviceEventCallback) {
        init(context, deviceEventCallback, false, false);
    }

    public void init(Context context, VideoRenderer.DeviceEventCallback deviceEventCallback,
                     boolean translucent) {
        init(context, deviceEventCallback, translucent, false);
    }

    /**
     * Does nothing unless the view is UnInitialize or Released, so calling init on a live view
     * keeps its existing wrapper and renderer.
     */
    public void init(Context context,
                     VideoRenderer.DeviceEventCallback deviceEventCallback,
                     boolean translucent,
                     boolean useWindow) {
        if (mRenderStatus != RenderStatus.UnInitialize
                && mRenderStatus != RenderStatus.Released) {
            return;
        }
        ZMLog.info(TAG, getClass().getSimpleName() + "->init: start");
        // Drops any GL view added by an earlier init before the new wrapper's view is attached.
        removeAllViews();
        mGLViewWrapper = new GLViewWrapper(context, this, useWindow, translucent);
        // The index is allocated before the renderer is built because the renderer takes it in its
        // constructor.
        mGroupIndex = RenderRegistry.allocateIndex();
        mVideoRenderer = new ZmVideoRenderer(this, mGLViewWrapper, deviceEventCallback, mGroupIndex);
        GLViewApi glViewWrapperView = mGLViewWrapper.glView;
        // The renderer is attached only when the GL view is one of these two kinds; in both cases
        // render mode 0 is set afterwards.
        if (glViewWrapperView instanceof GLViewWrapper.SurfaceGLView) {
            ((GLViewWrapper.SurfaceGLView) glViewWrapperView).setRenderer(mVideoRenderer);
            mGLViewWrapper.glView.setRenderMode(0);
        } else if (glViewWrapperView instanceof GLViewWrapper.WindowGLView) {
            ((GLViewWrapper.WindowGLView) glViewWrapperView).setRenderer(mVideoRenderer);
            mGLViewWrapper.glView.setRenderMode(0);
        }
        attachGLView();
        // The outline is a rounded rectangle the size of the measured view; with clipping on, the
        // GL child is cut to these corners.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()), mRoundRadius);
            }
        });
        setClipToOutline(true);
        setBackgroundColor(mBackgroundColor);
        mRenderStatus = RenderStatus.Initialized;
        ZMLog.info(TAG, getClass().getSimpleName() + "->init: end");
    }

    /**
     * Adds the wrapper's GL view only when it is an Android View; otherwise no child is added.
     */
    private void attachGLView() {
        if (mGLViewWrapper == null) {
            return;
        }
        GLViewApi view = mGLViewWrapper.glView;
        if (!(view instanceof View)) {
            return;
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView((View) view);
    }

    public ZmRenderUnitArea getGLViewArea() {
        return mGLViewArea;
    }

    public int getGroupIndex() {
        return mGroupIndex;
    }

    /**
     * True in both Initialized and Running, false before init and after release.
     */
    public boolean isInitialized() {
        return mRenderStatus == RenderStatus.Initialized
                || mRenderStatus == RenderStatus.Running;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ConfEventNotifier.getInstance().addListener(mConfEventListener);
    }

    @Override
    public void onDetachedFromWindow() {
        // Release runs before the listener is removed and before the superclass detach.
        release();
        ConfEventNotifier.getInstance().removeListener(mConfEventListener);
        super.onDetachedFromWindow();
    }

    /**
     * A Running view is stopped first, so the GL view pauses and continuous rendering ends before
     * teardown. The group index, radius and area then return to defaults, so a later init starts
     * from scratch. Returns at once if the view was never initialised or is already released.
     */
    public void release() {
        if (mRenderStatus == RenderStatus.UnInitialize) {
            return;
        }
        if (mRenderStatus == RenderStatus.Released) {
            return;
        }
        if (mRenderStatus == RenderStatus.Running) {
            stopRunning();
        }
        ZMLog.info(TAG, getClass().getSimpleName() + "->release: start");
        // Cleared before onRelease, so subclass code in onRelease sees a null wrapper.
        mGLViewWrapper = null;
        onRelease();
        if (mVideoRenderer != null) {
            mVideoRenderer.release();
            mVideoRenderer = null;
        }
        mGroupIndex = 0;
        mRoundRadius = 0;
        mGLViewArea.reset();
        mRenderStatus = RenderStatus.Released;
        ZMLog.info(TAG, getClass().getSimpleName() + "->release: end");
    }

    public void stopRunning() {
        stopRunning(true);
    }

    /**
     * The subclass hook runs before the GL view is paused and rendering is stopped; the view drops
     * to Initialized so that it can be started again.
     */
    public void stopRunning(boolean listenOutOfSightNotification) {
        if (mRenderStatus != RenderStatus.Running) {
            return;
        }
        ZMLog.info(TAG, getClass().getSimpleName() + "->stopRunning: start");
        onStopRunning(listenOutOfSightNotification);
        if (mGLViewWrapper != null) {
            mGLViewWrapper.glView.onPause();
        }
        if (mVideoRenderer != null) {
            mVideoRenderer.stopRequestRender();
        }
        mRenderStatus = RenderStatus.Initialized;
        ZMLog.info(TAG, getClass().getSimpleName() + "->stopRunning: end");
    }

    public abstract void onStopRunning(boolean listenOutOfSightNotification);

    /**
     * Ignores sizes that are zero or negative. The first positive size sets the area at origin 0,0
     * and calls onGLSurfaceFirstAvaliable; later sizes only set width and height and call
     * onGLSurfaceSizeChanged. For example, 1080x720 followed by 720x1080 gives one first-available
     * call and one size-changed call. After release resets the area, the next size counts as the
     * first one again.
     */
    public void onGLViewSizeChanged(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (mGLViewArea.isNotSet()) {
            mGLViewArea.setArea(0, 0, width, height);
            ZMLog.info(TAG, getClass().getSimpleName() + "->onGLSurfaceFirstAvaliable");
            onGLSurfaceFirstAvaliable(width, height);
        } else {
            mGLViewArea.setWidth(width);
            mGLViewArea.setHeight(height);
            ZMLog.info(TAG, getClass().getSimpleName() + "->onGLSurfaceSizeChanged");
            onGLSurfaceSizeChanged(width, height);
        }
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        super.setBackgroundColor(backgroundColor);
    }

    /**
     * Negative radii are ignored; invalidateOutline makes the provider recompute the outline with
     * the new radius.
     */
    public void setRoundRadius(float roundRadius) {
        if (roundRadius < 0) {
            return;
        }
        mRoundRadius = roundRadius;
        invalidateOutline();
    }

    @Override
    public void beforeGLSurfaceDestroyed(GLViewWrapper glViewWrapper) {
        ZMLog.info(TAG, getClass().getSimpleName() + "->beforeGLSurfaceDestroyed");
    }

    @Override
    public void beforeGLContextDestroyed(GLViewWrapper glViewWrapper) {
        ZMLog.info(TAG, getClass().getSimpleName() + "->beforeGLContextDestroyed");
        // Context loss releases the view through releaseDueToEnvironmentLost, which checks the
        // wrapper and defers the release.
        releaseDueToEnvironmentLost(glViewWrapper);
    }

    @Override
    public void beforeGLViewDetachedFromWindow(GLViewWrapper glViewWrapper) {
        // Skips callbacks from a wrapper other than the current one, such as one left over from
        // before a release and re-init.
        if (glViewWrapper != mGLViewWrapper) {
            return;
        }
        release();
    }

    /**
     * post queues the release on this view's message queue, so it runs later rather than inside
     * the GL callback; the status checks in release then decide whether anything is left to tear
     * down.
     */
    private void releaseDueToEnvironmentLost(final GLViewWrapper glViewWrapper) {
        // 不是当前的GLViewWrapper，无需释放
        if (glViewWrapper != mGLViewWrapper) {
            return;
        }
        // 切换到Normal线程释放相关资源
        post(new Runnable() {
            @Override
            public void run() {
                release();
            }
        });
    }

    public abstract void onRelease();

    public abstract void onGLSurfaceFirstAvaliable(int width, int height);

    public abstract void onGLSurfaceSizeChanged(int width, int height);
}
