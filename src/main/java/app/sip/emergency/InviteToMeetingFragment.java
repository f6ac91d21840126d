/*
 * Dialog on a SIP call screen that invites the current call into a meeting, either from a typed
 * meeting link or from a tapped upcoming meeting. Links go through inviteByUrl, which asks the
 * meeting helper to parse them and passes the meeting number, personal link name and password to
 * sendInvite. sendInvite picks a native invite call for the current call ID, marks that call's
 * record as invited, and shows a toast with a head count or an error. The upcoming list is
 * reloaded on resume and on meeting-manager callbacks, and each reload schedules later reloads
 * around meeting start times on a shared handler. A SIP call-event listener lives from
 * onCreateView to onDestroyView and closes the dialog when the relevant call ends.
 */
package app.sip.emergency;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.ZMPTIMeetingMgr;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.util.ChatAccountRules;

import app.im.util.CallHistoryEntry;
import app.im.util.CallRecordStore;
import app.im.util.SipCallManager;
import app.chat.ui.MeetingItem2;
import app.meeting.settings.ui.MeetingListAdapter;
import app.client.core.util.ThemeUtils;
import app.util.AppUtils.AndroidUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public class InviteToMeetingFragment extends ZMDialogFragment implements View.OnClickListener,
        ZMPTIMeetingMgr.IMeetingStatusListener, ZMPTIMeetingMgr.IPTUIStatusListener {

    /**
     * Log tag for the refresh messages written by refreshUpcomingMeetings and refreshRunnable.
     */
    public static final String TAG = InviteToMeetingFragment.class.getSimpleName();

    public View closeButton;

    public EditText meetingLinkEditText;

    public Button inviteButton;

    public TextView invalidUrlText;

    public TextView noScheduledMeetingText;

    public TextView inviteHintText;

    public ListView upComingListView;

    public MeetingListAdapter meetingListAdapter;

    /**
     * Runs refreshRunnable at the delays computed in refreshUpcomingMeetings; its pending posts
     * are cleared there and in onDestroyView.
     */
    public Handler refreshHandler = new Handler();

    /**
     * Reloads only while the fragment is resumed, so a post that fires while paused is dropped;
     * onResume reloads again anyway.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public final void run() {
            if (InviteToMeetingFragment.this.isResumed()) {
                ZMLog.f(InviteToMeetingFragment.TAG, "start refresh");
                InviteToMeetingFragment.this.refreshUpcomingMeetings();
            }
        }
    };

    /**
     * When a call ends and other calls are still active, the dialog closes only if the ended call
     * is the one stored under ARG_CURRENT_CALL_ID. When no active call is left, it closes
     * whichever call ended.
     */
    public SIPCallEventListenerUI.b_2 callEventListener = new SIPCallEventListenerUI.b_2() {
        @Override
        public void OnCallTerminate(String callID, int reason) {
            super.OnCallTerminate(callID, reason);
            if (SipCallManager.getInstance().hasActiveCalls()) {
                Bundle arguments = InviteToMeetingFragment.this.getArguments();
                if (arguments != null && TextUtils
                    .equals(arguments.getString(InviteToMeetingFragment.ARG_CURRENT_CALL_ID),
                        callID)) {
                    InviteToMeetingFragment.this.finishFragment(true);
                }
            } else {
                InviteToMeetingFragment.this.finishFragment(true);
            }
        }
    };

    /**
     * Argument key for the call ID the dialog was opened for; only the call-end listener reads it
     * here.
     */
    private static final String ARG_CURRENT_CALL_ID = "arg_cur_call_id";

    public InviteToMeetingFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_pbx_invite_to_meeting_fragment, container, false);
        closeButton = view.findViewById(R.id.btnClose);
        meetingLinkEditText = view.findViewById(R.id.meetingLinkEditText);
        inviteButton = view.findViewById(R.id.inviteButton);
        invalidUrlText = view.findViewById(R.id.invalidUrlText);
        noScheduledMeetingText = view.findViewById(R.id.noScheduledMeetingText);
        inviteHintText = view.findViewById(R.id.inviteHintText);
        upComingListView = view.findViewById(R.id.upComingListView);

        // For a tapped meeting whose number is 0, its join URL goes through the same parsing path
        // as a typed link. Otherwise it is invited by number and password with no link name. The
        // dialog closes only when the invite succeeds, so the user can try again after a failure.
        this.meetingListAdapter = new MeetingListAdapter(
            this.getContext(),
            true,
            new MeetingListAdapter.MeetingClickCallback() {
                @Override
                public void onMeetingClick(View itemView) {
                    MeetingItem2 meetingItem = (MeetingItem2) itemView.getTag();
                    if (meetingItem != null) {
                        // Returns without inviting when the fragment has no context.
                        ZMActivity activity = (ZMActivity) getContext();
                        if (activity == null) {
                            return;
                        }

                        InviteToMeetingFragment fragment = InviteToMeetingFragment.this;
                        if (meetingItem.getMeetingNumber() == 0L) {
                            if (fragment.inviteByUrl(meetingItem.getJoinUrl())) {
                                fragment.finishFragment(true);
                            }
                        } else {
                            if (fragment.sendInvite(meetingItem.getMeetingNumber(), (String) null,
                                    meetingItem.getPassword())) {
                                fragment.finishFragment(true);
                            }
                        }
                    }

                }
            });
        upComingListView.setAdapter(meetingListAdapter);

        closeButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        meetingLinkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Enables Invite only while the field holds text, and hides a shown invalid-link
            // message as soon as the user edits.
            @Override
            public void afterTextChanged(Editable s) {
                inviteButton.setEnabled(s.length() != 0);
                if (invalidUrlText.getVisibility() == View.VISIBLE) {
                    invalidUrlText.setVisibility(View.GONE);
                }
            }
        });

        // Stays disabled until the text watcher sees at least one character.
        inviteButton.setEnabled(false);

        // Paired with the removal in onDestroyView, so the call-end listener lives exactly as long
        // as the view.
        SipCallManager.getInstance().addListener(callEventListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads before registering the listeners. Each add here has a matching remove in
        // onPause, so the pairs must stay balanced.
        refreshUpcomingMeetings();
        ZMPTIMeetingMgr.getInstance().addMySelfToPTUIListener();
        ZMPTIMeetingMgr.getInstance().addMySelfToMeetingMgrListener();
        ZMPTIMeetingMgr.getInstance().addIMeetingStatusListener(this);
        ZMPTIMeetingMgr.getInstance().addIPTUIStatusListener(this);
    }

    @Override
    public void onPause() {
        // The refresh handler is not cleared here; refreshRunnable skips its work while the
        // fragment is not resumed.
        super.onPause();
        ZMPTIMeetingMgr.getInstance().removeIPTUIStatusListener(this);
        ZMPTIMeetingMgr.getInstance().removeMySelfFromPTUIListener();
        ZMPTIMeetingMgr.getInstance().removeIMeetingStatusListener(this);
        ZMPTIMeetingMgr.getInstance().removeMySelfFromMeetingMgrListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing callbacks for refreshRunnable drops every pending post of it, including the
        // several queued for different delays.
        SipCallManager.getInstance().removeListener(callEventListener);
        refreshHandler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses a light status bar style unless dark mode is on, with a white color.
        AndroidUtils.setStatusBarStyle(this.getActivity(), !ThemeUtils.isDarkMode(), R.color.zm_white);
    }

    @Override
    public void onClick(View v) {
        if (v == this.closeButton) {
            this.finishFragment(true);
        } else if (v == this.inviteButton) {
            // Closes the dialog only on success; on failure the typed link stays so it can be
            // corrected.
            if (this.inviteByUrl(this.meetingLinkEditText.getText().toString())) {
                this.finishFragment(true);
            }
        }
    }

    @Override
    public void onRefreshMyNotes() {

    }

    @Override
    public void onWebLogin(long l) {
        // Reloads the upcoming list after the web login callback.
        refreshUpcomingMeetings();
    }

    @Override
    public void onCalendarConfigReady(long l) {

    }

    /**
     * Returns false without any message when the meeting helper is missing. A link it cannot parse
     * shows the invalid-link message. A meeting number that fails to parse as a long leaves 0,
     * which sends sendInvite down the personal link name path instead of the meeting-number path.
     */
    public final boolean inviteByUrl(String url) {
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        if (meetingHelper == null) {
            return false;
        } else {
            MeetingInfoProtos.MeetingURLInfo urlInfo = meetingHelper.parseMeetingURL(url);
            if (urlInfo == null) {
                this.invalidUrlText.setVisibility(View.VISIBLE);
                this.invalidUrlText.setText(R.string.zm_pbx_invite_to_meeting_invalid_url_131469);
                return false;
            } else {
                long meetingNumber = 0L;

                try {
                    meetingNumber = Long.parseLong(urlInfo.getMeetingNumber());
                } catch (Exception ex) {

                }

                // The local password starts null, so the password always comes from the parsed
                // URL.
                String password = null;
                if (TextUtils.isEmpty(password)) {
                    password = urlInfo.getMeetingPassword();
                }

                return this.sendInvite(meetingNumber, urlInfo.getPersonalName(), password);
            }
        }
    }

    /**
     * Takes one of three paths. A nonzero number invites by meeting ID. A zero number with an
     * empty link name fails at once. A zero number with a link name first checks that the peer
     * supports link names, and shows an inline message and fails if not. Every native call needs a
     * non-null API, a non-empty current call ID and a nonzero a field. Any failure also shows the
     * generic error toast.
     */
    public final boolean sendInvite(long meetingNumber, String linkName, String password) {
        SipCallManager callManager = SipCallManager.getInstance();
        boolean sent;
        if (meetingNumber != 0L) {
            sent = false;
            ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
            if (sipCallAPI != null) {
                String callId = callManager.getCurrentCallId();
                if (!TextUtils.isEmpty(callId)) {
                    long nativeHandle = sipCallAPI.a;
                    if (nativeHandle != 0L
                            && sipCallAPI.inviteToMeetingByMeetingIDImpl(nativeHandle, callId, meetingNumber,
                            password, 2)) {
                        // remember the invitation on the call's record
                        CallRecordStore recordStore = CallRecordStore.INSTANCE;
                        CallHistoryEntry record = recordStore.getOrCreateRecord(callId);
                        // Marks the call's record with invite status 1 and writes the record back
                        // under the call ID.
                        record.inviteStatus = 1;
                        recordStore.recordMap.put(callId, record);
                        sent = true;
                    }
                }
            }
        } else if (TextUtils.isEmpty(linkName)) {
            sent = false;
        } else {
            boolean peerSupportsLinkName = false;
            ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
            if (sipCallAPI != null) {
                String callId = callManager.getCurrentCallId();
                if (!TextUtils.isEmpty(callId)) {
                    long nativeHandle = sipCallAPI.a;
                    if (nativeHandle != 0L) {
                        // Stays false unless the API, the call ID and the handle are all present
                        // and the native check returns true.
                        peerSupportsLinkName = sipCallAPI.isPeerSupportPMILinkNameImpl(nativeHandle, callId);
                    }
                }
            }
            if (!peerSupportsLinkName) {
                this.invalidUrlText.setVisibility(View.VISIBLE);
                this.invalidUrlText.setText(R.string.zm_pbx_invite_to_meeting_pmi_not_support_131469);
                sent = false;
            } else {
                sent = false;
                ISIPCallAPI inviteAPI = PTApp.getInstance().getSipCallAPI();
                if (inviteAPI != null) {
                    String callId = callManager.getCurrentCallId();
                    if (!TextUtils.isEmpty(callId)) {
                        long nativeHandle = inviteAPI.a;
                        if (nativeHandle != 0L
                                && inviteAPI.inviteToMeetingByPMILinkNameImpl(nativeHandle, callId, linkName,
                                password)) {
                            // remember the invitation on the call's record
                            CallRecordStore recordStore = CallRecordStore.INSTANCE;
                            CallHistoryEntry record = recordStore.getOrCreateRecord(callId);
                            record.inviteStatus = 1;
                            recordStore.recordMap.put(callId, record);
                            sent = true;
                        }
                    }
                }
            }
        }

        // On success with a context, shows a toast with a head count. With no context, succeeds
        // with no toast.
        int resId;
        if (sent) {
            Context context = this.getContext();
            if (context != null) {
                SipCallManager countManager = SipCallManager.getInstance();
                CmmSIPCallItem callItem = countManager.getCurrentCallItem();
                // the local user plus every remote member, including merged conference calls
                int invitedCount = 1;
                if (callItem != null) {
                    int memberCount;
                    List<PTAppProtos.CmmSIPCallRemoteMemberProto> members = callItem.g();
                    if (members != null) {
                        memberCount = members.size();
                        invitedCount = 1 + memberCount;
                    }

                    if (callItem.b()) {
                        memberCount = callItem.d();
                        invitedCount += memberCount;

                        for (int index = 0; index < memberCount; ++index) {
                            CmmSIPCallItem mergedItem = countManager.getCallItem(callItem.t(index));
                            if (mergedItem != null) {
                                List<PTAppProtos.CmmSIPCallRemoteMemberProto> mergedMembers = mergedItem.g();
                                if (mergedMembers != null) {
                                    invitedCount += mergedMembers.size();
                                }
                            }
                        }
                    }
                }

                Resources resources = context.getResources();
                resId = R.plurals.zm_pbx_invite_to_meeting_invitation_sent_131469;
                Object[] formatArgs = new Object[]{invitedCount};
                // The count picks the plural form and also fills the format argument.
                String message = resources.getQuantityString(resId, invitedCount, formatArgs);

                callManager.showToast(message);
            }
        } else {
            // Fails with the generic toast even when an inline message such as "link name not
            // supported" is already showing.
            resId = R.string.zm_pbx_invite_to_meeting_send_fail_131469;
            String message = this.getString(resId);
            callManager.showErrorToast(message);
        }

        return sent;
    }


    @Override
    public void onCallStatusChanged(long l) {
        refreshUpcomingMeetings();
    }

    @Override
    public void onMeetingListLoadDone(ZMPTIMeetingMgr.SourceMeetingList sourceMeetingList) {
        refreshUpcomingMeetings();
    }

    /**
     * Does nothing until onCreateView has built the adapter, so early meeting-manager callbacks
     * are ignored. Otherwise it reloads the meetings and shows the list and hint when the list is
     * non-empty, or the no-meetings text when it is empty. It then reschedules the later reloads.
     */
    public final void refreshUpcomingMeetings() {
        if (this.meetingListAdapter != null) {
            this.meetingListAdapter.meetings = com.belrozo.videobox.util.PtUtils.getUpcomingMeetings();
            this.meetingListAdapter.notifyDataSetChanged();
            this.upComingListView.setVisibility(this.meetingListAdapter.isEmpty()?View.GONE:View.VISIBLE);
            this.noScheduledMeetingText.setVisibility(this.meetingListAdapter.isEmpty()?View.VISIBLE:View.GONE);
            this.inviteHintText.setVisibility(!this.meetingListAdapter.isEmpty()?View.VISIBLE:View.GONE);
            List<MeetingItem2> meetings = this.meetingListAdapter.meetings;
            List<Long> refreshDelays = new ArrayList();
            if (meetings != null && meetings.size() != 0) {
                if (this.meetingListAdapter != null && this.meetingListAdapter.getCount() > 0) {
                    long now = System.currentTimeMillis();
                    Iterator meetingIterator = meetings.iterator();

                    // refresh when a meeting starts and again ten minutes later
                    while (meetingIterator.hasNext()) {
                        MeetingItem2 meeting = (MeetingItem2) meetingIterator.next();
                        // A meeting that starts in 5 minutes adds 300000 and 900000 ms. One that
                        // started 3 minutes ago adds only 420000 ms, which is ten minutes after
                        // its start. One that started more than ten minutes ago adds nothing. For
                        // a future meeting, the contains check covers only the start delay.
                        long untilStart = meeting.getStartTime() - now;
                        long delay;
                        if (untilStart < 0L) {
                            delay = untilStart + 600000L;
                            if (delay >= 0L && !refreshDelays.contains(delay)) {
                                refreshDelays.add(delay);
                            }
                        } else if (!refreshDelays.contains(untilStart)) {
                            refreshDelays.add(untilStart);
                            delay = untilStart + 600000L;
                            refreshDelays.add(delay);
                        }
                    }
                }
            }

            // Clears earlier posts first, so each call replaces the whole schedule. Each firing
            // reloads and reschedules from the new current time.
            this.refreshHandler.removeCallbacks(this.refreshRunnable);
            if (!AndroidUtils.isEmptyList(refreshDelays)) {
                ZMLog.f(TAG, "onRefresh");

                Iterator delayIterator = refreshDelays.iterator();

                while(delayIterator.hasNext()) {
                    Long delay = (Long) delayIterator.next();
                    if (delay != null) {
                        ZMLog.f(TAG, "onRefresh interval=" + delay);
                        // Each post fires 2000 ms after its computed moment.
                        this.refreshHandler.postDelayed(this.refreshRunnable, delay + 2000L);
                    }
                }

            } else {
                // No upcoming moment remains, so nothing is posted.
                ZMLog.f(TAG, "onRefresh clear");
            }
        }
    }
}
