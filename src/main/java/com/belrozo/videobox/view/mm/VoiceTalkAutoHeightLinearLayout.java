/*
 * Caps this layout's height at the screen height minus the status bar and a 44dp strip, and
 * shrinks the bottom margin of each direct TextView child when that space is small. It measures
 * once normally and again with the capped height, so the children are laid out for the final size.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils.AndroidUtils;
import app.util2.UiUtils;

/**
 * just a layout util
 */
public class VoiceTalkAutoHeightLinearLayout extends LinearLayout {
    public VoiceTalkAutoHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        int avalibleHeight = UiUtils.getScreenHeight(getContext()) - AndroidUtils.getStatusBarHeight(getContext())
                - UiUtils.dpToPx(getContext(), 44.0F);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                TextView notice = (TextView) child;
                ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) notice.getLayoutParams();
                // Below 180dp of available height the margin drops from 40dp to 4dp; for example,
                // at 1x density a 500px screen minus a 24px status bar and 44px leaves 432px, so
                // the margin stays 40px.
                boolean statusSizeSmall = avalibleHeight < UiUtils.dpToPx(getContext(), 180.0F);
                lp.bottomMargin = UiUtils.dpToPx(getContext(), statusSizeSmall ?  4.0F : 40.0F);
                notice.setLayoutParams(lp);
            }
        }

        int measuredHeight = avalibleHeight < h ? avalibleHeight : h;
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.getMode(heightMeasureSpec)));
        setMeasuredDimension(w, measuredHeight);
    }
}
