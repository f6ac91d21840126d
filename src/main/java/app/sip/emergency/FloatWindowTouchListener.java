/*
 * Moves a floating call window with the finger and turns a short press into opening the matching
 * call screen. A down event records the start point and time. A move repositions the window
 * through the owner's WindowManager. An up event uses the press length to choose between sliding
 * the window to a side and handling a click, and it saves the position either way. A click sets
 * the owner's performingClick flag, which blocks further clicks until a FloatResetRunnable posted
 * 2000 ms later clears it.
 */
package app.sip.emergency;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.util.ZMLog;

import app.camera2.AppContext2;
import app.conf.intent.ConfHelper;
import app.im.util.AudioState;
import app.im.util.SipCallManager;

/** Drags the float window and treats a short tap as a click that opens the call screen. */
public final class FloatWindowTouchListener implements View.OnTouchListener {
    public final ChatDialogHost owner;

    public FloatWindowTouchListener(ChatDialogHost owner) {
        this.owner = owner;
        this.downTime = 0L;
        this.upTime = 0L;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouch(View v, MotionEvent event) {
        if (owner.view == null) {
            return false;
        }
        this.viewHeight = owner.view.getHeight();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.moved = false;
            this.downTime = System.currentTimeMillis();
            this.downX = (int) event.getRawX();
            this.downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            this.moved = true;
            // Moves under 10 px on both axes are ignored. Otherwise the reference point is reset,
            // so the next threshold counts from here, and the window is centred on the finger and
            // shifted up by offsetY.
            if (Math.abs(this.downX - event.getRawX()) < 10
                    && Math.abs(this.downY - event.getRawY()) < 10) {
                return this.moved;
            }
            this.downX = (int) event.getRawX();
            this.downY = (int) event.getRawY();
            owner.layoutParams.x = (int) event.getRawX() - owner.viewWidth / 2;
            owner.layoutParams.y = (int) event.getRawY() - this.viewHeight / 2 - owner.offsetY;
            owner.windowManager.updateViewLayout(owner.view, owner.layoutParams);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.upTime = System.currentTimeMillis();
            // Only the elapsed time decides, and it overrides what the move events set. A press
            // from 0 ms to 80 ms counts as a click even after dragging, while one lasting to 150
            // ms counts as a drag even with no motion.
            if (this.upTime - this.downTime > 100) {
                this.moved = true;
            } else {
                this.moved = false;
            }
            if (this.moved) {
                owner.slideToSide();
            }
            String tvStr = owner.layoutParams.x + "," + owner.layoutParams.y;
            PreferenceUtil.saveStringValue("PBX_FLOAT_WINDOW_LOCATION", tvStr);
            if (!this.moved) {
                ZMLog.f("SipInCallFloatViewHelper", "onClickToucher, isPerformClick:%b",
                        owner.performingClick);
                if (!owner.performingClick) {
                    owner.performingClick = true;
                    boolean isInAudioRoom = AudioState.getInstance().active;
                    boolean isCallScreenOpen = ChatDialogHost.isCallScreenOpen();
                    boolean isConfScreenOpen = ConfHelper.isConfActivityVisible();
                    SipCallManager.getInstance();
                    boolean isInCallConnected = SipCallManager.getInstance().hasActiveCalls();
                    boolean isSharedLineCall = SipCallManager.getInstance().isSharedLineActive();
                    // With both a shared-line call and active calls, an open conference screen or
                    // no open screen launches AudioHostActivity, while an open call screen or an
                    // active audio room opens the call screen. A shared line alone launches
                    // AudioHostActivity, active calls alone open the call screen, and with neither
                    // nothing opens.
                    if (isSharedLineCall && isInCallConnected) {
                        if (isConfScreenOpen) {
                            AudioHostActivity.launch(AppContext2.getContext());
                        } else if (isCallScreenOpen) {
                            ChatDialogHost.openCallScreen();
                        } else if (isInAudioRoom) {
                            ChatDialogHost.openCallScreen();
                        } else {
                            AudioHostActivity.launch(AppContext2.getContext());
                        }
                    } else if (isSharedLineCall) {
                        AudioHostActivity.launch(AppContext2.getContext());
                    } else if (isInCallConnected) {
                        ChatDialogHost.openCallScreen();
                    }
                    owner.handler.postDelayed(new FloatResetRunnable(owner), 2000);
                }
            }
        }
        // Returning moved consumes drags and lets a short tap pass on to the view.
        return this.moved;
    }

    public boolean moved;
    public int downX;
    public int downY;
    public int viewHeight;
    public long downTime;
    public long upTime;
}
