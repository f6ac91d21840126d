/*
 * Manages the annotation pen icon (pointerView) in a FrameLayout container and switches an
 * AnnoDrawingView in and out of edit mode. switchToEditMode puts the drawing view on top of the
 * container, turns editing on, notifies the edit listener, re-lays out the icon and puts the
 * content view into drawing mode; onContentStopped turns editing off and refreshes visibility.
 * Icon and control-bar visibility come from canAnnotate, which needs started, not editing, a
 * visible toolbar or an active audio source tracker, and a meeting that is not view-only. While
 * ConfState is paused and the share is not suspended, immersive mode must also be on. The icon
 * position is the anchor plus either the fixed icon offsets (only when pinned and never dragged)
 * or the drag offset recorded by GestureListener.onScroll, clamped to the container.
 */
package app.share.annotation;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.annotate.ui.CacheDrawingProvider;
import app.annotate.ui.ShareContentView;
import app.camera.control.AudioSourceTracker;
import app.conf.audio.ConfState;
import app.conf.intent.ConfHelper;
import app.conf.intent.MeetingUtils;
import app.conf.message.ConfInnerMsg;
import app.conf.message.ConfUiEvent;
import app.util2.DeviceUtils;

import com.belrozo.annotate.AnnoDrawingView;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * <p>Provide edit functions for annoview.</p>
 */
public final class AnnotationHandle implements ShareView {

    public static final String TAG = "ZmAnnotationHandle";

    /**
     * Does nothing without an annotateView. The drawing view is attached before editing is set,
     * and editing=true makes canAnnotate false, so the layoutIcon call here hides the icon and
     * control bar while drawing.
     */
    public static void switchToEditMode(AnnotationHandle handle) {
        ZMLog.f(TAG, "switchToEditMode: ");
        if(handle.annotateView != null) {
            handle.attachDrawingView();
            handle.setEditMode(true);
            if (handle.editListener != null) {
                handle.editListener.onStartEdit();
            }
            handle.layoutIcon();
            if(handle.contentView != null){
                handle.contentView.setDrawingMode(true);
            }
        }
    }

    /**
     * Compares the conference component's current share type with Camera. Camera shares skip
     * onContentStopped and always keep the icon hidden.
     */
    public static boolean isCameraShare()
    {
        return ZMConfComponentMgr.getInstance().getShareType() == ShareType.Camera;
    }

    public Context context;
    public FrameLayout container;
    public View controlBar;
    /*
     * pointer view
     */
    public ImageView pointerView;
    /**
     * Detects taps and drags.
     */
    public GestureDetector gestureDetector;

    /**
     * One of the conditions in canAnnotate; while false the icon is never shown.
     */
    public boolean started = false;
    /**
     * In edit mode, it can draw.
     */
    public boolean editing = false;
    /**
     * Lets canAnnotate pass even when the audio source tracker is inactive.
     */
    public boolean toolbarVisible = true;
    /**
     * icon layout anchor pos
     */
    public int anchorX = 0;
    /**
     * anchor y value
     */
    public int anchorY = 0;
    /**
     * With no drag offset, the icon is only positioned when pinned. While unpinned, showing the
     * icon also adjusts its bottom margin for the toolbar.
     */
    public boolean pinned = false;
    /**
     * Default offsets from the anchor to the icon's bottom-centre: with anchor (100,200) that
     * point is (130,154).
     */
    public int iconOffsetX = 30;
    public int iconOffsetY = 46;
    /**
     * Null until the first drag. Once set, it replaces the pinned offsets and holds the finger's
     * raw position relative to the anchor.
     */
    public PointF offset;
    /**
     * Drawing view attached to the container in edit mode.
     */
    public AnnoDrawingView annotateView;
    public CacheDrawingProvider shareRenderer;
    public ShareEditListener editListener;
    public ShareContentView contentView;

