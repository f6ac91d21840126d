/*
 * An EditText that, under AT_MOST width measurement, stops growing past the screen width once its
 * right edge reaches it. It does this by forcing an exact width from its left edge to the stored
 * screen width, which is refreshed on every configuration change.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import app.util2.UiUtils;

public class ZMDynamicEditText extends EditText {

    public int maxWidth = 0;

    public ZMDynamicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context != null) {
            maxWidth = UiUtils.getScreenWidth(context);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getContext() != null) {
            maxWidth = UiUtils.getScreenWidth(getContext());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == View.MeasureSpec.AT_MOST) {
            final int right = getRight();
            final int left = getLeft();
            // getLeft and getRight come from the previous layout, so this takes effect from the
            // second pass. Example: maxWidth 1080, left 200 and right 1100 give EXACTLY 880.
            if (right >= maxWidth) {
                final int w = maxWidth - left;
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
