package com.belrozo.videobox.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.video.scene.RemoteControlTextWatcher;

/**
 * The remote-control box over a share: what is typed in it goes to the shared screen
 * (RemoteControlTextWatcher). updating is set while the box is cleared by the code itself.
 */
public class RCFloatView extends FrameLayout {
    public boolean updating;
    public final EditText inputText;

    public RCFloatView(Context context) {
        this(context, null);
    }

    public RCFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputText = new EditText(context);
        addView(inputText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inputText.addTextChangedListener(new RemoteControlTextWatcher(this));
    }
}
