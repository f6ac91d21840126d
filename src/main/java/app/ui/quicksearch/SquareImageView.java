/*
 * An ImageView whose onMeasure forces it square.
 */
package app.ui.quicksearch;

import android.content.Context;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // super.onMeasure must run first to fill the measured sizes; a 300 by 200 result becomes
        // 200 by 200.
        int value = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(value, value);
    }
}
