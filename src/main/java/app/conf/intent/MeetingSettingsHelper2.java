/*
 * Static helpers for meeting scheduling screens. They read the signed-in user's settings from
 * PTApp's user-setting object and its meeting helper, fetching both again on every call, and turn
 * them into defaults, flags, labels and lists. When the setting object is null, methods that read
 * it return a fixed fallback such as false, 2, or a list with no settings-derived entries. Several
 * helpers build on each other: the PMI checks combine a boolean resource with isPmiDisabled, the
 * wrapper audio type defers to getDefaultAudioType when locked, and the host lookups compare
 * against getCurrentUserId, which waits until a profile exists. Two methods build and show
 * dialogs.
 */
package app.conf.intent;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.camera2.AppContext2;
import app.chat.input.MessageDialogFragment;
import app.chat.ui.MeetingItem2;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.CustomDCInfo;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.PTUserSetting;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Helpers for meeting schedule settings, backed by the current user's settings
 * and the meeting helper.
 */
public final class MeetingSettingsHelper2 {

    /** Unchecked custom-DC list for the given user id. */
    public static List<CustomDCInfo> getUncheckedCustomDCList(String userId) {
        // Returns a new empty list instead of null, both when settings are missing and when they
        // yield null, so callers such as getApprovedCountText can call size() directly.
        PTUserSetting us = PTApp.getInstance().getUserSetting();
        if (us != null) {
            List<CustomDCInfo> result = us.getUncheckedCustomDC(userId);
            return result != null ? result : new ArrayList<>();
        }
        return new ArrayList<>();
    }

    /**
     * Splits on every comma and drops empty pieces, so "a,,b," gives [a, b]. Pieces are not
     * trimmed, so "a, b" gives "a" and " b". A null input throws NullPointerException at split.
     */
    public static ArrayList<CharSequence> splitCommaSeparated(String emailsStr) {
        ArrayList<CharSequence> emails = new ArrayList<>();
        for (String e : emailsStr.split(",")) {
            if (!TextUtils.isEmpty(e)) {
                emails.add(e);
            }
        }
        return emails;
    }

    /**
     * Wraps each proto in the user's meeting-auth list in a LoginMeetingAuthItem, in list order.
     * The result is empty when the settings or the list are missing.
     */
    public static ArrayList<LoginMeetingAuthItem> getMeetingAuthItems(String userId) {
        ArrayList<LoginMeetingAuthItem> items = new ArrayList<>();
        PTUserSetting us = PTApp.getInstance().getUserSetting();
        if (us != null) {
            PTAppProtos.LoginMeetingAuthProtoList list = us.getMeetingAuths(userId);
            if (list != null) {
                for (PTAppProtos.LoginMeetingAuthProto item : list.getMeetingAuthsList()) {
                    items.add(new LoginMeetingAuthItem(item));
                }
            }
        }
        return items;
    }

    public static boolean isPmiDisabled(String userId) {
        PTUserSetting us = PTApp.getInstance().getUserSetting();
        // Missing settings count as PMI not disabled, so isPmiEnabledForUser then depends only on
        // the resource flag.
        if (us == null) return false;
        return us.isDisablePMI(userId);
    }

    public static boolean isE2eeMeetingEnabled(String userId) {
        PTUserSetting us = PTApp.getInstance().getUserSetting();
        if (us == null) return false;
        // E2EE is available when supported and either not locked or locked in the enabled state. A
        // setting locked off makes it unavailable even when supported.
        return us.isSupportE2eeMeeting(userId)
                && (!us.isLockE2eeMeeting(userId) || us.isEnableE2eeMeeting(userId));
    }

