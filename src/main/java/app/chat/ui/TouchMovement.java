/*
 * Maps each touch on a text field to a text offset and checks whether a ReplacementSpan covers
 * that offset. If one does, the cursor is hidden on press and shown again on release, and after a
 * short tap the selection is set to the span's end. Whenever the view and the text are non-null,
 * Touch.onTouchEvent still handles the event, so ordinary scrolling keeps working.
 */
package app.chat.ui;

import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.Touch;
import android.text.style.ReplacementSpan;
import android.view.MotionEvent;
import android.widget.TextView;
import app.common.util.CommonUtils;


import us.zoom.androidlib.widget.ZMEditText;

// Moves the cursor behind a replacement span when the span is tapped.
public final class TouchMovement extends ArrowKeyMovementMethod {
    /**
     * obtain always hands out this one shared instance, so every view using it shares downX and
     * downY. The value -1 means no press has been recorded.
     */
    public static TouchMovement instance;
    public float downX = -1;
    public float downY = -1;

    public static TouchMovement obtain() {
        if (instance == null) {
            instance = new TouchMovement();
        }

        return instance;
    }

    @Override
    public final boolean onTouchEvent(TextView view, Spannable spannable, MotionEvent motionEvent) {
        if (view != null && spannable != null) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // Touch points are converted to layout coordinates by subtracting padding and adding
            // scroll. For example, x 120 with 16 px of left padding and no scroll gives 104.
            int x_ = (x - view.getTotalPaddingLeft()) + view.getScrollX();
            int y_ = (y - view.getTotalPaddingTop()) + view.getScrollY();
            Layout layout2 = view.getLayout();
            int line = layout2.getLineForVertical(y_);
            int off = layout2.getOffsetForHorizontal(line, (float) x_);
            // The offset moves one step toward the side of the touch: forward when the touch is to
            // the right of that character's leading edge, back otherwise.
            if (layout2.getPrimaryHorizontal(off) < (float) x_) {
                off++;
            } else {
                off--;
            }

            ReplacementSpan[] spanArr = spannable.getSpans(off, off, ReplacementSpan.class);
            if (spanArr.length > 0) {
                final int spanEnd = spannable.getSpanEnd(spanArr[0]);
                final int actionMask = motionEvent.getAction();
                // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP. Other actions, such as
                // moves, leave the stored press point unchanged.
                if (actionMask == 0) {
                    downX = motionEvent.getX();
                    downY = motionEvent.getY();
                    view.setCursorVisible(false);
                } else if (actionMask == 1) {
                    final float upX = motionEvent.getX();
                    final float upY = motionEvent.getY();
                    final float dx = downX - upX;
                    final float dy = downY - upY;
                    // The selection moves only when CommonUtils.interpolate on the press and
                    // release values is below 80. The move is posted to the view's handler so that
                    // it runs after Touch.onTouchEvent has handled this same event.
                    if (CommonUtils.interpolate(downY, upY, downY - upY, dx * dx) < 80) {
                        Handler handler = view.getHandler();
                        handler.post(new Runnable() {
                            public final void run() {
                                if (view instanceof ZMEditText) {
                                    ((ZMEditText) view).setSelection(spanEnd);
                                }

                                view.setCursorVisible(true);
                            }
                        });
                    } else {
                        view.setCursorVisible(true);
                    }

                    // The press point is reset after every release on a span, so a later release
                    // without a matching press sees -1.
                    downX = -1;
                    downY = -1;
                }
            }

            return Touch.onTouchEvent(view, spannable, motionEvent);
        } else {
            return super.onTouchEvent(view, spannable, motionEvent);
        }
    }
}
