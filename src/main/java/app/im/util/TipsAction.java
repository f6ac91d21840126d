/*
 * Shows a TipsTask's message on the activity passed to run. It uses a Snackbar when
 * AppUtils.shouldUseSnackbar allows it, and a Toast otherwise or when the Snackbar path fails. The
 * error flag picks both the colour pair and the toast factory. Gravity TOP or BOTTOM decides
 * whether the offset becomes a top or a bottom margin, or the toast's vertical offset.
 */
package app.im.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.camera2.AppContext2;
import app.camera2.ConfActivity3;
import app.conf.intent.ConfHelper;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.util2.AppUtils;
import app.util2.SnackbarHolder;

import com.brivivel.zoom.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class TipsAction extends UiTask {
    private final TipsTask task;

    public TipsAction(TipsTask task) {
        this.task = task;
    }

    @Override
    public final void run(ShareCallback shareCallback) {
        ZMLog.f("CmmSIPCallManager", "showTipsOnUI, EventAction.run");
        // A callback that is not a ZMActivity is ignored and no tip is shown.
        if (!(shareCallback instanceof ZMActivity)) {
            return;
        }
        int offsetY = task.offset;
        Activity activity = (ZMActivity) shareCallback;
        // A default offset is taken only on ConfActivity3 when the offset is not positive. 48 is
        // Gravity.TOP and uses the title bar height; 80 is Gravity.BOTTOM and uses the bottom tab
        // bar height. So offset 0 with gravity 48 becomes the title bar height in pixels.
        if (offsetY <= 0 && (activity instanceof ConfActivity3)) {
            int i = task.gravity;
            if (i == 48) {
                offsetY = activity.getResources().getDimensionPixelSize(R.dimen.zm_pt_titlebar_height);
            } else if (i == 80) {
                offsetY = activity.getResources().getDimensionPixelSize(R.dimen.zm_home_page_bottom_tab_bar_height);
            }
        }
        boolean tipsShowed = false;
        try {
            if (AppUtils.shouldUseSnackbar()) {
                int bgColor = activity.getResources().getColor(R.color.zm_snackbar_info_bkg);
                int txtColor = activity.getResources().getColor(R.color.zm_ui_kit_color_white_ffffff);
                // Error tips replace both the background and the text colour.
                if (task.isError) {
                    bgColor = activity.getResources().getColor(R.color.zm_snackbar_error_bkg);
                    txtColor = activity.getResources().getColor(R.color.zm_ui_kit_color_black_232333);
                }
                View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                // Without the content view no Snackbar is made, and the toast fallback below runs.
                if (rootView != null) {
                    // -1 is Snackbar.LENGTH_SHORT. The task's own duration replaces it further
                    // down. Held here until shown: the holder's weak reference alone may be cleared.
                    Snackbar made = Snackbar.make(rootView, task.message, -1);
                    SnackbarHolder wsb = new SnackbarHolder(new WeakReference<>(made));
                    if (wsb.getSnackbar() != null) {
                        wsb.getSnackbar().getView().setBackgroundColor(-13487566);
                    }
                    if (wsb.getSnackbar() != null) {
                        wsb.getSnackbar().getView().setBackgroundColor(bgColor);
                    }
                    if (wsb.getSnackbar() != null) {
                        ((TextView) wsb.getSnackbar().getView().findViewById(com.karumi.dexter.R.id.snackbar_text)).setTextColor(txtColor);
                    }
                    if (wsb.getSnackbar() != null) {
                        TextView tv = (TextView) wsb.getSnackbar().getView().findViewById(com.karumi.dexter.R.id.snackbar_text);
                        // Alignment follows gravity and gravity is set to centre, so the message
                        // text is centred.
                        tv.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
                        tv.setGravity(Gravity.CENTER);
                    }
                    int gravity = task.gravity;
                    if (wsb.getSnackbar() != null) {
                        BaseTransientBottomBar snackbar = wsb.getSnackbar();
                        ViewGroup.LayoutParams params = snackbar.getView().getLayoutParams();
                        // Params from a parent that is neither a CoordinatorLayout nor a
                        // FrameLayout fail the cast; the catch below then sends the tip to the
                        // toast.
                        if (params instanceof CoordinatorLayout.LayoutParams) {
                            ((CoordinatorLayout.LayoutParams) params).gravity = gravity;
                        } else {
                            ((FrameLayout.LayoutParams) params).gravity = gravity;
                        }
                        snackbar.getView().setLayoutParams(params);
                    }
                    int duration = task.duration;
                    if (wsb.getSnackbar() != null) {
                        wsb.getSnackbar().setDuration(duration);
                    }
                    // Only top and bottom gravities get a margin; any other gravity is shown with
                    // no offset.
                    if (task.gravity == 48) {
                        wsb.setMargins(0, offsetY, 0, 0);
                    } else if (task.gravity == 80) {
                        wsb.setMargins(0, 0, 0, offsetY);
                    }
                    made.show();
                    // Set only after show returns, so an exception anywhere above still leads to
                    // the toast.
                    tipsShowed = true;
                }
            }
        } catch (Exception exception) {
        }
        // Reached when snackbars are off, when the content view is missing, or when the snackbar
        // path threw.
        if (!tipsShowed) {
            Toast toast;
            if (task.isError) {
                toast = ConfHelper.makeErrorToast(AppContext2.getInstance(), task.message, task.duration);
            } else {
                Context context = AppContext2.getInstance();
                toast = ConfHelper.makeToast(context, task.message, task.duration, context.getResources().getColor(R.color.zm_snackbar_info_bkg), context.getResources().getColor(R.color.zm_ui_kit_color_white_ffffff));
            }
            // Gravity and offset apply only when snackbars are off; a toast shown after a failed
            // snackbar keeps its default position.
            if (!AppUtils.shouldUseSnackbar()) {
                toast.setGravity(task.gravity, 0, offsetY);
            }
            toast.show();
        }
    }
}
