/*
 * Routes touches on a multi-unit render view through a ZmGestureDetector and hands single and
 * double taps to the CustomerGestureModel attached to the topmost focusable render unit under the
 * finger. Every constructor builds the detector and plugs in the inner listener right after the
 * superclass call, so the detector exists before the first touch arrives. Zoom and drag callbacks
 * do nothing beyond an early return when ZmImmersiveMgr reports this client as scene controller.
 * The class is abstract, so only subclasses are ever created.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belrozo.videobox.confapp.meeting.immersive.model.CustomerGestureModel;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmMultipleRenderView;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitController;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.util.ZmGestureDetector;

public abstract class ZmImmersiveGestureHandleView extends ZmMultipleRenderView {
    private static final String TAG = "ZmImmersiveGestureHandleView";

    /**
     * Created once per view by initGestureDetector; onTouchEvent reads it without a null check, so
     * every constructor must keep calling that method.
     */
    private ZmGestureDetector mGestureDetector;

    public ZmImmersiveGestureHandleView(Context context) {
        super(context);
        initGestureDetector(context);
    }

    private void initGestureDetector(Context context) {
        mGestureDetector = new ZmGestureDetector(context);
        // The listener goes into the detector's public field, which is how tap callbacks reach
        // OnGestureListener.
        mGestureDetector.listener = new OnGestureListener();
    }

    public ZmImmersiveGestureHandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector(context);
    }

    public ZmImmersiveGestureHandleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector(context);
    }

    /**
     * Passes touch events to the gesture detector, which calls the listener on taps; it takes the
     * whole gesture, as a tap is only known once the finger lifts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.gestureDetector.onTouchEvent(event);
        // A drag or long click ends with the finger lifted, so the next tap is a click again.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mGestureDetector.touchMode = ZmGestureDetector.TouchMode.NONE;
        }
        return true;
    }

    /**
     * An inner, non-static class so findTargetModel can reach the enclosing view's
     * getGroupIndex(); the private constructor leaves initGestureDetector as the only place that
     * creates it.
     */
    public class OnGestureListener extends ZmGestureDetector.SimpleZmOnGestureListener {

        private OnGestureListener() {
        }

        @Override
        public void onClick(float x, float y) {
            ZMLog.f(TAG, "onClick() called with: x = [" + x + "], y = [" + y + "]");
            // A tap that hits no unit, or a unit carrying no model, is logged and otherwise
            // dropped.
            CustomerGestureModel targetModel = findTargetModel(x, y);
            if (targetModel != null) {
                ZMLog.f(TAG, "onClick() targetModel = [" + targetModel.getId() + "]");
                targetModel.onClick(x, y);
            }
        }

        @Override
        public void onDoubleClick(float x, float y) {
            ZMLog.f(TAG, "onDoubleClick() called with: x = [" + x + "], y = [" + y + "]");
            CustomerGestureModel targetModel = findTargetModel(x, y);
            if (targetModel != null) {
                ZMLog.f(TAG, "onDoubleClick() targetModel = [" + targetModel.getId() + "]");
                targetModel.onDoubleClick(x, y);
            }
        }

        @Override
        public void onZoomBegan(float x, float y) {
            if (ZmImmersiveMgr.getInstance().isSceneController()) {
                return;
            }
        }

        @Override
        public void onZooming(float focusX, float focusY, float scaleFactor) {
            if (ZmImmersiveMgr.getInstance().isSceneController()) {
                return;
            }
        }

        @Override
        public void onZoomFinished() {
            if (ZmImmersiveMgr.getInstance().isSceneController()) {
                return;
            }
        }

        @Override
        public void onDragBegan(float x, float y) {
            if (ZmImmersiveMgr.getInstance().isSceneController()) {
                return;
            }
        }

        @Override
        public void onDragging(float x, float y, float deltaX, float deltaY) {
            if (ZmImmersiveMgr.getInstance().isSceneController()) {
                return;
            }
        }

        @Override
        public void onDragFinished(float x, float y) {
            if (ZmImmersiveMgr.getInstance().isSceneController()) {
                return;
            }
        }

        /**
         * Hit-tests the tap against the render units of this view's group only, truncating the
         * float coordinates toward zero, so a tap at (10.9, 20.4) probes pixel (10, 20). The model
         * is read from the unit's extras under a fixed key and cast, so whatever is stored there
         * must be a CustomerGestureModel or the cast throws ClassCastException.
         */
        private CustomerGestureModel findTargetModel(float x, float y) {
            ZmBaseRenderUnit unit = ZmRenderUnitController.getInstance()
                    .getTopFocusableUnitContainsPoint((int) x, (int) y, getGroupIndex());
            if (unit == null) {
                return null;
            }
            return (CustomerGestureModel) unit.getExtra("custom_layout_extra_custom_gesture_model");
        }

    }
}
