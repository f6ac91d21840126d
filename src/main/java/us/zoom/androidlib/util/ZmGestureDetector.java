/*
 * Turns touch input into click, long-click, double-click, drag and zoom callbacks on a replaceable
 * IZmOnGestureListener. A platform GestureDetector drives taps and drags through
 * OnGestureListener, and a ScaleGestureDetector drives zooming through OnScaleGestureListener.
 * Both read and write the shared touchMode, so once a drag or long press claims it the tap
 * callbacks stop, and scaling takes the mode over from any other. Callbacks fire only for events
 * passed to the two public detector fields.
 */
package us.zoom.androidlib.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ZmGestureDetector {
    public IZmOnGestureListener listener;
    public ScaleGestureDetector scaleGestureDetector;
    public GestureDetector gestureDetector;
    /**
     * When true, blocks onClick, onDoubleClick and onLongClick; drags and zooms ignore it.
     */
    public boolean gestureLocked;
    public float flingVelocityX;
    public float flingVelocityY;
    public float lastRawX;
    public float lastRawY;
    public float focusX;
    public float focusY;
    /**
     * Goes from NONE to DRAG on the first scroll, from NONE to LONG_CLICK on a long press, and to
     * ZOOM from any mode when scaling starts; in this class only onScaleEnd sets it back to NONE.
     */
    public TouchMode touchMode = TouchMode.NONE;

    public enum TouchMode {
        NONE,
        DRAG,
        ZOOM,
        LONG_CLICK
    }

    public interface IZmOnGestureListener {
        void onClick(float x, float y);

        void onLongClick(float x, float y);

        void onDoubleClick(float x, float y);

        void onDragBegan(float startX, float startY);

        void onDragging(float dxFromBegin, float dyFromBegin, float dxFromLast, float dyFromLast);

        void onDragFinished(float velocityX, float velocityY);

        void onZoomBegan(float startX, float startY);

        void onZoomFinished();

        void onZooming(float scale, float centerX, float centerY);
    }

    /**
     * Each callback only logs its arguments, so the detector works before a real listener is
     * assigned.
     */
    public static class SimpleZmOnGestureListener implements IZmOnGestureListener {
        @Override
        public void onClick(float x, float y) {
            ZMLog.f("ZmGestureDetector", "onClick() called with: x = [" + x + "], y = [" + y + "]");
        }

        @Override
        public void onLongClick(float x, float y) {
            ZMLog.f("ZmGestureDetector", "onLongClick() called with: x = [" + x + "], y = [" + y + "]");
        }

        @Override
        public void onDoubleClick(float x, float y) {
            ZMLog.f("ZmGestureDetector", "onDoubleClick() called with: x = [" + x + "], y = [" + y + "]");
        }

        @Override
        public void onDragBegan(float startX, float startY) {
            ZMLog.f("ZmGestureDetector", "onDragBegan() called with: startX = [" + startX + "], startY = [" + startY + "]");
        }

        @Override
        public void onDragging(float dxFromBegin, float dyFromBegin, float dxFromLast, float dyFromLast) {
            ZMLog.f("ZmGestureDetector", "onDragging() called with: dxFromBegin = [" + dxFromBegin + "], dyFromBegin = [" + dyFromBegin + "], dxFromLast = [" + dxFromLast + "], dyFromLast = [" + dyFromLast + "]");
        }

        @Override
        public void onDragFinished(float velocityX, float velocityY) {
            ZMLog.f("ZmGestureDetector", "onDragFinished() called with: velocityX = [" + velocityX + "], velocityY = [" + velocityY + "]");
        }

        @Override
        public void onZoomBegan(float startX, float startY) {
            ZMLog.f("ZmGestureDetector", "onZoomBegan() called with: startX = [" + startX + "], startY = [" + startY + "]");
        }

        @Override
        public void onZooming(float scale, float centerX, float centerY) {
            ZMLog.f("ZmGestureDetector", "onZooming() called with: scale = [" + scale + "], centerX = [" + centerX + "], centerY = [" + centerY + "]");
        }

        @Override
        public void onZoomFinished() {
            ZMLog.f("ZmGestureDetector", "onZoomFinished() called");
        }
    }

    public ZmGestureDetector(Context context) {
        this.gestureDetector = new GestureDetector(context, new OnGestureListener());
        this.scaleGestureDetector = new ScaleGestureDetector(context, new OnScaleGestureListener());
        this.listener = new SimpleZmOnGestureListener();
    }

    public class OnGestureListener extends GestureDetector.SimpleOnGestureListener {
        private OnGestureListener() {
        }

        /**
         * The platform detector calls this only once a second tap is ruled out, so a double tap
         * yields onDoubleClick without an extra onClick.
         */
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (!gestureLocked && touchMode == TouchMode.NONE) {
                listener.onClick(e.getX(), e.getY());
            }

            return true;
        }

        public boolean onDoubleTap(MotionEvent e) {
            if (!gestureLocked && touchMode == TouchMode.NONE) {
                listener.onDoubleClick(e.getX(), e.getY());
            }

            return true;
        }

        /**
         * Does not check gestureLocked. In ZOOM or LONG_CLICK neither branch runs, so the scroll
         * is dropped.
         */
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (touchMode == TouchMode.NONE) {
                // The begin point is view-relative, while the deltas use raw screen coordinates,
                // which stay steady if the view itself moves.
                listener.onDragBegan(e1.getX(), e1.getY());
                lastRawX = e1.getRawX();
                lastRawY = e1.getRawY();
                touchMode = TouchMode.DRAG;
            }

            // The locals shadow the fields. e1 is the down event, so the first pair is the total
            // offset, and the fields give the step since the last call; they are stored at the end
            // of the block. Example: down at raw (100,200), then (110,205) gives (10,5,10,5), then
            // (130,215) gives (30,15,20,10).
            if (touchMode == TouchMode.DRAG) {
                float lastRawX = e1.getRawX();
                float lastRawY = e1.getRawY();
                float rawX = e2.getRawX();
                float rawY = e2.getRawY();
                listener.onDragging(rawX - lastRawX, rawY - lastRawY, rawX - ZmGestureDetector.this.lastRawX, rawY - ZmGestureDetector.this.lastRawY);
                lastRawX = rawX;
                ZmGestureDetector.this.lastRawX = lastRawX;
                lastRawY = rawY;
                ZmGestureDetector.this.lastRawY = lastRawY;
            }

            return true;
        }

        public void onLongPress(MotionEvent e) {
            if (!gestureLocked && touchMode == TouchMode.NONE) {
                listener.onLongClick(e.getX(), e.getY());
                touchMode = TouchMode.LONG_CLICK;
            }

        }

        /**
         * Only records the velocities; this class never calls onDragFinished.
         */
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            flingVelocityX = velocityX;
            flingVelocityY = velocityY;
            return true;
        }
    }

    public class OnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private OnScaleGestureListener() {
        }

        /**
         * Passes the focusX and focusY fields, not the detector's focus, and enters ZOOM whatever
         * the current mode, which stops drag updates.
         */
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            listener.onZoomBegan(focusX, focusY);
            touchMode = TouchMode.ZOOM;
            return true;
        }

        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            // Factors within one percent of 1 are not reported. Returning false lets the detector
            // keep accumulating, so steps of 1.004 then 1.008 are reported once, as about 1.012.
            if (scaleFactor >= 1.01F || scaleFactor <= 0.99F) {
                listener.onZooming(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }

            return false;
        }

        /**
         * Back to NONE, so taps and a new drag are recognised again.
         */
        public void onScaleEnd(ScaleGestureDetector detector) {
            listener.onZoomFinished();
            touchMode = TouchMode.NONE;
        }
    }

    /** Where the current gesture went down, and whether a second finger joined it (set by the view that feeds the events). */
    public float downX;
    public float downY;
    public boolean multiTouch;
}
