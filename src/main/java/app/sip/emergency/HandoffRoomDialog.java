/*
 * Offers to hand an active SIP call off to a room. The dialog is added as a tagged fragment, and
 * the same tag is used to find or dismiss it later. The room info travels as a Serializable
 * argument and is read back in onActivityCreated; the dialog closes itself if that info is
 * missing. Tapping detect runs several checks and then starts the handoff through the SIP call
 * API. Cancel and a successful start both update two fields on SipCallManager. A delayed focus
 * posted in onResume is cancelled in onStop.
 */
package app.sip.emergency;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.util.AppUtils.AndroidUtils;
import app.im.util.SipCallManager;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.server.ISIPCallAPI;

import java.io.Serializable;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Dialog offering to hand the current call off to a room. While a handoff is in progress, handleBackPressed()
 * reports true; handleSearchKey() always reports false.
 */
public class HandoffRoomDialog extends ZMDialogFragment implements View.OnClickListener, SimpleActivity.a {
    public static final int NO_ACTION = 0;
    /**
     * Bundle key under which show() stores the room info and onActivityCreated reads it back.
     */
    private static final String ARG_ROOM_INFO = "ARG_ROOM_INFO";

    /**
     * Null until onActivityCreated restores it from the arguments. Every later use checks for null
     * first.
     */
    public HandoffRoomInfo roomInfo;

    public TextView roomNameView;
    public View roomInfoPanel;
    public View handingOffPanel;
    public View handOffCompletedPanel;
    public View cancelButton;
    public View detectButton;

    /**
     * Set only after HandOffCallImpl reports success. From then on, handleBackPressed returns
     * true.
     */
    public boolean handedOff;

    /**
     * Created with no Looper argument, so it posts to the thread that constructs the fragment. It
     * only carries the delayed focus runnable from onResume.
     */
    public Handler handler = new Handler();

    /**
     * Returns silently unless callId, name, domain and targetNumber are all non-empty. If a dialog
     * is already found under the class-name tag, nothing new is added.
     */
    public static void show(final FragmentManager fm,
                            final HandoffRoomInfo roomInfo,
                            int containerId) {
        if (AppUtils.isEmpty(roomInfo.callId) ||
                AppUtils.isEmpty(roomInfo.name) ||
                AppUtils.isEmpty(roomInfo.domain) ||
                AppUtils.isEmpty(roomInfo.targetNumber)) {
            return;
        }

        HandoffRoomDialog roomDialog = findByTag(fm);
        if (roomDialog != null) {
            return;
        }

        roomDialog = new HandoffRoomDialog();
        Bundle args = new Bundle();
        // Passing the info through arguments lets it come back when the fragment is recreated,
        // since onActivityCreated reads it from there.
        args.putSerializable(ARG_ROOM_INFO, roomInfo);
        roomDialog.setArguments(args);

        // add the dialog to the container, tagged with the class name
        final androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(containerId, roomDialog,
                HandoffRoomDialog.class.getName());
        transaction.commit();
    }

