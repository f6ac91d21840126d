package app.sip.emergency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.sip.server.ISIPLineMgrEventSinkUI;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.view.PresenceStateView;
import com.belrozo.videobox.view.sip.SipIncomeAvatar;

import java.io.Serializable;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

import app.camera2.AppContext2;
import app.broadcast.ConfBroadcastReceiver;
import app.common.util.CommonUtils;
import app.conf.intent.ConfHelper;
import app.im.util.AudioState;
import app.im.util.BuddyManager;
import app.im.util.CallInfo2;
import app.im.util.SessionRefresher;
import app.im.util.SipCallManager;
import app.meeting.dialogs.PermissionDialogHelper;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.sip.monitor.SipMonitorManager;
import app.ui.quicksearch.MfaProgressDialogFragment;
import app.util2.AppUtils;
import app.util2.UiUtils;

/**
 * Pop-up for one incoming SIP call. It registers itself as a panel listener with SessionRefresher
 * so the call can be accepted, declined or cancelled from elsewhere, and it finishes its whole
 * host activity when the call is over.
 */
public final class SipIncomePopFragment extends ZMDialogFragment implements View.OnClickListener, SessionRefresher.SipPanelActionListener, SipIncomePopActivity.Listener {
    public final static int DEFAULT_MODE = 0;

    public TextView buddyNameView;
    public TextView statusView;
    public SipIncomeAvatar avatarView;
    public View acceptPanel;
    public ImageView acceptButton;
    public TextView acceptText;
    public View endPanel;
    public ImageView endButton;
    public TextView endText;
    public View endAcceptPanel;
    public ImageView endAcceptButton;
    public TextView endAcceptText;
    public TextView toLineName;
    public TextView toLineNumber;
    public TextView lastFromLine;
    public PresenceStateView presenceView;

    public CallInfo2 callItem;
    public boolean actionDone = false;

