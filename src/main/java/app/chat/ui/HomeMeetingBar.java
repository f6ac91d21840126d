/*
 * An abstract toolbar of meeting actions that routes each button click by view id to joining,
 * starting, scheduling, screen sharing or calling a room, and logs a tracking event for most of
 * them. Subclasses build the buttons in initViews. setParentFragment must be called before the
 * schedule button is used. The bar expects its context to be a ZMActivity, since the click
 * handlers cast it.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.camera2.AppContext2;
import app.camera2.HangoutActivity;
import app.camera2.MeetingJoiner;
import app.camera2.ScheduleLauncher;
import app.chat.input.ChatsListContext;
import app.chat.input.MeetingStartFragment;
import app.conf.intent.MeetingUtils;
import app.ui.quicksearch.AppToast;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ShareScreenDialogHelper;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.util.ActivityStartHelper;
import com.belrozo.videobox.view.ToolbarButton;

import us.zoom.androidlib.app.ZMActivity;

public abstract class HomeMeetingBar extends LinearLayout implements View.OnClickListener {
    public ChatsListContext parentFragment;
    public ToolbarButton startButton;
    public ToolbarButton joinButton;
    public ToolbarButton scheduleButton;
    public ToolbarButton shareScreenButton;
    public ToolbarButton callRoomButton;

    public HomeMeetingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews runs inside this constructor, before any subclass constructor body or field
        // initializer, so it must not depend on subclass fields being initialized.
        initViews(context);
        setFocusable(false);
    }

    public abstract void initViews(Context context);

    /**
     * Helper for subclasses: sets the icon background and centered scaling, then, when button.b is
     * non-null, sets its layout width and height to iconSize.
     */
    public static void setupButtonIcon(ToolbarButton button, int iconSize, int backgroundRes) {
        button.setIconBackgroundResource(backgroundRes);
        button.setIconScaleType(ImageView.ScaleType.CENTER);

        ImageView iconView = button.b;
        if (iconView != null) {
            ViewGroup.LayoutParams params = iconView.getLayoutParams();
            params.width = iconSize;
            params.height = iconSize;
            button.b.setLayoutParams(params);
        }
    }

    public void notifyPresentToRoomCancelled() {
        // The flag makes the toast one-shot: it is cleared before the toast is shown, so a repeat
        // call shows nothing until the flag is set true again.
        if (PTApp.getInstance().isShowPresentToRoomCancelStatus()) {
            PTApp.getInstance().setShowPresentToRoomCancelStatus(false);
            AppToast.show(getContext(), getResources().getString(R.string.zm_hint_share_screen_stopped_52777), Toast.LENGTH_LONG, Gravity.CENTER, 1500L);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnJoin) {
            // An active meeting takes priority and returns to it; an available call without an
            // active meeting only shows the present-to-room toast; with neither, a new join
            // starts.
            if (PTApp.getInstance().hasActiveCall() || AppContext2.getCallManager().isCallAvailable()) {
                if (PTApp.getInstance().hasActiveCall()) {
                    MeetingUtils.returnToConf(getContext());
                }else {
                    notifyPresentToRoomCancelled();
                }
            } else {
                // The cast throws if the context is not a ZMActivity; the null check covers only a
                // missing context.
                ZMActivity activity = (ZMActivity) getContext();
                if (activity != null) {
                    MeetingJoiner.join(activity);
                }
            }
            ZoomLogEventTracking.eventTrackHomeTabMeetingBar(111);
        } else if (id == R.id.btnStart) {

            ZMActivity activity = (ZMActivity) getContext();
            if (activity != null) {
                int requestCode = MeetingStartFragment.REQUEST_CODE;
                Bundle args = new Bundle();
                // Opens MeetingStartFragment inside a SimpleActivity with an empty argument
                // bundle.
                SimpleActivity.G(activity, MeetingStartFragment.class.getName(), args, 0, true);
            }

            ZoomLogEventTracking.eventTrackHomeTabMeetingBar(110);
        } else if (id == R.id.btnSchedule) {
            // Uses the parentFragment given to setParentFragment, which is null if that was never
            // called.
            ScheduleLauncher.launch(parentFragment, 1002);
            ZoomLogEventTracking.eventTrackHomeTabMeetingBar(1);
        } else if (id == R.id.btnShareScreen) {
            ShareScreenDialogHelper.getInstance().showShareScreen((ZMActivity) getContext(), false);
            ZoomLogEventTracking.eventTrackHomeTabMeetingBar(10);
        } else if (id == R.id.btnCallRoom) {
            Activity activity = (ZMActivity) getContext();
            if (activity != null) {
                int requestCode = HangoutActivity.REQUEST_CODE;
                Intent intent = new Intent(activity, HangoutActivity.class);
                // Reorder-to-front brings an existing HangoutActivity forward instead of stacking
                // a new one; the hangout number extra is explicitly null.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("hangoutNumber", (String) null);
                ActivityStartHelper.startActivitySafe(activity, intent);
                activity.overridePendingTransition(com.brivivel.confy5m0g6.R.anim.zm_slide_in_bottom, R.anim.zm_fade_out);
            }
        }
    }

    public void setParentFragment(ChatsListContext parentFragment) {
        this.parentFragment = parentFragment;
    }
}
