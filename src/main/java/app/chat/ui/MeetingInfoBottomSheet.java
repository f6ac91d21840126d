/*
 * Fills a bottom sheet with the current meeting's details and keeps its encryption and data center
 * lines current. onViewCreated reads the conference context from ConfMgr, sets each row's text,
 * and hides rows that are empty, disallowed or turned off; it creates innerHandler only when a
 * context exists. onResume refreshes the data center and encryption lines and registers uiHandler
 * for status-change commands and innerHandler for UNENCRYPTED_CHANGE messages, and onPause removes
 * both registrations. While the sheet is resumed, InfoSheetInnerHandler reruns
 * updateEncryptionInfo on each such message. showSheet and dismissSheet both locate the sheet by
 * one fixed tag.
 */
package app.chat.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOUtil;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.util.PreferenceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

import app.common.util.CommonUtils;
import app.conf.handler.WeakConfUIHandler;
import app.conf.handler.WeakInnerMsgHandler;
import app.conf.message.ConfEvent;
import app.conf.message.ConfInnerMsg;
import app.conf.message.ConfUiEvent;
import conf.contextgroup.ConfWindowType;
import app.camera.control.MeetingDataHolder;
import app.conf.intent.ConfUiHelper;
import app.conf.intent.MeetingUtils;
import app.util.AppUtils.AndroidUtils;
import app.ui.BaseBottomSheet;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;
import app.ui.quicksearch.AppToast;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class MeetingInfoBottomSheet extends BaseBottomSheet
        implements View.OnLongClickListener {
    /**
     * Passed to shouldShow, showNow and dismiss so that showing and dismissing refer to the same
     * fragment; InfoSheetInnerHandler also uses it as its log tag.
     */
    private static final String DIALOG_TAG = "InMeetingInfoBottomSheet";

    /**
     * Created on the first onResume and kept across pause and resume; later resumes only re-point
     * it at this sheet with setTarget before registering it again.
     */
    @Nullable
    public InfoSheetUiHandler uiHandler;

    /**
     * Stays null when onViewCreated returns early for a missing conference context, and then
     * onResume and onPause skip the UNENCRYPTED_CHANGE registration and removal.
     */
    @Nullable
    public InfoSheetInnerHandler innerHandler;

    /**
     * Kept as a field because updateEncryptionInfo runs again on resume and on each
     * UNENCRYPTED_CHANGE message; while it is null that method returns without doing anything.
     */
    public TextView encryptionExceptionsView;
    /**
     * Bound in onViewCreated and rewritten by updateDataCenterInfo on every resume; while null,
     * that method does nothing.
     */
    public TextView dataCenterView;

    @Override
    @NonNull
    public View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                    @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_in_meeting_info_bottom_sheet, container, false);
    }

    /**
     * Inner message types this sheet listens to while resumed.
     */
    public static final HashSet<ConfUiEvent> unencryptedChangeTypes = new HashSet<>();
    static {
        // The same set object is passed to both addConfInnerMsgTypes and removeConfInnerMsgTypes,
        // so registration and removal cover the same message types.
        unencryptedChangeTypes.add(ConfUiEvent.UNENCRYPTED_CHANGE);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        TextView txtMeetingTitle = v.findViewById(R.id.txtMeetingTtitle);
        TextView meetingIdTitle = v.findViewById(R.id.txtMeetingIdTitle);
        TextView txtMeetingId = v.findViewById(R.id.txtMeetingIdContent);

        TextView txtHostTitle = v.findViewById(R.id.txtHostTitle);
        TextView txtHostName = v.findViewById(R.id.txtHostContent);

        TextView txtPasswordContent = v.findViewById(R.id.txtPasswordContent);
        TextView txtInviteLink = v.findViewById(R.id.txtInviteLinkContent);

        TextView txtEventPage = v.findViewById(R.id.txtEventPageContent);

        TextView txtParticipantIdContent = v.findViewById(R.id.txtParticipantIdContent);
        View meetingNumberLayout = v.findViewById(R.id.meetingIdContainer);
        View passwordLayout = v.findViewById(R.id.passwordContainer);
        View inviteLinkLayout = v.findViewById(R.id.inviteLinkContainer);
        View eventPageLayout = v.findViewById(R.id.eventPageContainer);
        View participantIdLayout = v.findViewById(R.id.participantIdContainer);
        View e2eLayout = v.findViewById(R.id.e2eContainer);

        TextView encryptionTypeView = v.findViewById(R.id.encryptionType);
        encryptionExceptionsView = v.findViewById(R.id.encryptionExceptions);

        View btnE2eVerifiy = v.findViewById(R.id.e2eVerifyBtn);

        dataCenterView = v.findViewById(R.id.txtDataCenter);

        // A long press on the invite link goes to this class's onLongClick, which copies the
        // invite link unless the disable_copy_url preference is set.
        txtInviteLink.setOnLongClickListener(this);

        txtMeetingTitle.setText(MeetingUtils.getMeetingTopic());

        // Webinars get their own label for the ID row; the number shown below is the same meeting
        // number either way.
        int resId = R.string.zm_lbl_meeting_id2;
        if (MeetingUtils.isWebinar()) {
            resId = R.string.zm_lbl_webinar_id2_150183;
        }
        meetingIdTitle.setText(resId);

        CmmConfContext conf = ConfMgr.getInstance().getConfContext();
        MeetingInfoProtos.MeetingInfoProto meetingItem;
        // number stays empty when there is no context, no meeting item, or formatting returns
        // null, so the row shows blank text in those cases.
        String number = "";
        if (conf != null) {
            meetingItem = conf.getMeetingItem();
            if (meetingItem != null) {
                number = AppUtils.formatWithSpaces(meetingItem.getMeetingNumber());
                if (number == null) {
                    number = "";
                }
            }
        }
        txtMeetingId.setText(number);
        // Built from the text just set, so it must follow setText; the participant ID and passcode
        // rows repeat this step.
        txtMeetingId.setContentDescription(AndroidUtils.insertSpacesBetweenDigits(txtMeetingId.getText()));

        txtHostTitle.setText(R.string.zm_lbl_waiting_room_chat_title_host);
        txtHostName.setText(MeetingUtils.getMeetingHostName());

        //set invite link
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            // View-only meetings never show the invite row; otherwise it is shown here but can
            // still be hidden further down when the context reports that invites are not
            // supported.
            inviteLinkLayout.setVisibility(View.GONE);
        } else {
            inviteLinkLayout.setVisibility(View.VISIBLE);

            // The context is fetched again, and url falls back to empty when the context, the
            // meeting item or the URL is missing.
            conf = ConfMgr.getInstance().getConfContext();
            String url = "";
            if (conf != null) {
                meetingItem = conf.getMeetingItem();
                if (meetingItem != null) {
                    url = meetingItem.getJoinMeetingUrlForInvite();
                    if (url == null) {
                        url = "";
                    }
                }
            }
            txtInviteLink.setText(url);
        }
        // set passcode, not shown in breakout rooms
        String password = "";
        // In a breakout room password stays empty, which hides the passcode row through the
        // emptiness check below.
        if (!BOUtil.isInBOMeeting()) {
            conf = ConfMgr.getInstance().getConfContext();
            if (conf != null) {
                password = conf.getRawMeetingPassword();
                if (password == null) {
                    password = "";
                }
            }
        }
        if (AppUtils.isEmpty(password)) {
            passwordLayout.setVisibility(View.GONE);
        } else {
            passwordLayout.setVisibility(View.VISIBLE);
            txtPasswordContent.setText(password);
            txtPasswordContent.setContentDescription(
                    AndroidUtils.insertSpacesBetweenDigits(txtPasswordContent.getText()));
        }

        // Runs after the row was made visible for a non-empty passcode, so this bit hides even a
        // known passcode.
        if ((MeetingDataHolder.getInstance().flags & 0x40) != 0) {
            // passcode hidden by this flag
            passwordLayout.setVisibility(View.GONE);
        }

        // The optional rows start hidden here, before the context check, so with a null context
        // the sheet shows no participant ID, encryption line or verify button, and innerHandler is
        // never created.
        e2eLayout.setVisibility(View.GONE);
        participantIdLayout.setVisibility(View.GONE);

        e2eLayout.setVisibility(View.GONE);
        if (encryptionExceptionsView != null) {
            encryptionExceptionsView.setVisibility(View.GONE);
        }
        btnE2eVerifiy.setVisibility(View.GONE);

        conf = ConfMgr.getInstance().getConfContext();
        if (conf == null) {
            return;
        }

        // Without telephony support the row stays hidden; otherwise it shows the local user's
        // attendee ID, or empty text when ConfMgr has no local user.
        if (conf.notSupportTelephony()) {
            participantIdLayout.setVisibility(View.GONE);
        } else {
            participantIdLayout.setVisibility(View.VISIBLE);

            CmmUser myself = ConfMgr.getInstance().getMyself();
            String participantId = myself == null ? "" : String.valueOf(myself.getAttendeeID());
            txtParticipantIdContent.setText(participantId);
            txtParticipantIdContent.setContentDescription(AndroidUtils.insertSpacesBetweenDigits(txtParticipantIdContent.getText()));
        }

        // These three checks only hide rows, so they override the visibility chosen earlier for
        // the invite link, meeting number and passcode; none of them shows a row again.
        if (!conf.isMeetingSupportInvite()) {
            inviteLinkLayout.setVisibility(View.GONE);
        }

        if (conf.isNeedHideMeetingNumber()) {
            meetingNumberLayout.setVisibility(View.GONE);
        }

        if (conf.isNeedHideMeetingPasscode()) {
            passwordLayout.setVisibility(View.GONE);
        }

        // The event page row appears only for a non-empty link, and the long-press listener below
        // captures that link.
        String eventDetailLink = conf.getEventDetailLink();
        if (AppUtils.isEmpty(eventDetailLink)) {
            eventPageLayout.setVisibility(View.GONE);
        } else {
            txtEventPage.setText(eventDetailLink);
            // Copies the link and shows a toast only when the host activity is a ZMActivity and
            // the copy succeeds; it returns true in every case, so the long press is consumed.
            txtEventPage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof ZMActivity
                            && ClipboardUtil.copyText(activity, eventDetailLink)) {
                        AppToast.show(getActivity(), R.string.zm_meeting_info_event_page_toast_167537,
                                1);
                    }
                    return true;
                }
            });
            eventPageLayout.setVisibility(View.VISIBLE);
        }

        // End-to-end encryption is checked first and takes precedence over the algorithm value;
        // only when it is off does a value of 2 show the enabled label plus the exception count,
        // and any other value hides the row.
        int encryptionAlg = conf.getConfEncryptionAlg();
        if (conf.isE2EEncMeeting()) {
            e2eLayout.setVisibility(View.VISIBLE);
            btnE2eVerifiy.setVisibility(View.VISIBLE);
            encryptionTypeView.setText(R.string.zm_encryption_enabled_e2e_211920);
            // Opens the verification sheet and then dismisses this one through the same fragment
            // manager; nothing happens when getActivity returns null because the sheet is
            // detached.
            btnE2eVerifiy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZMActivity activity = (ZMActivity) getActivity();
                    if (null != activity) {
                        VerifyCodeSheet.showSheet(activity.getSupportFragmentManager());
                        dismissSheet(activity.getSupportFragmentManager());
                    }
                }
            });
        } else if (2 == encryptionAlg) {
            e2eLayout.setVisibility(View.VISIBLE);
            encryptionTypeView.setText(R.string.zm_encryption_enabled_211920);
            updateEncryptionInfo();
        } else {
            e2eLayout.setVisibility(View.GONE);
        }

        // Created last, so it exists only when the whole setup ran; onResume, which follows
        // onViewCreated, registers it.
        innerHandler = new InfoSheetInnerHandler(this);
    }

    /**
     * Returning false when the disable_copy_url preference is set leaves the long press
     * unconsumed; the preference defaults to false, so copying is on unless it is set.
     */
    @Override
    public boolean onLongClick(View v) {
        if (PreferenceUtil.readBooleanValue("disable_copy_url", false)) {
            return false;
        }

        // Any host activity other than a ZMActivity also leaves the event unconsumed.
        FragmentActivity activity = getActivity();
        if (activity instanceof ZMActivity) {
            MeetingUtils.copyInviteLink((ZMActivity) activity, false, true);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, not only at creation, so the line reflects the context as it
        // is when the sheet comes back.
        updateDataCenterInfo();
        // Reusing the handler keeps one instance per sheet; setTarget re-points it before the
        // registration that follows.
        if (uiHandler == null) {
            uiHandler = new InfoSheetUiHandler(this);
        } else {
            uiHandler.setTarget(this);
        }
        ConfUiHelper.addConfUICommand(this, ConfWindowType.Dialog, uiHandler, ConfEvent.CONF_CMD_STATUS_CHANGED);
        // Refreshes the exception count on each resume, so the line is current even if no
        // UNENCRYPTED_CHANGE message arrives afterwards.
        updateEncryptionInfo();
        if (null != innerHandler) {
            ConfUiHelper.addConfInnerMsgTypes(this,
                ConfWindowType.Dialog,
                innerHandler,
                unencryptedChangeTypes
            );
        }
    }

    @Override
    public void onPause() {
        // Both registrations are removed before super.onPause, with the same window type, event
        // and type set that onResume added.
        if (uiHandler != null) {
            ConfUiHelper.removeConfUICommand(this, ConfWindowType.Dialog, uiHandler, ConfEvent.CONF_CMD_STATUS_CHANGED, false);
        }
        if (null != innerHandler) {
            ConfUiHelper.removeConfInnerMsgTypes(this,
                ConfWindowType.Dialog,
                innerHandler,
                unencryptedChangeTypes,
                true
            );
        }
        super.onPause();
    }

    public static void showSheet(@NonNull FragmentManager fm) {
        // showNow commits the fragment transaction immediately rather than scheduling it.
        if (shouldShow(fm, DIALOG_TAG, null)) {
            MeetingInfoBottomSheet sheet = new MeetingInfoBottomSheet();
            sheet.showNow(fm, DIALOG_TAG);
        }
    }

    public static boolean dismissSheet(@NonNull FragmentManager fm) {
        // Returns whatever BaseBottomSheet.dismiss reports for the fragment under DIALOG_TAG.
        return dismiss(fm, DIALOG_TAG);
    }

    /**
     * Shows the number of unencrypted connections, if prompting for them is enabled.
     */
    public final void updateEncryptionInfo() {
        // Returns without change when there is no context, the unencrypted data prompt is off, or
        // the view is not bound yet; otherwise the exception count is read fresh from ConfMgr on
        // each call.
        @Nullable CmmConfContext conf = ConfMgr.getInstance().getConfContext();
        if (null == conf) {
            return;
        }
        if (!conf.isUnencryptedDataPromptEnabled() || null == encryptionExceptionsView) {
            return;
        }
        int nUnencryptedCount = ConfMgr.getInstance().getUnencryptedExceptionCount();
        if (nUnencryptedCount > 0) {
            // show the numbers of unencrypted connections count
            encryptionExceptionsView.setVisibility(View.VISIBLE);
            // The count both selects the plural form and fills its placeholder, so a count of 3
            // picks the plural string and prints 3.
            encryptionExceptionsView.setText(
                getResources().getQuantityString(
                    R.plurals.zm_encryption_exceptions_211920,
                    nUnencryptedCount,
                    nUnencryptedCount
                )
            );
            // The listener is set again on each update; a click opens the unencrypted connections
            // sheet under its own tag when shouldShow allows it, and dismisses this sheet in
            // either case.
            encryptionExceptionsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZMActivity activity = (ZMActivity) getActivity();
                    if (null != activity) {
                        FragmentManager fm = activity.getSupportFragmentManager();
                        HashSet<ConfUiEvent> sheetMsgTypes = UnencryptedConnectionsSheet.UNENCRYPTED_TYPES;
                        if (BaseBottomSheet.shouldShow(fm, "InMeetingUnencryptedConnectionsBottomSheet", null)) {
                            new UnencryptedConnectionsSheet().showNow(fm, "InMeetingUnencryptedConnectionsBottomSheet");
                        }
                        dismissSheet(activity.getSupportFragmentManager());
                    }
                }
            });
        } else {
            // A count of zero or less hides the view and clears its text.
            encryptionExceptionsView.setVisibility(View.GONE);
            encryptionExceptionsView.setText("");
        }
    }

    /**
     * Shows where the meeting's data is handled.
     */
    public final void updateDataCenterInfo() {
        // Makes the view visible before the switch; each listed case either sets text or hides the
        // view again, while an unlisted type leaves it visible with whatever text it already had.
        @Nullable CmmConfContext conf = null;
        if (dataCenterView == null) {
            return;
        }
        conf = ConfMgr.getInstance().getConfContext();
        if (conf == null) {
            return;
        }
        dataCenterView.setVisibility(View.VISIBLE);
        switch (conf.getDcRegionInfoType()) {
            case 1:
                // listed data center regions
                if (getActivity() == null) {
                    dataCenterView.setVisibility(View.GONE);
                    break;
                }
                String yourNetRegion = conf.getDcNetRegion();
                if (AppUtils.isEmpty(yourNetRegion)) {
                    dataCenterView.setVisibility(View.GONE);
                    break;
                }
                String region = "";
                ArrayList<String> regionList;
                regionList = conf.getDcRegions();
                if (regionList.size() == 0) {
                    dataCenterView.setVisibility(View.GONE);
                    break;
                } else if (regionList.size() == 1) {
                    // A single region uses the one-region string, with an empty third format
                    // argument.
                    region = regionList.get(0);
                    String dcText = getString(R.string.zm_lbl_in_meeting_info_data_center_zoom_network_one_160920);
                    dcText = String.format(dcText, yourNetRegion, region, "");
                    dataCenterView.setText(dcText);
                    break;
                }
                // For two or more regions, all but the last are joined with ", "; for [A, B, C]
                // the loop runs for i = 0 and 1 and builds "A, B", and CommonUtils.getFromEnd
                // supplies the third format argument.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < regionList.size() - 1; i++) {
                    if (i > 0) {
                        sb.append(", ");
                    }
                    sb.append(regionList.get(i));
                }
                String regions = sb.toString();
                String lastRegion = (String) CommonUtils.getFromEnd(regionList, 1);
                String dcText = getString(R.string.zm_lbl_in_meeting_info_data_center_zoom_network_other_160920);
                dcText = String.format(dcText, yourNetRegion, regions, lastRegion);
                dataCenterView.setText(dcText);
                break;
            case 2:
                // hybrid
                dataCenterView.setText(R.string.zm_lbl_in_meeting_info_data_center_hybrid_network_151960);
                break;
            case 3:
                // custom
                dataCenterView.setText(R.string.zm_lbl_in_meeting_info_data_center_customer_network_151960);
                break;
            case 0:
                dataCenterView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Handles conference UI commands for the sheet.
     */
    public static final class InfoSheetUiHandler extends WeakConfUIHandler<MeetingInfoBottomSheet> {

        public InfoSheetUiHandler(@NonNull MeetingInfoBottomSheet outer) {
            super(outer);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull com.belrozo.videobox.conference.model.message.ConfUICommand<T> command) {
            ZMLog.f(InfoSheetUiHandler.class.getName(), "handleUICommand cmd=%s", command.toString());
            // mRef is the weak reference kept by the superclass; a missing reference or a
            // collected sheet ends handling with false.
            WeakReference<MeetingInfoBottomSheet> ref = this.mRef;
            if (ref == null) {
                return false;
            }
            MeetingInfoBottomSheet dlg = ref.get();
            if (dlg == null) {
                return false;
            }
            // Returns false on every path; for CONF_CMD_STATUS_CHANGED with a CmdResult payload it
            // only requires the payload to be non-null and does not touch the sheet.
            ConfEvent cmd = command.type;
            T payload = command.data;
            if (cmd == ConfEvent.CONF_CMD_STATUS_CHANGED) {
                if (payload instanceof com.belrozo.videobox.conference.model.data.CmdResult) {
                    Objects.requireNonNull((com.belrozo.videobox.conference.model.data.CmdResult) payload);
                }
            }
            return false;
        }
    }

    /**
     * Handles inner messages for the sheet.
     */
    public static final class InfoSheetInnerHandler extends WeakInnerMsgHandler<MeetingInfoBottomSheet> {

        public InfoSheetInnerHandler(@NonNull MeetingInfoBottomSheet outer) {
            super(outer);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> command) {
            ZMLog.f(DIALOG_TAG, "handleInnerMsg msg=%s mRef=" + this.mRef, command.toString());
            boolean handled = false;
            // Updates only when the sheet is still reachable, currently resumed and the message is
            // UNENCRYPTED_CHANGE, and returns true only in that case.
            WeakReference<MeetingInfoBottomSheet> ref = this.mRef;
            if (ref == null) {
                return false;
            }
            MeetingInfoBottomSheet dlg = ref.get();
            if (null != dlg && dlg.isResumed()
                && command.msgType == ConfUiEvent.UNENCRYPTED_CHANGE) {
                HashSet<ConfUiEvent> types = MeetingInfoBottomSheet.unencryptedChangeTypes;
                dlg.updateEncryptionInfo();
                handled = true;
            }
            return handled;
        }
    }
}
