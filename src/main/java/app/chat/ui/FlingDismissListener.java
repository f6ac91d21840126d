/*
 * Closes the host ChatTipFragment when the user flings to the right. Every other gesture callback
 * does nothing and reports the event as not handled.
 */
package app.chat.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import us.zoom.androidlib.util.ZMLog;

public final class FlingDismissListener implements GestureDetector.OnGestureListener {
    public final ChatTipFragment host;

    public FlingDismissListener(ChatTipFragment host) {
        this.host = host;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float dx = e2.getX() - e1.getX();
        ZMLog.f(ChatTipFragment.class.getName(),"onFling dx==" + dx);
        // dx is the end x minus the start x. For example, a fling from x=100 to x=250 gives
        // dx=150, which dismisses the tip. A leftward fling gives a negative dx; it keeps the tip
        // open but is still reported as handled, because its absolute value is above 0.
        if (dx > 0) {
            host.dismiss();

        }
        return Math.abs(dx) > 0;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }
}
