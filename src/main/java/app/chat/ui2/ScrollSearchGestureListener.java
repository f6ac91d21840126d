/*
 * Calls the view's scroll-search listener once per touch gesture when a single vertical scroll
 * step exceeds 30 pixels in either direction.
 */
package app.chat.ui2;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.chat.input.ScrollSearchListener;

import com.belrozo.videobox.view.mm.GestureScrollSearchView;

public final class ScrollSearchGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final GestureScrollSearchView view;

    public boolean hasTriggered;

    public ScrollSearchGestureListener(GestureScrollSearchView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Each new touch re-arms the trigger so the next gesture can fire again.
        hasTriggered = false;

        return super.onDown(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        GestureScrollSearchView.ScrollListener listener = view.listener;
        // distanceY is the change since the previous scroll event, so the threshold applies per
        // step, not to the whole drag; both directions call the same callback on the listener cast
        // to ScrollSearchListener.
        if (!hasTriggered && listener != null) {
            if (distanceY > 30) {
                ((ScrollSearchListener) listener).onSearchTriggered();
                hasTriggered = true;
            }

            if (-distanceY > 30) {
                ((ScrollSearchListener) view.listener).onSearchTriggered();
                hasTriggered = true;
            }
        }

        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
