package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The bar over the meeting screen that a new incoming call brings up; the leave tip points at it
 * and hides it when closed.
 */
public class ZmLeaveCancelPanel extends FrameLayout {
    public ZmLeaveCancelPanel(Context context) {
        super(context);
    }

    public ZmLeaveCancelPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
