/*
 * Builds and manages the leave-meeting tip popup, which is registered under the tag
 * "LeaveMeetingTip". onCreateTip inflates the layout and picks either the breakout-room leave view
 * or the normal one, based on the leave type held by the ZmAssignHostMgr singleton. It sizes the
 * content from the screen and anchors the popup to the leave-cancel panel that is currently shown.
 * While attached, the fragment registers itself as both callbacks on ZmAssignHostMgr and clears
 * them again when its view is destroyed or it detaches. A tip recreated from a saved bundle is
 * dismissed on resume instead of being shown.
 */
package app.chat.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.chat.ui.LeaveScrollView;
import app.chat.ui.LeaveType;
import app.ui.TipDialogBase;
import app.util2.UiUtils;
import app.util.AppUtils.AndroidUtils;
import app.ui.quicksearch.TipPopupView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.ZmAssignHostMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.view.panel.ZmLeaveAssignHostPanel;
import com.belrozo.videobox.view.panel.ZmLeaveCancelPanel;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * A fragment to show the Leave-Tip. setup the assign host leave panel.
 */
public final class LeaveMeetingTipFragment extends TipDialogBase implements
        ZmLeaveAssignHostPanel.BackListener, LeaveScrollView.LeaveScrollListener {
    public static final int DEFAULT_STATE = 0;

    /**
     * Set in onCreateTip to the breakout or normal leave view. It stays null if the inflated
     * layout lacks the chosen id, so every use checks it first.
     */
    public LeaveScrollView meetingLeaveView;
    public ZmLeaveAssignHostPanel assignHostPanel;

    /**
     * Non-null only when onCreateTip received a bundle holding "tipState". In that case onResume
     * dismisses the tip.
     */
    public SparseArray<Parcelable> savedState = null;

    /**
     * Looks the tip up by its tag and dismisses it. Returns true only if a fragment was found;
     * returns false for a null manager or when nothing is registered under the tag.
     */
    public static boolean dismissTip(FragmentManager manager) {
        if (manager == null) {
            return false;
        }
        LeaveMeetingTipFragment tip = (LeaveMeetingTipFragment) manager
                .findFragmentByTag("LeaveMeetingTip");
        if (tip != null) {
            tip.dismiss();
            return true;
        }
        return false;
    }

    /**
     * A null manager counts as not showing.
     */
    public static boolean isShowing(FragmentManager manager) {
        if (manager == null) {
            return false;
        }
        return (LeaveMeetingTipFragment) manager.findFragmentByTag("LeaveMeetingTip") != null;
    }

    /**
     * Closes the tip only when ZmAssignHostMgr holds leave parameters and their a field equals the
     * given type. For example, a tip opened for BO_MEETING_LEAVE stays open when some other
     * LeaveType is passed.
     */
    public static void dismissForCall(FragmentManager manager, LeaveType type) {
        ZmAssignHostMgr assignHostMgr = ZmAssignHostMgr.getInstance();

        com.belrozo.videobox.view.panel.a mMeetingParams =  assignHostMgr.getmLeaveMeetingParams();
        if (mMeetingParams != null && type == mMeetingParams.a) {
            dismissTip(manager);
        }
    }

    @Override
    public TipPopupView onCreateTip(Context context, LayoutInflater layoutInflater, Bundle bundle) {
        View contentView = layoutInflater.inflate(R.layout.zm_leave_tip, null);

        // Either breakout-room leave type selects the boMeeting view. A null parameter object, or
        // any other type, falls back to the normal view.
        boolean boMeeting = false;
        com.belrozo.videobox.view.panel.a mMeetingParams =
                ZmAssignHostMgr.getInstance().getmLeaveMeetingParams();
        if (mMeetingParams != null && (mMeetingParams.a == LeaveType.BO_MEETING_NEW_INCOMING_CALL_LEAVE
                || mMeetingParams.a == LeaveType.BO_MEETING_LEAVE)) {
            boMeeting = true;
        }

        if (boMeeting) {
            meetingLeaveView = (LeaveScrollView) contentView.findViewById(R.id.boMeetingLeave);
        } else {
            meetingLeaveView = (LeaveScrollView) contentView.findViewById(R.id.normalMeetingLeave);
        }
        if (bundle != null) {
            savedState = bundle.getSparseParcelableArray("tipState");
        }

        if (meetingLeaveView != null) {
            meetingLeaveView.setVisibility(View.VISIBLE);
        }
        assignHostPanel = (ZmLeaveAssignHostPanel) contentView.findViewById(R.id.assignHostLeavePanel);

        int margin = getResources().getDimensionPixelSize(R.dimen.zm_margin_medium);

        int width = UiUtils.getScreenWidth(context);
        int height = UiUtils.getScreenHeight(context);

        // Using the shorter screen side gives the same width in portrait and landscape. For
        // example, a 1080x2340 screen with a 16px margin gives 1080 - 32 = 1048px.
        int popupMaxWidth = Math.min(width, height) - margin * 2;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(popupMaxWidth,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;

        contentView.setLayoutParams(layoutParams);

        // Zero background, border and shadow colours leave only the inflated content visible.
        TipPopupView tip = new TipPopupView(context);
        tip.setBackgroundColor(0);
        tip.setBorderColor(0);
        tip.addView(contentView);
        tip.setShadowColor(0);

        ZmLeaveCancelPanel leavePanel = ZMConfComponentMgr.getInstance().getCurrentShowZmLeaveCancelPanel();
        if (leavePanel != null) {
            // The anchor, arrow position and refresh are applied only when the anchor actually
            // changes. With no leave-cancel panel shown, the tip keeps its default anchor.
            if (tip.anchorView != leavePanel) {
                tip.anchorView = leavePanel;
                tip.arrowPosition = 1;
                tip.refresh();
            }
        }

        tip.setEnterAnimation(R.anim.zm_drop_down_in);

        return tip;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ZMLog.f("LeaveMeetingTip", "onAttach");
        ZmAssignHostMgr.getInstance().setILeaveAssignHostCallBack(this);
        ZmAssignHostMgr.getInstance().setILeavePanelCallBack(this);
    }

    @Override
    public void onDestroyView() {
        ZMLog.f("LeaveMeetingTip", "onDestroyView");
        super.onDestroyView();
        ZmAssignHostMgr.getInstance().setILeaveAssignHostCallBack(null);
        ZmAssignHostMgr.getInstance().setILeavePanelCallBack(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ZmAssignHostMgr.getInstance().setILeaveAssignHostCallBack(null);
        ZmAssignHostMgr.getInstance().setILeavePanelCallBack(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMLog.f("LeaveMeetingTip", "onPause");

        if (assignHostPanel != null) {
            assignHostPanel.i = false;
            assignHostPanel.b();
        }
    }

    /**
     * Shows and refreshes the leave view again. The soft keyboard bound to the assign-host panel
     * is hidden before that panel is set to GONE.
     */
    public void restoreViews() {
        if (meetingLeaveView != null) {
            meetingLeaveView.setVisibility(View.VISIBLE);
            meetingLeaveView.refresh();
        }
        if (assignHostPanel != null) {
            AndroidUtils.hideSoftInput(getContext(), assignHostPanel, 0);
            assignHostPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        ZmLeaveCancelPanel leavePanel = ZMConfComponentMgr.getInstance().getCurrentShowZmLeaveCancelPanel();
        if (leavePanel != null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof ZMActivity) {
                ZmAssignHostMgr.getInstance().declineNewIncomingCall(((ZMActivity) activity));
            }
            leavePanel.setVisibility(View.GONE);
        }
        super.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();

        // a tip restored from saved state is closed instead of shown again
        if (savedState != null) {
            dismiss();
        } else {
            if (assignHostPanel != null) {
                assignHostPanel.i = true;
                if (assignHostPanel.isAttachedToWindow()) {
                    assignHostPanel.a();
                }
            }
        }
    }
}
