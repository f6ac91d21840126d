package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The meeting screen's row of scene buttons (speaker, gallery, driving); hidden in the immersive scene. */
public class SwitchScenePanel extends LinearLayout {
    public SwitchScenePanel(Context context) {
        super(context);
    }

    public SwitchScenePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