    public static ArrayList<TemplateItem> getMeetingTemplateItems(String userId) {
        ArrayList<TemplateItem> items = new ArrayList<>();
        // The first entry is always a placeholder with an empty id, type 0 and the "never in list"
        // label, so the returned list is never empty. isTemplateChanged treats type 0 as no
        // change.
        String none = AppContext2.getInstance().getString(R.string.zm_lbl_repeat_never_in_list);
        items.add(new TemplateItem("", 0, none != null ? none : ""));

        PTUserSetting us = PTApp.getInstance().getUserSetting();
        if (us == null) return items;

        MeetingInfoProtos.arrMeetingTemplates arr = us.getMeetingTemplates(userId);
        if (arr == null) return items;

        ZMLog.f("getTemplates", "userId==" + userId + " arrMeetingTemplates.getMeetingTemplateCount()==" + arr.getMeetingTemplateCount());
        for (int i = 0; i < arr.getMeetingTemplateCount(); i++) {
            MeetingInfoProtos.MeetingTemplate tp = arr.getMeetingTemplate(i);
            // Null templates are skipped, so the list can be shorter than the reported template
            // count plus one.
            if (tp != null) {
                items.add(new TemplateItem(tp.getTemplateId(), tp.getTemplateType(), tp.getTemplateName()));
            }
        }
        return items;
    }

    public static int getDefaultAudioType(String userId) {
        PTUserSetting us = PTApp.getInstance().getUserSetting();
        if (us == null) {
            return 2;
        }
        // Picks a base value in priority order: PSTN disabled or the VoIP-only default gives 0,
        // the telephony default gives 1, the third-party default gives 3 unless the "both" default
        // is also set, and anything else stays 2.
        int audioType = 2;
        if (us.isDisablePSTN(userId) || us.alwaysUseVoipOnlyAsDefaultAudio(userId)) {
            audioType = 0;
        } else if (us.alwaysUseTelephonyAsDefaultAudio(userId)) {
            audioType = 1;
        } else if (!us.alwaysUseBothAsDefaultAudio(userId) && us.alwaysUse3rdPartyAsDefaultAudio(userId)) {
            audioType = 3;
        }
        // The third-party value needs self telephony. Without it the result drops to 2, or to 0
        // when PSTN is disabled.
        if (audioType == 3 && !us.hasSelfTelephony(userId)) {
            return us.isDisablePSTN(userId) ? 0 : 2;
        }
        // Rechecks PSTN, so a telephony result becomes 0 whenever PSTN is reported disabled.
        if (audioType == 1 && us.isDisablePSTN(userId)) {
            return 0;
        }
        return audioType;
    }

    public static String getDefaultMeetingTopic(String firstName) {
        if (firstName == null) {
            return "";
        }
        // The check is case-sensitive and looks for a lowercase "s" only. "Chris" uses the
        // zm_lbl_xxx_s_meeting_no_s format, while "JAMES" uses zm_lbl_xxx_s_meeting_s. A null
        // string from the resource lookup becomes "".
        if (firstName.endsWith("s")) {
            String text = AppContext2.getInstance().getString(R.string.zm_lbl_xxx_s_meeting_no_s, firstName);
            return text != null ? text : "";
        }
        String text = AppContext2.getInstance().getString(R.string.zm_lbl_xxx_s_meeting_s, firstName);
        return text != null ? text : "";
    }

    public static boolean isPmiEnabledForUser(String userId) {
        // Needs both the zm_config_pmi_enabled boolean resource and a user setting that has not
        // disabled PMI.
        return AndroidUtils.getBooleanResource(AppContext2.getContext(), R.bool.zm_config_pmi_enabled, true)
                && !isPmiDisabled(userId);
    }

    public static boolean isPmiDefaultScheduleAllowed(String userId) {
        return isDefaultScheduleUsePmi(userId) && isPmiEnabledForUser(userId);
    }

    public static int getAudioTypeForMeeting(String userId, MeetingInfoProtos.MeetingInfoProto item) {
        PTUserSetting us = PTApp.getInstance().getUserSetting();
        if (us == null) {
            return 2;
        }
        // Self telephony on the meeting decides first: it gives 3 when the user has self
        // telephony, otherwise 2, or 0 if PSTN is disabled. A null item throws
        // NullPointerException, but only once settings exist.
        if (item.getIsSelfTelephonyOn()) {
            return us.hasSelfTelephony(userId) ? 3 : (!us.isDisablePSTN(userId) ? 2 : 0);
        }
        // Next, telephony off or PSTN disabled gives 0, VoIP off gives 1, and the rest gives 2.
        // Unlike getAudioTypeForWrapper, the user's audio-type lock is not consulted here.
        if (item.getTelephonyOff() || us.isDisablePSTN(userId)) {
            return 0;
        }
        return item.getVoipOff() ? 1 : 2;
    }