    /**
     * Returns early for camera shares, so no stop callback or visibility update happens for them.
     */
    public void onContentStopped(ShareContentView contentView) {

        if (isCameraShare()) {
            return;
        }

        // Drawing mode on the content view is cleared only when the stopped view is an
        // AnnoDrawingView and an icon exists.
        if (contentView instanceof AnnoDrawingView && pointerView != null) {
            setIconVisibility(View.VISIBLE);
            if (annotateView != null) {
                if (this.contentView != null) {
                    this.contentView.setDrawingMode(false);
                }
                setEditMode(false);
            }
        }

        if (editListener != null) {
            editListener.onStopEdit();
        }

        // Editing is cleared for every non-camera stop, so canAnnotate can pass again and
        // updateVisibility may show the icon.
        setEditMode(false);
        updateVisibility();
    }

    /**
     * `true` if drawing view is added to view container.
     */
    public boolean isDrawingAttached() {
        return container != null && container.indexOfChild(annotateView) != -1;
    }

    /**
     * Visibility is refreshed before any early return, so the icon is shown or hidden even when it
     * is not moved.
     */
    public void layoutIcon() {
        updateVisibility();

        if (container == null || pointerView == null) {
            return;
        }

        if (offset == null) {
            if (!pinned) {
                return;
            }
        }


        // x2,y2 is where the icon's bottom-centre goes. Example: anchor (100,200), pinned, no
        // offset, 40x40 icon gives x2=130, y2=154 and bounds 110,114,150,154.
        int x2 = 0;
        int y2 = 0;
        if(offset == null) {
            x2 = (int) (anchorX + iconOffsetX);
            y2 = (int) (anchorY - iconOffsetY);
        } else {
            x2 = (int) (anchorX + offset.x);
            y2 = (int) (anchorY + offset.y);
        }

        int left = (int) (x2 - pointerView.getWidth() / 2);
        int top = (int) (y2 - pointerView.getHeight());
        int bottom = top + pointerView.getHeight();
        int right = left + pointerView.getWidth();

        // keep the icon inside the container
        if (left < container.getLeft()) {
            left = container.getLeft();
            right = left + pointerView.getWidth();
        }

        // The right and bottom checks run after left and top, so for an icon larger than the
        // container they decide the final edge.
        if (right > container.getRight()) {
            right = container.getRight();
            left = right - pointerView.getWidth();
        }

        if (top < container.getTop()) {
            top = container.getTop();
            bottom = top + pointerView.getHeight();
        }

        if (bottom > container.getBottom()) {
            bottom = container.getBottom();
            top = bottom - pointerView.getHeight();
        }
        pointerView.layout(left, top, right, bottom);
    }