    /**
     * Closes the dialog only when it belongs to the given call. For example, a dialog for call "A"
     * stays open on dismissForCall(fm, "B"). A null manager, no dialog, or no room info also does
     * nothing.
     */
    public static void dismissForCall(final FragmentManager fm, String callId) {
        if (fm == null) return;

        HandoffRoomDialog dialog = findByTag(fm);
        if (dialog == null || dialog.roomInfo == null
                || !AppUtils.stringEquals(callId, dialog.roomInfo.callId)) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Uses the same class-name tag that show() uses when adding the dialog, so both paths find the
     * same fragment.
     */
    public static HandoffRoomDialog findByTag(final FragmentManager fm) {
        if (fm == null) return null;

        return (HandoffRoomDialog) fm.findFragmentByTag(HandoffRoomDialog.class.getName());
    }

    @Override
    public final boolean handleSearchKey() {
        return false;
    }

    @Override
    public final boolean handleBackPressed() {
        return handedOff;
    }

    @Override
    public void onKeyboardOpened() {

    }

    @Override
    public void onKeyboardClosed() {

    }

    @Override
    public void dismiss() {
        FragmentActivity activity = getActivity();
        // When hosted by the in-call screen that is not finishing, its content view is made important
        // for accessibility again, so accessibility services can reach it after the dialog closes.
        if(activity instanceof AudioHostActivity) {
            if (!((AudioHostActivity)activity).isFinishing()) {
                ((AudioHostActivity)activity).contentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
        super.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            roomInfo = (HandoffRoomInfo) args.getSerializable(ARG_ROOM_INFO);
        }
        // Without room info, the detect path cannot work, so the dialog closes at once.
        if (roomInfo == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View v = inflater.inflate(R.layout.zm_pbx_handoff_room_info, container, false);
        roomNameView = v.findViewById(R.id.txtRoomName);
        cancelButton = v.findViewById(R.id.btnCancel);
        roomInfoPanel = v.findViewById(R.id.panelRoomInfo);
        handingOffPanel = v.findViewById(R.id.panelHandingOff);
        handOffCompletedPanel = v.findViewById(R.id.panelHandOffCompleted);
        detectButton = v.findViewById(R.id.btnDetect);
        cancelButton.setOnClickListener(this);
        detectButton.setOnClickListener(this);
        // Returning true consumes every touch on the two panels. This stops taps from falling
        // through to the views beneath.
        View.OnTouchListener ignoreTouch = new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        };
        roomInfoPanel.setOnTouchListener(ignoreTouch);
        handingOffPanel.setOnTouchListener(ignoreTouch);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (roomInfo != null) {
            // A null name is shown as an empty string.
            roomNameView.setText(roomInfo.name != null ? roomInfo.name : "");
        }

        // Waits 500 ms, then moves focus to the detect button and sends a focused event if
        // accessibility is enabled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                detectButton.requestFocus();
                AndroidUtils.sendAccessibilityEventIfEnabled(detectButton, AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }, 500);
    }

    @Override
    public void onStop() {
        // The null token removes every pending callback, so the focus runnable cannot fire after
        // the fragment stops.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        if (view == null) return;

        int id = view.getId();

        if (id == R.id.btnCancel) {
            // Cancelling clears both handoff-related fields on SipCallManager before closing.
            final SipCallManager sipCallManager = SipCallManager.getInstance();
            sipCallManager.ignoreHandoffCallId = null;
            sipCallManager.pendingDetectOnTheMoveCallId = null;

            dismiss();
        } else if (id == R.id.btnDetect) {
            // Each of three guards closes the dialog: no SIP call API, no call id, or a call that
            // SipCallManager no longer knows.
            ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
            if (sipCallAPI == null) {
                dismiss();
                return;
            }

            if (roomInfo == null || AppUtils.isEmpty(roomInfo.callId)) {
                dismiss();
                return;
            }

            if (SipCallManager.getInstance().getCallItem(roomInfo.callId) == null) {
                dismiss();
                return;
            }

            HandoffRoomInfo roomInfo = this.roomInfo;
            boolean handOffStarted;
            // The handoff is attempted only with a non-zero handle and non-empty call id and
            // target. A null domain is passed as "", and handoffId is passed unchanged.
            if (sipCallAPI.a != 0L && !TextUtils.isEmpty(roomInfo.callId)
                    && !TextUtils.isEmpty(roomInfo.targetNumber)) {
                handOffStarted = sipCallAPI.HandOffCallImpl(sipCallAPI.a, roomInfo.callId, roomInfo.targetNumber,
                        roomInfo.domain == null ? "" : roomInfo.domain, roomInfo.handoffId);
            } else {
                handOffStarted = false;
            }
            // On success, the room info panel gives way to the handing-off panel. The call id is
            // stored on SipCallManager, the pending value is cleared, and back presses are
            // reported as handled.
            if(handOffStarted) {
                // show the handing-off panel
                roomInfoPanel.setVisibility(View.GONE);
                handingOffPanel.setVisibility(View.VISIBLE);

                SipCallManager sipCallManager = SipCallManager.getInstance();
                sipCallManager.ignoreHandoffCallId = this.roomInfo.callId;
                sipCallManager.pendingDetectOnTheMoveCallId = null;
                handedOff = true;
            } else {
                // If the call could not be started, the dialog simply closes.
                dismiss();
            }
        }
    }

    /**
     * Serializable so it can be stored in the fragment's Bundle arguments. handoffId is a plain
     * int and defaults to 0.
     */
    public static class HandoffRoomInfo implements Serializable{
        public String callId;
        public String name;
        public String domain;
        public String targetNumber;
        public int handoffId;
    }
}
