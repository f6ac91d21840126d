package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The round progress of a file or image transfer in a message row.
 */
public class MessageSimpleCircularProgressView extends ProgressBar {
    public MessageSimpleCircularProgressView(Context context) {
        super(context);
    }

    public MessageSimpleCircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