    /**
     * Example: not paused gives canAnnotate(); paused with the share suspended gives
     * canAnnotate(); paused and not suspended also needs immersive mode on. Icon and control bar
     * always follow the same result.
     */
    public void updateVisibility() {
        boolean visible = false;
        if (ConfState.instance.paused) {
            if (ConfHelper.isShareSuspended()) {
                visible = canAnnotate();
            } else {
                visible = canAnnotate() && ZmImmersiveMgr.getInstance()
                        .isImmersiveOn();
            }
        } else {
            visible = canAnnotate();
        }

        if (visible) {
            setIconVisibility(View.VISIBLE);
            if (controlBar != null) {
                controlBar.setVisibility(View.VISIBLE);
            }

        } else {
            setIconVisibility(View.GONE);
            if (controlBar != null) {
                controlBar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * No-op without a pointerView. The requested visibility is ignored for camera shares and for
     * camera pictures on devices without a touchscreen, where the icon is forced GONE.
     */
    public void setIconVisibility(int visibility) {

        if (pointerView == null) {
            return;
        }

        ShareType shareType = ZMConfComponentMgr.getInstance().getShareType();
        if (shareType == ShareType.Camera ||
                (shareType == ShareType.CameraPic && !DeviceUtils.hasTouchscreen(this.context))) {
            pointerView.setVisibility(View.GONE);
            return;
        }

        pointerView.setVisibility(visibility);
        // The toolbar margin adjustment happens only when an unpinned icon becomes visible inside
        // a ConfActivity.
        if (!pinned && visibility == View.VISIBLE) {
            if (context instanceof ConfActivity) {
                MeetingUtils.adjustBottomMarginForToolbar((ConfActivity) context, pointerView);
            }
        }
    }

    /**
     * Makes annotateView the container's last child so it draws above the content. Example: with 3
     * children and the view at index 1, it is shut down, removed and re-added at index 2; at index
     * 2 it is left in place.
     */
    public void attachDrawingView() {
        if (annotateView == null || container == null) {
            return;
        }

        int count = container.getChildCount();
        int indexOfDrawingView = container.indexOfChild(annotateView);
        ZMLog.f(TAG, "updateDrawingView: count = %d, indexOfDrawingView = %d", count, indexOfDrawingView);

        //add first time
        if (indexOfDrawingView == -1) {
            container.addView(annotateView);

        } else if (indexOfDrawingView != count -1) {
            annotateView.onAnnotateShutDown();
            container.removeView(annotateView);
            container.addView(annotateView);
        }

        annotateView.setVisibility(View.VISIBLE);
    }

    /**
     * No-op without an annotateView, so editing stays unchanged. While ConfState is paused and the
     * context is a ZMActivity, it sends an inner message that disables the view-pager scroll when
     * entering edit mode and enables it when leaving.
     */
    public void setEditMode(boolean bEdit) {
        if (annotateView == null) {
            return;
        }

        if ( ConfState.instance.paused ) {
            if (context instanceof ZMActivity) {
                if (bEdit) {
                    ZMLog.f(TAG, "setEditModel: bEdit = true, send IMMERSE_VIEW_PAGER_SCROLL_DISABLE");
                } else {
                    ZMLog.f(TAG, "setEditModel: bEdit = false, send IMMERSE_VIEW_PAGER_SCROLL_ENABLE");
                }
                ConfInnerMsg<?> msg = new ConfInnerMsg<>(bEdit ? ConfUiEvent.IMMERSE_VIEW_PAGER_SCROLL_DISABLE
                        : ConfUiEvent.IMMERSE_VIEW_PAGER_SCROLL_ENABLE, null);
                conf.contextgroup.ContextGroupSessionMgr.instance.sendInnerMsg((ZMActivity) context, msg);
            }
        }

        editing = bEdit;
        annotateView.setEditModel(editing);
    }

    /**
     * <p>Return true if draw action can start.</p>
     */
    public boolean canAnnotate() {
        // Because editing must be false, the icon is hidden for as long as edit mode lasts.
        return ((AudioSourceTracker.getInstance().isActive() || toolbarVisible) && started && !editing &&
                !ConfMgr.getInstance().isViewOnlyMeeting());
    }

    /**
     * The icon is re-laid out first. The drawing view is paused and closed only when editing, and
     * the editing flag itself is left as is.
     */
    public void pauseAnnotation() {
        if (annotateView == null) {
            return;
        }

        layoutIcon();

        if (editing) {
            annotateView.pause();
            annotateView.closeAnnotateView();
        }
    }


    /** Redraws the annotation layer and lays out the pen icon again. */
    public void refreshDrawing() {
        if (annotateView != null) {
            annotateView.invalidate();
        }
        layoutIcon();
    }

    public void setDrawingVisible(boolean visible) {
        if (annotateView != null) {
            annotateView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A tap on the icon enters edit mode, and a drag moves the icon with the finger.
     */
    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Consumes the confirmed tap; the edit switch already happened in onSingleTapUp.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            AnnotationHandle.switchToEditMode(AnnotationHandle.this);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Flings are not consumed.
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (container == null) {
                return false;
            }

            Rect rect = new Rect();
            container.getDrawingRect(rect);

            // Stores raw minus anchor, and layoutIcon adds the anchor back, so the icon's
            // bottom-centre follows the finger. Example: anchorX 100, rawX 250 gives offset.x 150
            // and x2 250.
            float newX = e2.getRawX() - anchorX;
            float newY = e2.getRawY() - anchorY;

            if(offset == null) {
                // The PointF is created once, then reused on later scroll events.
                offset = new PointF(newX, newY);
            } else {
                offset.set(newX, newY);
            }

            // A drag also starts the toolbar's delayed hide.
            if (context instanceof ConfActivity) {
                ((ConfActivity) context).hideToolbarDefaultDelayed();
            }
            layoutIcon();
            return true;
        }
    }
}
