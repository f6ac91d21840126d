package app.ui.quicksearch;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * {@link PopupWindow} subclass that dismisses itself when user touched outside
 */
public class DismissablePopupWindow extends PopupWindow {

    /**
     * Off by default. Outside-touchable with a background drawable lets the platform handle
     * outside touches, and this flag adds an explicit bounds check in the interceptor.
     */
    public boolean dismissOnOutside = false;

    public DismissablePopupWindow(Context context) {
        super(context);
        setupTouchBehavior();
    }

    /**
     * Create a new popup window that dismisses itself if user touches outside it's
     * bounds
     */
    public DismissablePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        setupTouchBehavior();
    }

    /**
     * Create a new popup window that dismisses itself if user touches outside it's
     * bounds
     */
    public DismissablePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        setupTouchBehavior();
    }

    public void setupTouchBehavior() {
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // A background drawable is set so that outside touches are delivered to the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (dismissOnOutside) {
                    boolean isOutSideTouch = isOutsideTouch(event);
                    if (isOutSideTouch) {
                        dismiss();
                    }
                }

                // Returning false keeps the default PopupWindow touch handling.
                return false;
            }

            private boolean isOutsideTouch(MotionEvent event) {

                if (event == null) {
                    return false;
                }
                View contentView = DismissablePopupWindow.this.getContentView();
                if (contentView == null) {
                    return false;
                }

                // Coordinates are relative to the popup. Points exactly on the content edge count
                // as inside.
                float x = event.getX();
                float y = event.getY();
                // If the touch is completely outside 
                return x < 0 || x > contentView.getWidth() || y < 0 || y > contentView.getHeight();

            }

        });
    }

}
