package com.belrozo.videobox.confapp.meeting.immersive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The pager of the meeting's video scenes when the immersive scene is on: applyView shows the
 * immersive view, destroyView takes it away; while locked, swiping to other scenes is off.
 */
public class ZmImmersiveViewPager extends FrameLayout {
    private boolean locked;
    private View immersiveView;

    public ZmImmersiveViewPager(Context context) {
        super(context);
    }

    public ZmImmersiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void lockImmersiveGalleryView(boolean lock) {
        this.locked = lock;
    }

    public boolean isLocked() {
        return locked;
    }

    public void applyView(ZMActivity activity) {
        if (immersiveView == null) {
            immersiveView = new FrameLayout(activity);
            addView(immersiveView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        immersiveView.setVisibility(VISIBLE);
    }

    public void destroyView() {
        if (immersiveView != null) {
            removeView(immersiveView);
            immersiveView = null;
        }
        locked = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !locked && super.onInterceptTouchEvent(ev);
    }
}