    /**
     * Find a meeting item by meetingNumber; if not found by number and the flag is set,
     * falls back to PMI / schedule-for-host based on user/host id.
     */
    public static MeetingInfoProtos.MeetingInfoProto findMeetingItem(boolean isRepeatMeeting, long meetingNumber, String hostId) {
        MeetingHelper mMeetingHelper = PTApp.getInstance().getMeetingHelper();
        if (mMeetingHelper == null) {
            return null;
        }
        // A match by meeting number wins whether or not the meeting repeats.
        MeetingInfoProtos.MeetingInfoProto item = mMeetingHelper.getMeetingItemByNumber(meetingNumber);
        if (item != null) {
            return item;
        }
        // For repeat meetings, a null host id is compared as "". The current user's own PMI item
        // is used only when the ids match; otherwise the host's schedule-for-PMI item is looked up
        // with the original, possibly null, hostId.
        if (isRepeatMeeting) {
            String uid = hostId == null ? "" : hostId;
            if (uid.equals(getCurrentUserId())) {
                return mMeetingHelper.getPmiMeetingItem();
            }
            return mMeetingHelper.getScheduleForPMIByHostId(hostId);
        }
        // Item is null at this point, so a non-repeat miss returns null.
        return item;
    }

    /** Resolve the selected auth item from the auth list. */
    public static LoginMeetingAuthItem findSelectedAuthItem(List<LoginMeetingAuthItem> items, String authId) {
        // An item whose id equals authId, ignoring case, wins and stops the scan. Otherwise the
        // last isUiSelect item seen is returned, or null. For example, with A (UI-selected) then B
        // (id "x"), authId "X" returns B and an empty authId returns A.
        LoginMeetingAuthItem selectedItem = null;
        for (LoginMeetingAuthItem item : items) {
            if (!AppUtils.isEmpty(authId) && authId.equalsIgnoreCase(item.getAuthId())) {
                selectedItem = item;
                break;
            }
            if (item.isUiSelect()) {
                selectedItem = item;
            }
        }
        return selectedItem;
    }

    /** Waits until the current user profile is available and returns its user id. */
    public static String getCurrentUserId() {
        // Calls getCurrentUserProfile repeatedly with no delay or timeout, so the calling thread
        // does not return until a profile exists. A null user id becomes "".
        PTUserProfile userProfile;
        do {
            userProfile = PTApp.getInstance().getCurrentUserProfile();
        } while (userProfile == null);
        String userId = userProfile.getUserID();
        return userId == null ? "" : userId;
    }

    public static String getCountryPolicyLabel(int result) {
        // Result 0 and result 1 select the two country resource strings. Any other value falls
        // back to the same label used for the placeholder template entry.
        if (result == 0) {
            return AppContext2.getInstance().getString(R.string.zm_lbl_allow_country_188709);
        }
        if (result == 1) {
            return AppContext2.getInstance().getString(R.string.zm_lbl_deny_country_188709);
        }
        return AppContext2.getInstance().getString(R.string.zm_lbl_repeat_never_in_list);
    }

    public static String getApprovedCountText(Context context, int blockCountryIp, String userId) {
        String approvedCountTxt;
        // A null context yields "".
        if (context == null) {
            return "";
        }
        String approveCountryCode = context.getString(R.string.zm_lbl_repeat_never_in_list);
        approvedCountTxt = approveCountryCode != null ? approveCountryCode : "";
        // A positive count is capped at the size of the unchecked custom-DC list and joined with
        // the selected-item text. For example, 5 with 3 entries gives "3 …", 2 with 3 entries
        // gives "2 …", and any positive count with an empty list gives "0 …". Zero or negative
        // counts return the placeholder label.
        if (blockCountryIp > 0) {
            int total = getUncheckedCustomDCList(userId).size();
            if (blockCountryIp <= total) {
                total = blockCountryIp;
            }
            return total + " " + context.getString(R.string.zm_accessibility_icon_item_selected_19247);
        }
        return approvedCountTxt;
    }

