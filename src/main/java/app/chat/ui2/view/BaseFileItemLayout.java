package app.chat.ui2.view;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * Base of a file row in a message: a box whose corners are rounded by setCorner.
 */
public class BaseFileItemLayout extends RelativeLayout {
    public float corner;

    public BaseFileItemLayout(Context context) {
        super(context);
    }

    /** Rounds the corners by this many pixels; 0 gives square corners. */
    public void setCorner(float radius) {
        corner = radius;
        setClipToOutline(radius > 0);
        setOutlineProvider(radius > 0 ? new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), corner);
            }
        } : ViewOutlineProvider.BACKGROUND);
        invalidateOutline();
    }
}
