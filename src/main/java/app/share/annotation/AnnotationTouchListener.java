/*
 * Passes each touch to the handle's gesture detector after re-laying out the icon. It returns
 * whether the detector consumed the event; the detector must already be set.
 */
package app.share.annotation;

import android.view.MotionEvent;
import android.view.View;

/**
 * <p>Listen to TouchEvent in AnnotationHandle.</p>
 */
public final class AnnotationTouchListener implements View.OnTouchListener {
    public final AnnotationHandle handle;

    public AnnotationTouchListener(AnnotationHandle handle) {
        this.handle = handle;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        handle.layoutIcon();
        return handle.gestureDetector.onTouchEvent(event);
    }
}