    /**
     * Display an error message dialog for a scheduling/edit failure based on the error code.
     * @param ret result of scheduling
     * @param inCalendarId alternative host list, used for the alternative host error codes
     * @param isEdit true if is editing meeting
     */
    public static void showScheduleError(int ret, String inCalendarId, boolean isEdit, FragmentActivity activity, String lockSettingErrorStr) {
        // Shows nothing when no activity is given.
        if (activity == null) {
            return;
        }
        String msg = "";
        // The three alternative-host codes put the host list into the message. inCalendarId is
        // split on '#' or ',', only non-empty pieces containing '@' are kept, and they are
        // rejoined with commas. For example, "a@x#bob,c@y" becomes "a@x,c@y". If no piece
        // qualifies the list is "". If the split yields nothing, as with "##", the raw string is
        // kept.
        if (ret == 1113 || ret == 1114 || ret == 1115) {
            String replaceRegex = "#|,";
            String alternativeHostEmails = "";
            String acceptEmail = "";
            if (!AppUtils.isEmpty(inCalendarId)) {
                alternativeHostEmails = inCalendarId;
                String[] orgStrArr = inCalendarId.split(replaceRegex);
                if (orgStrArr.length > 0) {
                    for (String email : orgStrArr) {
                        if (!AppUtils.isEmpty(email) && email.contains("@")) {
                            acceptEmail = acceptEmail + email + ",";
                        }
                    }
                    if (acceptEmail.length() > 1) {
                        alternativeHostEmails = acceptEmail.substring(0, acceptEmail.length() - 1);
                    } else {
                        alternativeHostEmails = acceptEmail;
                    }
                }
            }
            msg = activity.getString(R.string.zm_alert_msg_alterhost_170568, alternativeHostEmails);
        } else if (ret == 3402) {
            msg = activity.getString(R.string.zm_passcode_rule_not_meet_171920);
        } else if (ret == 3403) {
            msg = activity.getString(R.string.zm_passcode_need_stronger_171920);
        } else if (ret == 3105) {
            msg = activity.getString(R.string.zm_alert_pmi_disabled_153610);
        } else if (ret == 3128) {
            // A null lock-setting text is formatted as "".
            msg = activity.getString(R.string.zm_alert_unable_save_meeting_260492, (lockSettingErrorStr == null ? "" : lockSettingErrorStr));
        } else {
            // Any other code uses the edit or schedule failure text, chosen by isEdit, with the
            // numeric code formatted in.
            int resid = (isEdit) ? R.string.zm_msg_edit_meeting_failed_unknown_error : R.string.zm_msg_schedule_failed_unknown_error;
            msg = activity.getString(resid, ret);
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        MessageDialogFragment messageDialogFragment =
                MessageDialogFragment.newInstanceWithMessage(msg);
         // showNow commits the fragment immediately rather than queuing the transaction.
         messageDialogFragment.showNow(fragmentManager, MessageDialogFragment.class.getName());
    }

    /**
     * Show an alert dialog; on OK, scrolls the parent to the given view and flashes its background.
     */
    public static void showAlertDialogScrollToView(Context iContext, String title, String message, View scrollToView, ScrollView scrollParent) {
        // The dialog is assembled from builder fields directly. An empty title or message leaves
        // the builder's default in place.
        AlertDialogBuilder builder = new AlertDialogBuilder(iContext);
        if (!AppUtils.isEmpty(title)) {
            builder.title = title;
        }
        if (!AppUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // On OK nothing happens without a scroll parent. The scroll and the flash run only
                // when the target view is attached to a window.
                if (scrollParent != null) {
                    boolean isScroll = false;
                    if (scrollToView != null && scrollToView.isAttachedToWindow()) {
                        int[] viewPos = new int[]{0, 0};
                        scrollToView.getLocationInWindow(viewPos);
                        int[] parentPos = new int[]{0, 0};
                        scrollParent.getLocationInWindow(parentPos);
                        // Converts the view's in-window top into a scroll offset inside the
                        // parent. For example, a view at y=900 and a parent at y=200 already
                        // scrolled by 300 give 900 - 200 + 300 = 1000.
                        int targetScrollY = viewPos[1] - parentPos[1] + scrollParent.getScrollY();
                        scrollParent.smoothScrollTo(0, targetScrollY);
                        scrollToView.requestFocus();
                        isScroll = true;
                    }

                    // The flash animates the background color between two resource colors with
                    // ARGB interpolation over 1000 ms. A repeat count of 1 plays it twice.
                    if (isScroll) {
                        if (scrollToView != null && scrollToView.isAttachedToWindow()) {
                            ObjectAnimator anim = ObjectAnimator.ofInt(scrollToView, "backgroundColor", new int[]{AppContext2.getInstance().getResources().getColor(R.color.zm_v2_schedule_flashing), AppContext2.getInstance().getResources().getColor(R.color.zm_v2_schedule_force_tip_bg)});
                            anim.setDuration(1000L);
                            anim.setRepeatCount(1);
                            anim.setEvaluator(new ArgbEvaluator());
                            anim.start();
                        }
                    }
                }
            }
        };
        // The OK text comes from the builder's context. The created dialog is stored back in
        // builder.dialog and takes the builder's cancelable flag and dismiss listener.
        android.content.Context context = builder.context;
        builder.positiveText = context.getString(R.string.zm_btn_ok);
        builder.positiveButtonVisible = true;
        ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDialog;
        alertDialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            alertDialog.setOnDismissListener(dismissListener);
        }
        alertDialog.show();
    }

    /**
     * Return true if mic keep original input enabled
     */
    public static boolean isMicKeepOriginalInputEnabled() {
        AudioSessionMgr asm = ConfMgr.getInstance().getAudioObj();
        ZMPolicyDataHelper.BooleanQueryResult micKeepOriInput;
        // True only when the audio object exists and the policy query both succeeded and returned
        // true. A failed query counts as disabled.
        if (asm == null) {
            return false;
        }
        micKeepOriInput = asm.isMicKeepOriInputEnabled();
        return micKeepOriInput != null
                && micKeepOriInput.isSuccess()
                && micKeepOriInput.getResult();
    }

    /**
     * Return true if the approve/block regions or the data regions settings item changed
     */
    public static boolean isRegionSettingChanged(Parcelable le, Parcelable re) {
        // Approve/block items count as changed when the selected type differs or the selected
        // country lists differ.
        if (le instanceof ApproveOrBlockRegionsOptionParcelItem && re instanceof ApproveOrBlockRegionsOptionParcelItem) {
            return ((ApproveOrBlockRegionsOptionParcelItem) le).getmSelectedType() != ((ApproveOrBlockRegionsOptionParcelItem) re).getmSelectedType() ||
                    isSelectedItemsChanged((ApproveOrBlockRegionsOptionParcelItem) le, (ApproveOrBlockRegionsOptionParcelItem) re);

        } else if (le instanceof DataRegionsParcelItem && re instanceof DataRegionsParcelItem) {
            // Data regions are compared by size and containment, so order is ignored: ["a","b"]
            // against ["b","a"] is unchanged. Duplicates affect the result, for example ["a","a"]
            // against ["a","b"] reports no change.
            if (((DataRegionsParcelItem) le).getmSelectDataRegions().size() !=
                    ((DataRegionsParcelItem) re).getmSelectDataRegions().size()) {
                return true;
            }

            for (String dataRegion : ((DataRegionsParcelItem) le).getmSelectDataRegions()) {
                if (!((DataRegionsParcelItem) re).getmSelectDataRegions().contains(dataRegion)) {
                    return true;
                }
            }
        }
        // Arguments of different or other types, including null, report no change.
        return false;
    }

    /**
     * Return true if the selected items is different between the last and the new items.
     */
    private static boolean isSelectedItemsChanged(ApproveOrBlockRegionsOptionParcelItem le,
                                                  ApproveOrBlockRegionsOptionParcelItem re) {
        List<String> ls = le.getmSelectedCountries();
        List<String> rs = re.getmSelectedCountries();
        // A null list on either side, or on both, counts as changed.
        if (ls == null || rs == null) {
            return true;
        }
        if (ls.size() != rs.size()) {
            return true;
        }
        for (String item : ls) {
            if (!rs.contains(item)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWaitingRoomEnabled(MeetingItem2 item, String userId) {
        PTUserSetting us = PTApp.getInstance().getUserSetting();
        if (us == null) {
            return false;
        }
        // A waiting-room setting on the meeting overrides the user default. Missing settings
        // return false even when the item has its own value.
        if (item.hasWaitingRoomSetting()) {
            return item.isEnableWaitingRoom();
        }
        return us.isEnableWaitingRoom(userId);
    }

    /** Whether new meetings are scheduled with the PMI by default. */
    public static boolean isDefaultScheduleUsePmi(String userId) {
        PTUserSetting us = PTApp.getInstance().getUserSetting();
        if (us != null) {
            return us.isDefaultScheduleUsePMI(userId);
        }
        return false;
    }

    public static boolean isTemplateChanged(List<TemplateItem> originalItems, TemplateItem currentItem) {
        // Null originals with a current item count as changed. A null current item or the type-0
        // placeholder counts as unchanged. Otherwise a change means the item is not in the
        // originals according to TemplateItem.equals. Null originals with a non-placeholder item
        // are handled by the first branch.
        if (originalItems == null && currentItem != null) {
            return true;
        }
        if (currentItem == null) {
            return false;
        }
        if (currentItem.getTemplateType() == 0) {
            return false;
        }
        return !originalItems.contains(currentItem);
    }

    public static boolean isPasswordMissing(boolean isPMIMeeting, String userId) {
        PTUserSetting us = PTApp.getInstance().getUserSetting();
        if (us == null) {
            return false;
        }
        boolean isLockPMIRequirePassword = us.isLockPMIRequirePassword(userId);
        // Two cases count as missing. One is a non-PMI meeting whose schedule passcode is locked
        // but not enabled. The other is a PMI meeting whose PMI passcode is locked but has neither
        // the PMI passcode nor the forced join-before-host passcode enabled. && binds tighter than
        // ||, so the PMI clause stands alone.
        return (!us.isEnableRequirePassword(userId)
                && us.isLockScheduleRequirePassword(userId)
                && !isPMIMeeting)

                || isPMIMeeting
                && isLockPMIRequirePassword
                && !us.isEnablePMIRequirePassword(userId)
                && !us.isEnableForcePMIJBHWithPassword(userId);
    }

    /** Whether a passcode is required by the schedule, PMI or join-before-host settings. */
    public static boolean isPasswordRequired(boolean isJoinBeforeHost, boolean isPMIMeeting, String userId) {
        PTUserSetting us = PTApp.getInstance().getUserSetting();
        if (us == null) {
            return false;
        }
        boolean isLockPMIRequirePassword = us.isLockPMIRequirePassword(userId);
        // Any one of three cases makes the passcode required. The first is a non-PMI meeting whose
        // schedule passcode is both enabled and locked.
        boolean scheduleRequired = us.isEnableRequirePassword(userId)
                && us.isLockScheduleRequirePassword(userId)
                && !isPMIMeeting;
        // The join-before-host case covers PMI meetings that allow joining before the host, with
        // the forced passcode on and the new waiting-room logic off. It also applies with the PMI
        // lock off when the require-password feature is unsupported.
        boolean joinBeforeHostRequired = (isLockPMIRequirePassword || !us.isSupportFeatureRequirePassword(userId))
                && isJoinBeforeHost
                && isPMIMeeting
                && us.isEnableForcePMIJBHWithPassword(userId)
                && !us.isEnableWaitingRoomNewLogic(userId);
        boolean pmiRequired = isLockPMIRequirePassword
                && us.isEnablePMIRequirePassword(userId)
                && isPMIMeeting;
        return scheduleRequired || joinBeforeHostRequired || pmiRequired;
    }

    /** Whether the passcode setting is locked on for the meeting. */
    public static boolean isPasswordNeededForMeeting(boolean isPMIMeeting, boolean isRepeatMeeting, String userId) {
        PTUserSetting us = PTApp.getInstance().getUserSetting();
        if (us == null) {
            return false;
        }
        boolean isLockPMIRequirePassword = us.isLockPMIRequirePassword(userId);
        // For a non-PMI meeting, the schedule passcode must be enabled and locked. A PMI meeting
        // needs the PMI lock, and then either a non-repeat meeting with the PMI passcode enabled,
        // or a repeat meeting with the forced join-before-host passcode and the new waiting-room
        // logic off.
        return (us.isEnableRequirePassword(userId)
                && us.isLockScheduleRequirePassword(userId)
                && !isPMIMeeting)
                || isPMIMeeting
                && isLockPMIRequirePassword
                && ((!isRepeatMeeting && us.isEnablePMIRequirePassword(userId))
                || (us.isEnableForcePMIJBHWithPassword(userId) && isRepeatMeeting && !us.isEnableWaitingRoomNewLogic(userId)));
    }

    public static MeetingItem2 getMeetingWrapperForHost(String hostId) {
        // A null host or the current user's id selects the user's own PMI meeting.
        // Short-circuiting skips the waiting getCurrentUserId when hostId is null. Other hosts use
        // their schedule-for-PMI item, or null.
        if (hostId == null || getCurrentUserId().equals(hostId)) {
            return getPmiMeetingWrapper();
        }

        MeetingHelper mh = PTApp.getInstance().getMeetingHelper();
        if (mh == null) {
            return null;
        } else {
            MeetingInfoProtos.MeetingInfoProto item = mh.getScheduleForPMIByHostId(hostId);
            return item == null ? null : MeetingItem2.fromProto(item);
        }
    }

    public static boolean isJoinBeforeHostEnabled(MeetingItem2 item, String userId) {
        PTUserSetting us = PTApp.getInstance().getUserSetting();
        if (us == null) {
            return false;
        }
        // When the setting is locked, the account default replaces the meeting's own flag. The
        // item is read only when unlocked.
        return us.isLockJoinBeforeHost(userId) ?
                us.alwaysEnableJoinBeforeHostByDefault(userId) : item.isCanJoinBeforeHost();

    }

    /** Whether a PMI meeting has no enforced passcode. */
    public static boolean isPmiPasswordNotEnforced(boolean isPMIMeeting, String userId) {
        PTUserSetting us = PTApp.getInstance().getUserSetting();
        if (us == null) {
            return false;
        }
        // True only for PMI meetings where neither the PMI passcode nor the forced
        // join-before-host passcode is enabled.
        return isPMIMeeting
                && !us.isEnablePMIRequirePassword(userId)
                && !us.isEnableForcePMIJBHWithPassword(userId);
    }

    public static boolean isPasswordEnforced(boolean isPMIMeeting, boolean isRepeatMeeting, String userId) {
        PTUserSetting us = PTApp.getInstance().getUserSetting();
        if (us == null) {
            return false;
        }
        // Evaluates as ((PMI and forced join-before-host and not new waiting-room logic) or PMI
        // passcode enabled) and repeat, or schedule passcode enabled and not repeat. For a repeat
        // meeting, the PMI passcode setting therefore counts even when isPMIMeeting is false.
        return (isPMIMeeting &&
                us.isEnableForcePMIJBHWithPassword(userId)
                && !us.isEnableWaitingRoomNewLogic(userId)
                || us.isEnablePMIRequirePassword(userId)) && isRepeatMeeting

                || us.isEnableRequirePassword(userId) && !isRepeatMeeting;
    }

    public static long getPmiMeetingNumber() {
        MeetingHelper mh = PTApp.getInstance().getMeetingHelper();
        // Prefers the meeting number of the helper's PMI item. Without a helper or an item, it
        // falls back to the profile's room meeting id, and to 0 when there is no profile.
        if (mh == null) {
            PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
            return profile != null ? profile.getRoomMeetingID() : 0L;
        } else {
            MeetingInfoProtos.MeetingInfoProto item = mh.getPmiMeetingItem();
            if (item == null) {
                PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
                return profile != null ? profile.getRoomMeetingID() : 0L;
            } else {
                return item.getMeetingNumber();
            }
        }
    }

    /** PMI number of the given alternative host, or of the current user. */
    public static long getAltHostPmi(String hostId) {
        if (hostId == null || getCurrentUserId().equals(hostId)) {
            return getPmiMeetingNumber();
        }

        PTApp ptApp = PTApp.getInstance();
        int altHostCount = ptApp.getAltHostCount();
        // Scans alternative hosts by index for an exact, case-sensitive host id match. Returns 0
        // when none matches.
        for (int i = 0; i < altHostCount; i++) {
            MeetingInfoProtos.AlterHost item = ptApp.getAltHostAt(i);
            if (item != null && item.getHostID().equals(hostId)) {
                return item.getPmi();
            }
        }
        return 0L;
    }

    public static boolean isOnlyAuthUsersCanJoin(MeetingItem2 item, String userId) {
        PTUserSetting us = PTApp.getInstance().getUserSetting();
        if (us == null) {
            return false;
        }
        // When the setting is locked, the account default replaces the meeting's own flag.
        return us.isLockOnlyAuthUsersCanJoin(userId) ?
                us.isDefaultEnableOnlyAuthUsersCanJoin(userId) : item.isOnlyAuthUsersCanJoin();

    }

    public static MeetingItem2 getPmiMeetingWrapper() {
        MeetingHelper mh = PTApp.getInstance().getMeetingHelper();
        // Returns null when the helper or the PMI item is absent; otherwise a MeetingItem2 built
        // from the proto.
        if (mh == null) {
            return null;
        } else {
            MeetingInfoProtos.MeetingInfoProto item = mh.getPmiMeetingItem();
            return item == null ? null : MeetingItem2.fromProto(item);
        }
    }

    public static boolean isE2eeEnabledForMeeting(MeetingItem2 item, String userId) {
        // Account-level availability from isE2eeMeetingEnabled is checked first.
        if (!isE2eeMeetingEnabled(userId)) {
            return false;
        }
        // For an existing meeting, a locked setting decides the value; when unlocked, the
        // meeting's own flag is used. With no meeting, E2EE is on only when supported and enabled.
        if (item != null) {
            PTUserSetting us = PTApp.getInstance().getUserSetting();
            if (us != null && us.isLockE2eeMeeting(userId)) {
                return us.isEnableE2eeMeeting(userId);
            }
            return item.isE2eeMeeting();
        } else {
            PTUserSetting us = PTApp.getInstance().getUserSetting();
            return us != null && us.isSupportE2eeMeeting(userId) && us.isEnableE2eeMeeting(userId);
        }
    }

    public static int getAudioTypeForWrapper(MeetingItem2 item, String userId) {
        PTUserSetting us = PTApp.getInstance().getUserSetting();
        if (us == null) {
            return 2;
        }
        // A locked audio type ignores the meeting and returns getDefaultAudioType. Otherwise the
        // mapping is the same as in getAudioTypeForMeeting, but reads the MeetingItem2 flags and
        // throws on a null item.
        if (us.isLockAudioType(userId)) {
            return getDefaultAudioType(userId);
        }
        if (item.isSelfTelephonyOn()) {
            return us.hasSelfTelephony(userId) ? 3 : (!us.isDisablePSTN(userId) ? 2 : 0);
        }
        if (item.isTelephonyOff() || us.isDisablePSTN(userId)) {
            return 0;
        }
        return item.isVoipOff() ? 1 : 2;
    }

    /** Whether the meeting uses third-party audio: telephone and computer audio off, other audio given. */
    public static boolean resolveAudioFlag(boolean telephonyOff, boolean voipOff, String otherAudioInfo) {
        // All three conditions must hold, so an empty info string gives false even when both audio
        // kinds are off.
        return telephonyOff && voipOff && !AppUtils.isEmpty(otherAudioInfo);
    }
}
