package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.brivivel.zoom.R;

/**
 * The pad over the meeting view that moves another participant's camera once they let me control
 * it: a held direction goes to the engine at once and again every 300 ms (FeccRepeater) until it is
 * let go, which sends code 0 and stops the repeat.
 */
public class FeccPadView extends LinearLayout implements FeccListener {
    /** The codes of the directions. */
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int UP = 3;
    public static final int DOWN = 4;

    /** The user whose camera the pad moves; 0 while none. */
    public long userId;
    public final FeccRepeater repeater = new FeccRepeater();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FeccPadView(Context context) {
        super(context);
        repeater.target = this;
        addButton(R.string.zm_fecc_btn_left, LEFT);
        addButton(R.string.zm_fecc_btn_up, UP);
        addButton(R.string.zm_fecc_btn_down, DOWN);
        addButton(R.string.zm_fecc_btn_right, RIGHT);
    }

    private void addButton(int text, final int code) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                press(code);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                repeater.currentCode = 0;
            }
            return false;
        });
        addView(button);
    }

    /** A direction is held: sent now, then repeated until let go. */
    public void press(int code) {
        repeater.currentCode = code;
        if (repeater.handler == null) {
            repeater.handler = handler;
            repeater.run();
        }
    }

    /** Action 1 starts a move (or, with code 0, stops it), 2 repeats it; the engine moves the camera I control. */
    @Override
    public void onFeccClick(int actionIndex, int from) {
        VideoSessionMgr video = ConfMgr.getInstance().getVideoObj();
        if (from == 0) {
            repeater.handler = null;
        }
        if (video == null || !video.handleFECCControl(userId, actionIndex, from)) {
            // control ended: the pad goes
            show(0L);
        }
    }

    /** Shows the pad for that user's camera, or hides it (0) and stops any move. */
    public void show(long userId) {
        this.userId = userId;
        if (userId == 0L) {
            repeater.handler = null;
            repeater.currentCode = 0;
            repeater.lastCode = 0;
            handler.removeCallbacks(repeater);
        }
        setVisibility(userId == 0L ? View.GONE : View.VISIBLE);
    }

    /** The meeting screen's pad, added over its meeting view when first shown; null when it has none to hide. */
    public static FeccPadView show(Activity activity, long userId) {
        ViewGroup content = activity.findViewById(R.id.confViewContentLayout);
        if (content == null) {
            return null;
        }
        FeccPadView pad = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            pad = content.getChildAt(i) instanceof FeccPadView ? (FeccPadView) content.getChildAt(i) : pad;
        }
        if (pad == null && userId != 0L) {
            pad = new FeccPadView(activity);
            content.addView(pad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        if (pad != null) {
            pad.show(userId);
        }
        return pad;
    }
}
