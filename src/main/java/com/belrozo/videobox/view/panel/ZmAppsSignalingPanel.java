/*
 * Shows a toolbar image button for conference apps and keeps it in step with conference events.
 * While the view is attached to a window it registers two weakly bound handlers. UiCommandHandler
 * reacts to app-list request results, list updates and status changes, and WeakConfInnerHandler
 * reacts to toolbar visibility changes. refreshVisibility pushes a UI task that reads the app
 * manager, shows the button and, once per manager, shows a tip anchored to it. A click asks for
 * the app list: an accepted request shows a waiting dialog, otherwise handleConfAppListResult runs
 * at once and opens a bottom sheet or a failure alert. The isAppListUpdated flag links the refresh
 * task and the toolbar handler.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import conf.contextgroup.ConfWindowType;
import app.conf.handler.WeakConfUIHandler;
import app.conf.handler.WeakInnerMsgHandler;
import app.conf.message.ConfEvent;
import app.conf.message.ConfInnerMsg;
import app.conf.message.ConfUiEvent;
import app.conf.intent.ConfUiHelper;
import app.conf.intent.MeetingUtils;
import app.chat.ui.AppsWithRealTimeAccessBottomSheet;
import app.chat.ui.MessageTipFragment;
import app.main.core.ui.task.RequestConfAppListTask;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.MfaProgressDialogFragment;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.ui.BaseBottomSheet;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.util.TextLinkUtil;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class ZmAppsSignalingPanel extends AppCompatImageView implements View.OnClickListener {

    /**
     * Conference events that UiCommandHandler is registered for on attach and unregistered from on
     * detach; handleUICommand acts only on these three types.
     */
    public static final HashSet<ConfEvent> CONF_EVENTS = new HashSet<>();
    static {
        CONF_EVENTS.add(ConfEvent.ON_REQUEST_CONF_APP_LIST);
        CONF_EVENTS.add(ConfEvent.ON_CONF_APP_LIST_UPDATED);
        CONF_EVENTS.add(ConfEvent.CONF_STATUS_CHANGED);
    }

    /**
     * Inner message types that WeakConfInnerHandler is registered for; only toolbar visibility
     * changes are handled.
     */
    public static final HashSet<ConfUiEvent> INNER_MSG_TYPES = new HashSet<>();
    static {
        INNER_MSG_TYPES.add(ConfUiEvent.TOOLBAR_VISIBILITY_CHANGED);
    }

    /**
     * Handlers outlive detach and re-attach: onAttachedToWindow reuses an existing handler and
     * only resets its target.
     */
    public UiCommandHandler uiCommandHandler;
    public WeakConfInnerHandler innerMsgHandler;
    /**
     * Written by the refresh task from the app manager and read by the toolbar handler, so the
     * button only reappears with the toolbar once the app list has been updated.
     */
    public boolean isAppListUpdated = false;

    public ZmAppsSignalingPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, -1);
        // The layout editor has no conference, so click wiring and the refresh are skipped there.
        if (!isInEditMode()) {
            setOnClickListener(this);
            // refreshVisibility returns early when no activity can be found for the view.
            refreshVisibility();
        }
    }

    /**
     * Closes the tip fragment tagged with the TIP_ACCESS_APPS_DES name, which is the same tag the
     * refresh task uses when it shows the tip.
     */
    public static void dismissAppsTip(ZMActivity zmActivity) {
        if (MessageTipFragment.isShowing(zmActivity.getSupportFragmentManager(), TipMessageType.TIP_ACCESS_APPS_DES.name())) {
            MessageTipFragment.dismissIfShowing(zmActivity.getSupportFragmentManager(), TipMessageType.TIP_ACCESS_APPS_DES.name());
        }
    }

    /**
     * Parsing runs only when needPrepareForAnalysis is true and an app manager exists; a false
     * argument or a missing manager counts as failure and leads to the alert. For example, onClick
     * with a rejected request passes true, so a successful prepareForAnalysis(false) still opens
     * the bottom sheet. The waiting dialog is dismissed on every path that has an activity.
     */
    public final void handleConfAppListResult(boolean needPrepareForAnalysis) {
        FragmentActivity activity = TextLinkUtil.findActivity(this);
        if (activity == null) {
            return;
        }

        boolean dataParseSuccess;
        if (needPrepareForAnalysis) {
            CmmConfAppMgr confAppMgr = ConfMgr.getInstance().getConfAppMgr();
            if (confAppMgr == null) {
                dataParseSuccess = false;
            } else {
                dataParseSuccess = CmmConfAppMgr.prepareForAnalysis(false);
            }
            ZMLog.f("ZmAppsSignalingPanel", "Performance, data parse");
        } else {
            dataParseSuccess = false;
        }
        dismissWaitingDialog();

        if (dataParseSuccess) {
            FragmentManager fm = activity.getSupportFragmentManager();
            // The sheet is created and shown synchronously under a fixed tag, and only when
            // BaseBottomSheet.shouldShow allows it for that tag.
            if (BaseBottomSheet.shouldShow(fm, "ZmAppsWithRealTimeAccessBottomSheet", null)) {
                AppsWithRealTimeAccessBottomSheet fragment = new AppsWithRealTimeAccessBottomSheet();
                fragment.showNow(fm, "ZmAppsWithRealTimeAccessBottomSheet");
            }
            // Returning here keeps the failure alert from also appearing after a successful parse.
            return;
        }

        dismissWaitingDialog();
        // Failure alert with a single OK button and no listener, so tapping it only closes the
        // dialog.
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.style = 1;
        builder.setMessage(builder.context.getString(R.string.zm_third_app_notice_load_failed_133459));
        builder.positiveListener = null;
        builder.positiveText = builder.context.getString(R.string.zm_btn_ok);
        // build the dialog once and reuse it afterwards
        if (builder.dialog == null) {
            ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
            builder.dialog = dialog;
            // Cancelable flag and dismiss listener are copied from the builder onto the new dialog
            // before it is shown.
            dialog.setCancelable(builder.cancelable);
            DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
            if (onDismissListener != null) {
                dialog.setOnDismissListener(onDismissListener);
            }
        }
        builder.dialog.show();

    }

    /**
     * Looks up the waiting dialog by the same tag onClick shows it under and does nothing if it is
     * absent. dismissAllowingStateLoss lets the dismissal go through even after the activity state
     * has been saved.
     */
    public final void dismissWaitingDialog() {
        FragmentActivity activity = TextLinkUtil.findActivity(this);
        if (activity == null) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        final ZMDialogFragment f = (ZMDialogFragment) fm.findFragmentByTag("ZmAppsSignalingPanel_WaitingDialog");
        if (f != null) {
            f.dismissAllowingStateLoss();
        }
    }

    /**
     * The work is deferred to a UiTask pushed to the activity's event task manager. The task finds
     * the button again by R.id.imgViewApps in the activity passed to run, rather than using this
     * instance.
     */
    public final void refreshVisibility() {
        ZMActivity activity = TextLinkUtil.findActivity(this);
        if (activity == null) {
            return;
        }

        activity.getNonNullEventTaskManagerOrThrowException().push("sinkOnConfAppListUpdated", new UiTask("sinkOnConfAppListUpdated") {
            @Override
            public final void run(ShareCallback shareCallback) {

                ZmAppsSignalingPanel appsBtn = (ZmAppsSignalingPanel) ((ZMActivity) shareCallback).findViewById(R.id.imgViewApps);
                if (appsBtn == null) {
                    return;
                }
                ZMActivity zmActivity = TextLinkUtil.findActivity(appsBtn);

                if (zmActivity == null) {
                    return;
                }
                // While the conference is not connected the button's visibility is left unchanged.
                if (!ConfMgr.getInstance().isConfConnected()) {
                    return;
                }

                CmmConfAppMgr confAppMgr = ConfMgr.getInstance().getConfAppMgr();
                // Without an app manager, the button is hidden and its tip is closed so the tip
                // does not point at a hidden anchor.
                if (confAppMgr == null) {
                    dismissAppsTip(zmActivity);
                    appsBtn.setVisibility(View.GONE);
                    return;
                }

                appsBtn.isAppListUpdated = confAppMgr.isConfAppListUpdated();

                // Only a change from not visible to visible shows the toolbar and the tip; a
                // button that is already visible is left alone.
                if (appsBtn.isAppListUpdated && appsBtn.getVisibility() != View.VISIBLE) {
                    // The toolbar is shown and then scheduled to hide again, so the newly shown
                    // button is seen briefly.
                    if (zmActivity instanceof ConfActivity) {
                        ((ConfActivity) zmActivity).showToolbar(true, false);
                        ((ConfActivity) zmActivity).hideToolbarDefaultDelayed();
                    }
                    appsBtn.setVisibility(View.VISIBLE);
                    if (!confAppMgr.isTipShowed()) {
                        // The shown flag is set before the blocking checks, so a tip that is
                        // blocked here is not offered again for this manager.
                        confAppMgr.setTipShowed(true);

                        if (MeetingUtils.isTipBlockedByConfType()
                                || MeetingUtils.isTipBlockedByUserRole()
                                || MeetingUtils.isTipBlockedByViewState()) {
                            return;
                        }

                        if (appsBtn.getVisibility() == View.VISIBLE) {
                            dismissAppsTip(zmActivity);
                            // The tip is anchored to R.id.imgViewApps; any earlier copy is
                            // dismissed first, so at most one copy is shown.
                            MessageTipFragment.showWithIcon(zmActivity.getSupportFragmentManager(),
                                TipMessageType.TIP_ACCESS_APPS_DES.name(), "",
                                zmActivity.getString(R.string.zm_third_app_notice_tip_133459),
                                R.id.imgViewApps,
                                1);
                        }
                    }
                }
            }
        }, true);
    }

    @Override
    public void onAttachedToWindow() {
        // Each attach either creates the handlers or points existing ones back at this view, then
        // registers them for their event sets.
        super.onAttachedToWindow();
        if (uiCommandHandler == null) {
            uiCommandHandler = new UiCommandHandler(this);
        } else {
            uiCommandHandler.setTarget(this);
        }
        if (uiCommandHandler != null) {
            ConfUiHelper.addConfUICommands(this, ConfWindowType.View, uiCommandHandler, CONF_EVENTS);
        }
        if (innerMsgHandler == null) {
            innerMsgHandler = new WeakConfInnerHandler(this);
        } else {
            innerMsgHandler.setTarget(this);
        }
        ConfUiHelper.addConfInnerMsgTypes(this, ConfWindowType.View, innerMsgHandler, INNER_MSG_TYPES);
    }

    @Override
    public void onClick(View v) {
        // Only clicks on this view itself are handled.
        if (v != this) {
            return;
        }
        CmmConfAppMgr confAppMgr = ConfMgr.getInstance().getConfAppMgr();
        if (confAppMgr == null) {
            return;
        }

        // A true return starts the request and shows a cancelable waiting dialog until the result
        // arrives. A false return handles the result immediately and still attempts the parse.
        if (confAppMgr.requestConfAppList()) {
            FragmentActivity activity = TextLinkUtil.findActivity(this);
            if (activity == null) {
                return;
            }
            FragmentManager fm = activity.getSupportFragmentManager();
            if (fm == null) {
                return;
            }
            MfaProgressDialogFragment waitingDialog = MfaProgressDialogFragment.newInstance(R.string.zm_msg_waiting);
            waitingDialog.setCancelable(true);
            waitingDialog.show(fm, "ZmAppsSignalingPanel_WaitingDialog");
        } else {
            handleConfAppListResult(true);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters both handlers so conference events stop reaching a detached view; the
        // handler objects are kept for the next attach.
        super.onDetachedFromWindow();
        if (uiCommandHandler != null) {
            ConfUiHelper.removeConfUICommands(this, ConfWindowType.View, uiCommandHandler, CONF_EVENTS, true);
        }
        if (innerMsgHandler != null) {
            ConfUiHelper.removeConfInnerMsgTypes(this, ConfWindowType.View, innerMsgHandler, INNER_MSG_TYPES, true);
        }
    }

    /**
     * Holds the panel only through mRef and returns false once the panel is gone or the message
     * type is not handled.
     */
    public static final class WeakConfInnerHandler extends WeakInnerMsgHandler<ZmAppsSignalingPanel> {

        public WeakConfInnerHandler(ZmAppsSignalingPanel target) {
            super(target);
        }

        @Override
        public final <T> boolean handleInnerMsg(ConfInnerMsg<T> innerMsg) {
            ZMLog.f("MyWeakConfInnerHandler in ZmAppsSignalingPanel", "handleInnerMsg msg=%s mRef=" + mRef, innerMsg.toString());
            if (mRef == null) {
                return false;
            }
            ZmAppsSignalingPanel panel = mRef.get();
            if (panel == null) {
                return false;
            }

            ConfUiEvent msgType = innerMsg.msgType;
            T data = innerMsg.data;

            switch (msgType) {
                case TOOLBAR_VISIBILITY_CHANGED:
                    // A non-Boolean payload is consumed without any change.
                    if (!(data instanceof Boolean)) {
                        return true;
                    }

                    boolean isVisible = (Boolean) data;

                    CmmConfAppMgr confAppMgr = ConfMgr.getInstance().getConfAppMgr();
                    if (confAppMgr == null) {
                        panel.setVisibility(View.GONE);
                        return true;
                    }

                    // When the toolbar hides, the tip is closed along with it.
                    if (!isVisible) {
                        ZMActivity zmActivity = TextLinkUtil.findActivity(panel);
                        if (zmActivity != null) {
                            dismissAppsTip(zmActivity);
                        }
                    }

                    // For example, toolbar visible but isAppListUpdated false gives GONE; both
                    // must be true for VISIBLE.
                    panel.setVisibility(isVisible && panel.isAppListUpdated ? View.VISIBLE : View.GONE);
                    return true;
            }         return false;
        }
    }

    /**
     * Dispatches conference UI commands to the weakly held panel; a true return means the command
     * was consumed.
     */
    public static final class UiCommandHandler extends WeakConfUIHandler<ZmAppsSignalingPanel> {

        public UiCommandHandler(ZmAppsSignalingPanel target) {
            super(target);
        }

        @Override
        public final <T> boolean handleUICommand(ConfUICommand<T> cmd) {

            ZMLog.f(UiCommandHandler.class.getName(), "handleUICommand cmd=%s", cmd.toString());

            if (mRef == null) {
                return false;
            }
            ZmAppsSignalingPanel panel = mRef.get();
            if (panel == null) {
                return false;
            }

            ConfEvent eventType = cmd.type;
            T data = cmd.data;

            if (eventType == ConfEvent.ON_REQUEST_CONF_APP_LIST) {
                // A Boolean result is passed on as a RequestConfAppListTask on the activity's task
                // manager. The command counts as handled even when the payload is not a Boolean.
                if (data instanceof Boolean) {
                    boolean result = (Boolean) data;

                    ZMActivity zmActivity = TextLinkUtil.findActivity(panel);
                    if (zmActivity != null) {
                        zmActivity.getNonNullEventTaskManagerOrThrowException().push(
                            "sinkOnRequestConfAppList",
                            new RequestConfAppListTask(panel, "sinkOnRequestConfAppList", result), true);
                    }
                }
                return true;
            }
            else if (eventType == ConfEvent.ON_CONF_APP_LIST_UPDATED) {
                panel.refreshVisibility();
                return true;
            }
            else if (eventType == ConfEvent.CONF_STATUS_CHANGED) {
                // A non-Integer payload leaves the command unhandled.
                if (!(data instanceof Integer)) {
                    return false;
                }
                int dataType = (int) data;
                // Only status value 15 refreshes the button; any other value falls through to
                // false.
                if (dataType == 15) {
                    panel.refreshVisibility();
                    return true;
                }
            }

            return false;
        }
    }

}