    /**
     * Message 10 is the only one handled. It refreshes the caller name and status text and is
     * queued only by the messenger listener below.
     */
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    updateCallerInfo();
                    break;
            }
        }
    };

    public MfaProgressDialogFragment waitDialog = null;

    public ISIPLineMgrEventSinkUI.b_2 lineEventSink = new ISIPLineMgrEventSinkUI.b_2() {

    };

    public SIPCallEventListenerUI.a callEventListener = new SIPCallEventListenerUI.b_2() {
        @Override
        public final void OnCallStatusUpdate(String sid, int status) {
            super.OnCallStatusUpdate(sid, status);
            updateCallUi();
        }

        @Override
        public final void OnCallTerminate(String sid, int status) {
            super.OnCallTerminate(sid, status);
            updateCallUi();
        }
    };

    public ZoomMessengerUI.IZoomMessengerUIListener zoomListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public final void onIndicateInfoUpdatedWithJID(String jid) {
            // Debounce: at most one refresh is pending at a time. Five presence updates within 300
            // ms give a single updateCallerInfo call about one second after the first.
            if (handler.hasMessages(10)) {
                return;
            }
            handler.sendEmptyMessageDelayed(10, 1000L);
        }
    };

    public AudioState.SipLineListener notifyListener = new AudioState.SipLineListener() {

    };

    /**
     * Records "ACCEPT" in the arguments before checking the view. If the view does not exist yet,
     * onActivityCreated reads sip_action and accepts then; otherwise the accept runs now.
     */
    @Override
    public final void acceptItem(CallInfo2 callItem) {
        this.callItem = callItem;
        if (getArguments() != null) {
            getArguments().putString("sip_action", "ACCEPT");
        }
        if (acceptPanel != null) {
            accept();
        }
    }

    /**
     * 用户通过
     */
    public final void onPanelAcceptCall() {
        ZMLog.f("SipIncomePopFragment", "onPanelAcceptCall", new Object[0]);
        // During a phone call the accept is refused with an error dialog. The buttons stay
        // enabled, and nothing is traced.
        if (SipCallManager.isInPhoneCall()) {
            Context ctx = getContext();
            if (ctx == null) {
                return;
            }
            SipCallManager.getInstance().showErrorDialog(ctx.getString(R.string.zm_title_error), ctx.getString((int) R.string.zm_sip_can_not_accept_on_phone_call_111899));
        } else if (callItem != null) {
            SessionRefresher.getInstance();
            SessionRefresher.traceCall(3, callItem.getSid(), callItem.getTraceId(), "SipIncomePopFragment.onPanelAcceptCall()");
            // Without microphone permission on API 23+, the call action is set and request code
            // 111 is used. After a grant, onRequestPermissionsResult calls this method again. The
            // buttons stay enabled meanwhile.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PackageManager.PERMISSION_GRANTED != checkSelfPermission("android.permission.RECORD_AUDIO")) {
                SessionRefresher.getInstance().setCallAction(callItem.getSid(), 41);
                zm_requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 111);
                SessionRefresher.getInstance();
                SessionRefresher.traceCall(3, callItem.getSid(), callItem.getTraceId(), "SipIncomePopFragment.onPanelAcceptCall(), request permission");
            } else {
                // Flag rules: 1 when in a meeting or when there is no active call. 2 when there is
                // another call and monitoring is active, this is a safety-team call, or the
                // current call is cached. Otherwise it stays 3. The same condition picks the
                // accept label in updateCallUi, so keep both in step.
                int sendFlag = 3;
                if (!AudioState.getInstance().inMeeting && SipCallManager.getInstance().hasActiveCalls()) {
                    SipMonitorManager.getInstance();
                    if (SipMonitorManager.isCurrentCallInMonitor() || callItem.isSafetyTeamCall()) {
                        sendFlag = 2;
                    } else {
                        String sipId = SipCallManager.getInstance().getCurrentCallId();
                        if (SipCallManager.getInstance().isCachedCall(sipId)) {
                            sendFlag = 2;
                        }
                    }
                } else {
                    sendFlag = 1;
                }
                BuddyManager.getInstance();
                // If the line is not ready, only the wait dialog is shown and actionDone stays
                // false. The buttons are disabled either way to block a second tap.
                if (BuddyManager.isLineReady(callItem)) {
                    SessionRefresher.getInstance().acceptCall(callItem, sendFlag);
                    actionDone = true;
                } else {
                    showWaitDialog();
                }
                disableButtons();
            }
        }
    }

    @Override
    public final void onCallCancelled(String sid) {
        Object[] objArr = new Object[2];
        objArr[0] = sid;
        objArr[1] = (callItem == null || callItem.getSid() == null) ? "empty" : callItem.getSid();
        ZMLog.f("SipIncomePopFragment", "cancel, sid:%s, mCallItem.sid:%s", objArr);
        // Only a cancel for the call this pop-up shows closes it. A null sid on either side never
        // matches.
        if (callItem != null && callItem.getSid() != null && callItem.getSid().equals(sid)) {
            NotificationMgr.removeSipIncomeNotification(getContext());
            forceFinish();
        }
    }

    public final void onPanelEndCall() {
        if (callItem != null) {
            SessionRefresher.getInstance();
            // The trace needs a call item, but the decline and finish below run even when callItem
            // is null.
            SessionRefresher.traceCall(4, callItem.getSid(), callItem.getTraceId(), "SipIncomePopFragment.onPanelEndCall()");
        }
        NotificationMgr.removeSipIncomeNotification(getContext());
        SessionRefresher.getInstance().declineCall(callItem);
        actionDone = true;
        // The activity is finished first. The buttons are then disabled so taps that arrive before
        // teardown do nothing.
        forceFinish();
        disableButtons();
    }

    /**
     * 用户完成接受动作
     */
    @Override
    public final void accept() {
        // Posted to the panel's message queue so the accept runs on the UI thread after the
        // current pass. With no view yet nothing happens here, and the stored sip_action covers
        // that case.
        if (acceptPanel != null) {
            acceptPanel.post(new Runnable() {
                @Override
                public final void run() {
                    onPanelAcceptCall();
                }
            });
        }
    }

    /**
     * 用户完成拒绝行为
     */
    @Override
    public final void decline() {
        // Same deferral as accept(). With no view the decline is dropped.
        if (endPanel != null) {
            endPanel.post(new Runnable() {
                @Override
                public final void run() {
                    onPanelEndCall();
                }
            });
        }
    }

    @Override
    public final boolean isHandled() {
        onPanelEndCall();
        return false;
    }

    /**
     * 更新当前界面
     */
    public final void updateCallUi() {
        if (callItem == null) {
            return;
        }

        // Idle layout (no meeting, no active call): plain accept and decline, with decline shown
        // as skip for a redirected call. The other layout offers hold-and-accept plus
        // end-and-accept.
        if (!AudioState.getInstance().inMeeting && !SipCallManager.getInstance().hasActiveCalls()) {
            endAcceptPanel.setVisibility(View.GONE);
            acceptButton.setImageResource(R.drawable.zm_sip_start_call);
            acceptText.setText(R.string.zm_btn_accept_sip_61381);
            acceptButton.setContentDescription(getString(R.string.zm_btn_accept_sip_61381));
            int resid = R.string.zm_sip_btn_decline_61431;
            int drawableId = R.drawable.zm_sip_end_call;
            if (callItem.isRedirected()) {
                drawableId = R.drawable.zm_sip_skip_call;
                resid = R.string.zm_sip_btn_skip_call_114844;
            }
            endButton.setImageResource(drawableId);
            endText.setText(resid);
            endButton.setContentDescription(getString(resid));
        } else {
            endAcceptPanel.setVisibility(View.VISIBLE);
            acceptButton.setImageResource(R.drawable.zm_sip_hold_accept);
            String sipId = SipCallManager.getInstance().getCurrentCallId();
            boolean cached = SipCallManager.getInstance().isCachedCall(sipId);
            SipMonitorManager.getInstance();
            // When the accept would end the current call (flag 2 in onPanelAcceptCall), the
            // separate end-and-accept panel is hidden and its label moves onto the accept button.
            if (SipMonitorManager.isCurrentCallInMonitor() || callItem.isSafetyTeamCall() || cached) {
                endAcceptPanel.setVisibility(View.GONE);
                acceptText.setText(R.string.zm_sip_end_accept_61381);
                acceptButton.setImageResource(R.drawable.zm_sip_end_accept);
                acceptButton.setContentDescription(getString(R.string.zm_sip_end_accept_61381));
            } else if (AudioState.getInstance().inMeeting) {
                acceptText.setText(R.string.zm_sip_hold_meeting_accept_108086);
                acceptButton.setContentDescription(getString(R.string.zm_sip_hold_meeting_accept_108086));
                endAcceptText.setText(R.string.zm_sip_end_meeting_accept_108086);
                endAcceptButton.setImageResource(R.drawable.zm_sip_end_meeting_accept);
                endAcceptButton.setContentDescription(getString(R.string.zm_sip_end_meeting_accept_108086));
            } else {
                acceptText.setText(R.string.zm_sip_hold_accept_61381);
                acceptButton.setContentDescription(getString(R.string.zm_sip_hold_accept_61381));
                endAcceptText.setText(R.string.zm_sip_end_accept_61381);
                endAcceptButton.setImageResource(R.drawable.zm_sip_end_accept);
                endAcceptButton.setContentDescription(getString(R.string.zm_sip_end_accept_61381));
            }
            SipCallManager.getInstance();
            SipCallManager.isMultiLine();
            endButton.setImageResource(R.drawable.zm_sip_end_call);
            endText.setText(R.string.zm_btn_decline);
            endButton.setContentDescription(getString(R.string.zm_btn_decline));
        }
        updateCallerInfo();
        // Line name, number, last line and presence are always hidden in this pop-up.
        toLineName.setVisibility(View.GONE);
        toLineNumber.setVisibility(View.GONE);
        lastFromLine.setVisibility(View.GONE);
        presenceView.setVisibility(View.GONE);
        SipCallManager.getInstance();
        SipCallManager.isMultiLine();
        if (avatarView != null) {
            avatarView.c(callItem);
        }
    }

    /**
     * Also runs from a delayed handler message, so it returns when the fragment is no longer
     * added.
     */
    public final void updateCallerInfo() {
        if (!isAdded()) {
            return;
        }
        if (callItem == null) {
            return;
        }
        SipCallManager.getInstance();
        CallInfo2 titleItem = callItem;
        Context context = AppContext2.getContext();
        String titleName;
        // Title: the display name, else the from number, trimmed and never null. For a spam type
        // of 2 or 3 it is replaced by a spam label, unless the number is a special code.
        if (context != null && titleItem != null) {
            titleName = SipCallManager.getCallDisplayName(titleItem);
            boolean titleSpecialCode = ConfHelper.isSpecialCode(titleItem.getFrom());
            boolean titleMaybeSpam = titleItem.getSpamType() == 3;
            boolean titleSpam = titleItem.getSpamType() == 2;
            if (!titleSpecialCode && (titleSpam || titleMaybeSpam)) {
                titleName = context.getString(titleMaybeSpam ? R.string.zm_sip_history_maybe_spam_183009 : R.string.zm_sip_history_spam_183009);
            } else {
                if (TextUtils.isEmpty(titleName)) {
                    titleName = titleItem.getFrom();
                }
                if (!TextUtils.isEmpty(titleName)) {
                    titleName = titleName.trim();
                }
                if (titleName == null) {
                    titleName = "";
                }
            }
        } else {
            titleName = "";
        }
        // The spam tip is the reverse case: it is non-empty only for a special-code number flagged
        // 2 or 3. Such a caller keeps its name in the title and gets the tip in the status line.
        boolean isSpecialCode = ConfHelper.isSpecialCode(callItem.getFrom());
        boolean hasSpam = callItem.getSpamType() == 3;
        boolean hasFakeSpam = callItem.getSpamType() == 2;
        buddyNameView.setText(titleName);
        String spamTips;
        if (isSpecialCode && (hasFakeSpam || hasSpam)) {
            spamTips = getString(hasSpam ? R.string.zm_sip_incoming_call_maybe_spam_183009 : R.string.zm_sip_incoming_call_spam_183009);
        } else {
            spamTips = "";
        }
        SipCallManager.getInstance();
        CallInfo2 statusItem = callItem;
        String statusText;
        if (AppContext2.getContext() != null && statusItem != null) {
            // Status: the from number by default. With no display name the number is already the
            // title, so the from description is used instead. Spam numbers that are not special
            // codes keep the raw number.
            statusText = statusItem.getFrom();
            String displayName = SipCallManager.getCallDisplayName(statusItem);
            boolean statusSpecialCode = ConfHelper.isSpecialCode(statusItem.getFrom());
            boolean statusMaybeSpam = statusItem.getSpamType() == 3;
            boolean statusSpam = statusItem.getSpamType() == 2;
            if (!statusSpecialCode && (statusSpam || statusMaybeSpam)) {
                if (statusText == null) {
                    statusText = "";
                }
            } else {
                if (TextUtils.isEmpty(displayName)) {
                    statusText = statusItem.getFromLocation();
                    if (TextUtils.isEmpty(statusText)) {
                        statusText = "";
                    }
                }
                if (!TextUtils.isEmpty(statusText)) {
                    statusText = statusText.trim();
                }
                if (statusText == null) {
                    statusText = "";
                }
            }
        } else {
            statusText = "";
        }
        statusView.setVisibility(View.VISIBLE);
        // An empty status hides the view. When the status is the raw number, the spoken
        // description starts with the spam tip, followed by the number's characters separated by
        // commas.
        if (TextUtils.isEmpty(statusText)) {
            statusView.setContentDescription("");
            statusView.setVisibility(View.GONE);
        } else if (statusText.equals(callItem.getFrom())) {
            // Spell the number out digit by digit for accessibility
            statusView.setContentDescription(CommonUtils.newBuilderWithString(spamTips).append(AppUtils.joinList(java.util.Arrays.asList(statusText.split("")), ",")).toString());
        } else {
            statusView.setContentDescription(statusText);
        }
        statusView.setText(statusText);
        // The visible tip prefix is added only when a display name exists.
        if (isSpecialCode && (hasFakeSpam || hasSpam)) {
            SipCallManager.getInstance();
            if (!TextUtils.isEmpty(SipCallManager.getCallDisplayName(callItem))) {
                statusView.setText(spamTips + statusText);
            }
        }
    }

    /**
     * Nothing in this class re-enables the buttons once they are disabled.
     */
    public final void disableButtons() {
        endAcceptButton.setEnabled(false);
        acceptButton.setEnabled(false);
        endButton.setEnabled(false);
    }

    /**
     * Same guards as onPanelAcceptCall, with request code 112. The flag is 1 in a meeting or with
     * no active call, and 2 otherwise.
     */
    public final void onPanelEndAcceptCall() {
        if (SipCallManager.isInPhoneCall()) {
            Context ctx = getContext();
            if (ctx == null) {
                return;
            }
            SipCallManager.getInstance().showErrorDialog(ctx.getString(R.string.zm_title_error), ctx.getString((int) R.string.zm_sip_can_not_accept_on_phone_call_111899));
        } else if (callItem != null) {
            SessionRefresher.getInstance();
            SessionRefresher.traceCall(3, callItem.getSid(), callItem.getTraceId(), "SipIncomePopFragment.onClickEndAcceptCall()");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PackageManager.PERMISSION_GRANTED != checkSelfPermission("android.permission.RECORD_AUDIO")) {
                SessionRefresher.getInstance().setCallAction(callItem.getSid(), 41);
                zm_requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 112);
                SessionRefresher.getInstance();
                SessionRefresher.traceCall(3, callItem.getSid(), callItem.getTraceId(), "SipIncomePopFragment.onClickEndAcceptCall(), request permission");
                return;
            }
            int flag = 2;
            if (AudioState.getInstance().inMeeting) {
                // Notify the conference process
                AppContext2 appCtx = AppContext2.getInstance();
                // The conference side is told before acceptCall runs. The intent goes straight to
                // the shared receiver's onReceive, which is created on first use, so this runs
                // synchronously in this process.
                com.belrozo.videobox.broadcast.model.common.BooleanBroadcast data = new com.belrozo.videobox.broadcast.model.common.BooleanBroadcast(true);
                Intent i = new Intent("us.zoom.videomeetings.send.to.conf");
                CommonUtils.setPackageAndExtra(appCtx, i, "type", 2);
                i.putExtra("data", data);
                try {
                    if (ConfBroadcastReceiver.instance == null) {
                        ConfBroadcastReceiver.instance = new ConfBroadcastReceiver();
                    }
                    ConfBroadcastReceiver.instance.onReceive(appCtx, i);
                } catch (Exception e) {
                    throw e;
                }
                flag = 1;
            } else if (!SipCallManager.getInstance().hasActiveCalls()) {
                flag = 1;
            }
            BuddyManager.getInstance();
            if (BuddyManager.isLineReady(callItem)) {
                SessionRefresher.getInstance().acceptCall(callItem, flag);
                actionDone = true;
            } else {
                showWaitDialog();
            }
            disableButtons();
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Arguments without a CallInfo2 end the activity at once. A call that is no longer alive
        // also finishes it, but setup continues, so listeners still register and are removed in
        // onDestroy.
        String action = null;
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            Serializable item = args.getSerializable("ARG_NOS_SIP_CALL_ITEM");
            if (!(item instanceof CallInfo2)) {
                forceFinish();
                return;
            }
            callItem = (CallInfo2) item;
            action = args.getString("sip_action", "");
            if (!SessionRefresher.getInstance().isCallAlive(callItem)) {
                forceFinish();
            }
        }
        if (savedInstanceState != null) {
            // Restores actionDone across recreation.
            actionDone = savedInstanceState.getBoolean("mActionDone");
        }
        Activity activity = getActivity();
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Dialog width is 90% of the display: 1080 px gives 972.
            lp.width = (int) (UiUtils.getScreenWidth(getActivity()) * 0.9f);
            getActivity().getWindow().setAttributes(lp);
        }
        updateCallUi();
        BuddyManager.getInstance();
        BuddyManager.addLineEventSink(lineEventSink);
        ZoomMessengerUI.getInstance().addListener(zoomListener);
        SessionRefresher refresher = SessionRefresher.getInstance();
        // Prevents a second registration when the activity is recreated.
        if (!refresher.panelListeners.contains(this)) {
            refresher.panelListeners.add(this);
        }
        AudioState.getInstance().addSipLineListener(notifyListener);
        SipCallManager.getInstance();
        SipCallManager.getInstance().addListener(callEventListener);
        // Completes an accept that acceptItem requested before the view existed.
        if ("ACCEPT".equals(action)) {
            accept();
        }
        if (callItem != null) {
            // Milliseconds since the call's timestamp, assuming epoch milliseconds. A timestamp
            // 1500 ms before now logs 1500.
            long pbxElapse = System.currentTimeMillis() - callItem.getTimestamp();
            String currentTrace = "SipIncomePopFragment.OnCreate(),pbx:" + callItem.getTimestamp() + ",pbx elapse:" + pbxElapse;
            SessionRefresher.getInstance();
            SessionRefresher.traceCallElapse(0, callItem.getSid(), callItem.getTraceId(), currentTrace, pbxElapse);
        }
    }

    @Override
    public final void onClick(View v) {
        ZMLog.f("SipIncomePopFragment", "onClick", new Object[0]);
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_close) {
            NotificationMgr.removeSipIncomeNotification(getContext());
            forceFinish();
        } else if (id == R.id.panelAcceptCall) {
            onPanelAcceptCall();
        } else if (id == R.id.panelEndCall) {
            onPanelEndCall();
        } else if (id == R.id.panelEndAcceptCall) {
            onPanelEndAcceptCall();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZMLog.f("SipIncomePopFragment", "onCreate", new Object[0]);
        if (getActivity() != null) {
            getActivity().getWindow().addFlags(6848640);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the dialog fragment attaches the view.
        View v = inflater.inflate(R.layout.zm_sip_income_pop, null);
        buddyNameView = v.findViewById(R.id.tvBuddyName);
        statusView = v.findViewById(R.id.tvStatus);
        avatarView = v.findViewById(R.id.avatar);
        acceptPanel = v.findViewById(R.id.panelAcceptCall);
        acceptButton = v.findViewById(R.id.btnAcceptCall);
        acceptText = v.findViewById(R.id.txtAccpetCall);
        endPanel = v.findViewById(R.id.panelEndCall);
        endButton = v.findViewById(R.id.btnEndCall);
        endText = v.findViewById(R.id.txtEndCall);
        endAcceptPanel = v.findViewById(R.id.panelEndAcceptCall);
        endAcceptButton = v.findViewById(R.id.btnEndAcceptCall);
        endAcceptText = v.findViewById(R.id.txtEndAcceptCall);
        toLineName = v.findViewById(R.id.to_line_name);
        toLineNumber = v.findViewById(R.id.to_line_number);
        lastFromLine = v.findViewById(R.id.last_from_line);
        presenceView = v.findViewById(R.id.presence_state_view);
        v.findViewById(R.id.iv_close).setOnClickListener(this);
        endAcceptPanel.setOnClickListener(this);
        acceptPanel.setOnClickListener(this);
        endPanel.setOnClickListener(this);
        return v;
    }

    @Override
    public final void onDestroy() {
        ZMLog.f("SipIncomePopFragment", "onDestroy", new Object[0]);
        if (callItem != null) {
            SessionRefresher.getInstance();
            SessionRefresher.traceCall(0, callItem.getSid(), callItem.getTraceId(), "SipIncomePopFragment.onDestroy()");
        }
        // Drops any pending caller refresh so it cannot run after destroy.
        handler.removeCallbacksAndMessages(null);
        SessionRefresher.getInstance().panelListeners.remove(this);
        super.onDestroy();
        BuddyManager.getInstance();
        BuddyManager.removeLineEventSink(lineEventSink);
        ZoomMessengerUI.getInstance().removeListener(zoomListener);
        AudioState audioState = AudioState.getInstance();
        audioState.sipLineListeners.remove(notifyListener);
        SipCallManager.getInstance();
        SipCallManager.getInstance().removeListener(callEventListener);
        // The wait dialog belongs to this pop-up and is dismissed with it.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        ZMLog.f("SipIncomePopFragment", "SipIncomePopFragment onPause", new Object[0]);
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Queued through the event task manager, which passes the target fragment as the callback.
        // The task works on that instance rather than the captured one.
        getEventTaskManager().push("SipIncomePopFragmentPermissionResult", new UiTask("SipIncomePopFragmentPermissionResult") {
            @Override
            public final void run(ShareCallback singleTargetCallback) {
                if (singleTargetCallback instanceof SipIncomePopFragment) {
                    SipIncomePopFragment fragment = (SipIncomePopFragment) singleTargetCallback;
                    if (fragment.callItem != null) {
                        SessionRefresher.getInstance();
                        SessionRefresher.traceCall(3, fragment.callItem.getSid(), fragment.callItem.getTraceId(), "SipIncomePopFragment.handleRequestPermissionResult()");
                    }
                    if (permissions != null && grantResults != null) {
                        for (int i = 0; i < permissions.length; i++) {
                            // 0 is PERMISSION_GRANTED. Any denial ends the handling without
                            // accepting; the helper dialog shows only when the check on the
                            // permission returns false. Each permission must have a matching entry
                            // in grantResults.
                            if (grantResults[i] != 0) {
                                FragmentActivity activity = fragment.getActivity();
                                if (activity == null) {
                                    return;
                                }
                                if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                                    PermissionDialogHelper.show(activity.getSupportFragmentManager(), permissions[i]);
                                    return;
                                }
                                return;
                            }
                        }
                        // Only after every permission is granted is the action that asked for it
                        // retried, matched by its request code.
                        if (requestCode == 111) {
                            fragment.onPanelAcceptCall();
                        } else if (requestCode == 112) {
                            fragment.onPanelEndAcceptCall();
                        }
                    }
                }
            }
        }, true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ZMLog.f("SipIncomePopFragment", "SipIncomePopFragment onResume", new Object[0]);
        // The call may have ended while the pop-up was in the background.
        if (!SessionRefresher.getInstance().isCallAlive(callItem)) {
            forceFinish();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mActionDone", actionDone);
    }

    @Override
    public final void onStart() {
        super.onStart();
        ZMLog.f("SipIncomePopFragment", "onStart", new Object[0]);
        if (avatarView != null) {
            // The avatar animations run only between onStart and onStop.
            avatarView.a_4.startAnimation(avatarView.d);
            avatarView.b_5.startAnimation(avatarView.e);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        ZMLog.f("SipIncomePopFragment", "onStop", new Object[0]);
        if (avatarView != null) {
            avatarView.f();
        }
    }

    public final void showWaitDialog() {
        ZMLog.f("SipIncomePopFragment", "showWaitDialog", new Object[0]);
        if (getActivity() != null) {
            if (callItem != null) {
                SessionRefresher.getInstance();
                SessionRefresher.traceCall(3, callItem.getSid(), callItem.getTraceId(), "SipIncomePopFragment.showWaitDialog()");
            }
            // A single wait dialog is reused and shown at most once at a time.
            if (waitDialog == null || !waitDialog.isShowing()) {
                if (waitDialog == null) {
                    waitDialog = MfaProgressDialogFragment.newInstance(R.string.zm_msg_waiting);
                }
                waitDialog.show(getActivity().getSupportFragmentManager(), "WaitingDialog");
            }
        }
    }

    /**
     * Finishes the host activity rather than just dismissing, so this pop-up assumes it owns that
     * activity.
     */
    public final void forceFinish() {
        ZMLog.f("SipIncomePopFragment", "forceFinish", new Object[0]);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
