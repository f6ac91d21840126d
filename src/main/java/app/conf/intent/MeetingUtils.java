/*
 * Static helpers that read and drive the state of the current meeting through the shared ConfMgr
 * instance. Most queries fetch the conference context, conference status, user list, or audio,
 * video and record managers, and return a default (false, 0, "" or null) when any of them is
 * missing. Actions build on those queries: audio helpers turn the audio session on and off, switch
 * the speaker and dial out to the user's phone; leave helpers report a reason, notify the PT side
 * and finish the conference activity; UI helpers fill the title bar, show dialogs and draw a
 * watermark bitmap. State is shared through ConfDataHelper flags, PreferenceUtil keys and
 * AudioStatusManager, so tryAutoCallMyPhone must run before startCallOutToPhone sets the flag it
 * checks, and leaveConfForError maps the error through mapErrorCodeToLeaveReason before leaving.
 */
package app.conf.intent;

import androidx.collection.LongSparseArray;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.camera2.AppContext2;
import app.camera2.AppHandlers;
import app.broadcast.PtBroadcastReceiver;
import app.client.core.util.ThemeUtils;
import app.meeting.dialogs.AudioSwitchDialog;
import app.meeting.dialogs.AutoCallingDialog;
import app.meeting.dialogs.RecordingDisclaimerFragment;
import app.dialogs.StartMeetingConfirmDialog;
import app.chat.input.CallMyPhoneFragment;
import app.chat.input.CountryCodeHelper;
import app.chat.input.MessageDialogFragment;
import app.chat.input.SessionFragments;
import conf.ui.userdialog.qa.PracticeFragment;
import conf.ui.userdialog.qa.ViewOnlyFragment;
import app.meetinginfo.MeetingInfoCache;
import app.share.state.StateSnapshot;
import app.launch.polling.PollingInfo;
import app.conf.audio.AudioStatusManager;
import app.conf.audio.ConfInstManager;
import app.conf.audio.ConfStatusManager;
import app.chat.ui.MeetingInfoBottomSheet;
import app.chat.ui.ParticipantItem2;
import app.chat.ui.TipToastDialog;
import app.video.scene.BaseVideoScene;
import app.video.scene.ShareScene;
import app.util.AppUtils.AndroidUtils;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;
import app.util2.DeviceQuirks;
import app.util2.DeviceUtils;
import app.util2.FileUtils;
import app.util2.NetworkUtil;
import app.util2.UiUtils;
import app.ui.quicksearch.AppToast;
import app.analytics.MeetingAnalytics;

import com.brivivel.zoom.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrozo.cmmlib.AppUtil;
import com.belrozo.cmmlib.ZoomAppPropData;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.broadcast.model.leave.LeaveBroadcast;
import com.belrozo.videobox.broadcast.model.leave.LeaveBroadcastWithLimit;
import com.belrozo.videobox.broadcast.model.leave.LeaveBroadcastWithNetworkCode;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.LeaveReasonErrorDesc;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.bo.BOUtil;
import com.belrozo.videobox.confapp.component.ZMConfEnumViewMode;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMReturnToConfIntentWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMReturnToShareLocalFileIntentWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartGroupCall;
import com.belrozo.videobox.confapp.poll.PollingMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.MonitorLogService;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.ActivityStartHelper;
import com.belrozo.videobox.util.BuddyLookup;
import com.belrozo.videobox.util.PermissionChecker;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.util.PtIpcHelper;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.view.ConfToolbar;
import com.belrozo.videobox.view.IMView;
import com.belrozo.videobox.view.video.VideoUnit2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.webrtc.voiceengine.VoiceEngineCompat;

import us.belrozo.mdm.MdmPolicy;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.ZMLog;

/**
 * 会议工具类.
 */
public final class MeetingUtils {

    public static boolean isFeatureAvailable() {
      // Returns false unconditionally and reads no meeting state, so callers that branch on it
      // always take their disabled path.
      return false;
    }

    public static int getUserRankFromRef(ParticipantItem2 item) {
        // Prefers the user object already cached on the participant item and falls back to a
        // lookup by node id only when that is null. getUserRank accepts a null user, so an unknown
        // node still gets a rank (0, 1 or 7).
        CmmUser user = item.user;
        if (user == null) {
            user = ConfMgr.getInstance().getUserById(item.nodeId);
        }
        return getUserRank(item, user);
    }

    public static void setSpeakerphoneStatus(boolean isOn) {
        // With no audio manager the preference is neither stored nor tracked.
        AudioSessionMgr mgr = ConfMgr.getInstance().getAudioObj();
        if (null == mgr) {
            return;
        }
        // The native side takes the preference as an int: 1 for on, 0 for off.
        mgr.setPreferedLoudSpeakerStatus(isOn ? 1 : 0);
        // Runs after the preference is stored, so the status manager reads the new speaker state.
        AudioStatusManager.instance.updateLoudSpeaker();
        // The snapshot requires all five containers; only map3 gets an entry, the audio route info
        // under key 11, and the others stay empty.
        SparseBooleanArray map0 = new SparseBooleanArray();
        SparseIntArray map1 = new SparseIntArray();
        LongSparseArray map2 = new LongSparseArray<>();
        SparseArray map3 = new SparseArray<>();
        SparseArray map4 = new SparseArray<>();
        // The tracked item id depends only on the new state: 73 when switching on, 74 when
        // switching off.
        int itemId = isOn ? 73 : 74;
        map3.put(11, MeetingAnalytics.getAudioRouteInfo());
        MonitorLogService.eventTrack(new StateSnapshot(0, 1, 77, itemId,
                map0, map1, map2, map3, map4, (byte) 0));
    }

    public static boolean tryAutoCallMyPhone(ZMActivity activity) {
        // The flag is set by startCallOutToPhone before a dial-out starts and is cleared again
        // only when that dial-out fails, so once a call-out has started this returns false on
        // every later call.
        ConfDataHelper dataHelper = ConfDataHelper.getInstance();
        if (dataHelper.ismIsAutoCalledOrCanceledCall()) {
            return false;
        }
        boolean needDialOut = false;
        // A do/while(false) block serves as a breakable sequence: each failed check breaks out
        // with needDialOut still false, and only reaching the end sets it true.
        do {
            if (ConfMgr.getInstance().isJoinWithOutAudio()) {
                ZMLog.info("ZmMeetingUtils", "checkIfNeedAutoCallMyPhone isJoinWithOutAudio=%b",
                        ConfMgr.getInstance().isJoinWithOutAudio());
                break;
            }
            CmmConfContext context = ConfMgr.getInstance().getConfContext();
            if (context == null) {
                break;
            }
            if (!context.isPTLogin()) {
                ZMLog.info("ZmMeetingUtils", "checkIfNeedAutoCallMyPhone no login");
                break;
            }
            // A launch with reason 1 that is itself a call, and not share-only, already has phone
            // audio, so no dial-out is made.
            if (context.getLaunchReason() == 1
                    && context.isCall() && !context.isShareOnlyMeeting()) {
                ZMLog.info("ZmMeetingUtils",
                        "checkIfNeedAutoCallMyPhone launchReason=%d isCall=%b isShareOnlyMeeting=%b",
                        context.getLaunchReason(), context.isCall(), context.isShareOnlyMeeting());
                break;
            }
            Bundle appContextParams = context.getAppContextParams();
            // The caller can veto dial-out through this app-context flag; a missing key counts as
            // false.
            if (appContextParams.getBoolean("no_dial_out_to_phone", false)) {
                ZMLog.info("ZmMeetingUtils", "checkIfNeedAutoCallMyPhone CONF_PARAM_NO_DIAL_OUT is true");
                break;
            }
            MeetingInfoProtos.MeetingInfoProto meetingItem = context.getMeetingItem();
            if (meetingItem == null) {
                ZMLog.info("ZmMeetingUtils", "checkIfNeedAutoCallMyPhone meetingItem is null");
                break;
            }
            if (meetingItem.getTelephonyOff()) {
                ZMLog.info("ZmMeetingUtils", "checkIfNeedAutoCallMyPhone meetingItem Telephony is Off");
                break;
            }
            // The meeting item must allow call-out (type not 0) and list at least one call-out
            // country code, or there is nowhere to dial.
            if (meetingItem.getSupportCallOutType() == 0) {
                ZMLog.info("ZmMeetingUtils", "checkIfNeedAutoCallMyPhone not support call out");
                break;
            }
            if (meetingItem.getCalloutCountryCodesCount() == 0) {
                ZMLog.info("ZmMeetingUtils", "checkIfNeedAutoCallMyPhone call out country number is 0");
                break;
            }
            ZMLog.info("ZmMeetingUtils", "checkIfNeedAutoCallMyPhone isViewOnlyMeeting=%b inSilentMode=%b",
                    ConfMgr.getInstance().isViewOnlyMeeting(), context.inSilentMode());
            // View-only attendees and users held in silent mode are never dialled automatically.
            if (ConfMgr.getInstance().isViewOnlyMeeting()
                    || context.inSilentMode()) {
                break;
            }
            needDialOut = true;
        } while (false);
        if (!needDialOut) {
            return false;
        }
        // Null unless both a saved number and a saved country code exist; see
        // getCallMePhoneNumber.
        String phoneNumber = getCallMePhoneNumber();
        if (AppUtils.isEmpty(phoneNumber)) {
            return false;
        }
        CmmUser myUser = ConfMgr.getInstance().getMyself();
        if (myUser == null) {
            return false;
        }
        ConfAppProtos.CmmAudioStatus myAudioStatus = myUser.getAudioStatusObj();
        if (myAudioStatus == null) {
            return false;
        }
        // Audio type 0 is the same case disconnectAudio handles by turning the audio session off,
        // so that session is closed before the phone call-out starts.
        if (0 == myAudioStatus.getAudiotype()) {
            setAudioSessionOn(false);
        }
        // The return value is true once the call-out has been requested, even if
        // startCallOutToPhone later finds no conference status or the call-out fails.
        startCallOutToPhone(activity, phoneNumber);
        return true;
    }

    public static boolean inSilentMode() {
        // No conference context means no silent mode, so this returns false before a meeting
        // exists.
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfContext context = confMgr.getConfContext();
        if (context == null) {
            return false;
        }
        return context.inSilentMode();
    }

    public static void startInstantMeeting(FragmentActivity activity, boolean isVideoOn, boolean usePMI) {
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        // The video and PMI choices are saved on the meeting helper only when one exists; the
        // start below proceeds either way.
        if (null != helper) {
            helper.setAlwaysMobileVideoOn(isVideoOn);
            helper.setAlwaysUsePMI(usePMI);
        }
        // The start mode is 3 with video on and 4 with video off; shareLocalFile uses the same
        // pair.
        ZMStartGroupCall call = new ZMStartGroupCall(null, isVideoOn ? 3 : 4, null);
        int ret = call.startConfrence(activity);
        ZMLog.info("ZmMeetingUtils", "logStartMeeting: videoOn=%b, usePMI=%b, ret=%d", isVideoOn, usePMI,
                ret);
        // Any nonzero result is shown to the user in an error dialog carrying that code; analytics
        // record only starts that returned 0.
        if (ret != 0) {
            ZMLog.error("ZmMeetingUtils", "logStartMeeting: videoOn=%b, usePMI=%b, start meeting failed!",
                    isVideoOn, usePMI);
            IMView.StartMeetingErrorDialog.show(activity.getSupportFragmentManager(),
                    IMView.StartMeetingErrorDialog.class.getName(), ret);
        } else {
            MeetingAnalytics.trackStartMeeting(isVideoOn, usePMI);
        }
    }

    public static void unmuteAudio() {
        // Without an audio manager the method logs and returns, leaving the mute flag untouched.
        AudioSessionMgr mgr = ConfMgr.getInstance().getAudioObj();
        if (null == mgr) {
            ZMLog.error("ZmMeetingUtils", "muteAudio: get audioMgr failed");
            return;
        }
        final ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfContext confContext = confMgr.getConfContext();
        // With no conference context nothing happens at all, so the mute-by-self flag is changed
        // only when there is a context to restore it from.
        if (confContext != null) {
            // The option word is read before the flag changes so the old value can be rebuilt from
            // it if the command fails.
            long confOption = confContext.getConfOption();
            mgr.setMutebySelfFlag(false);
            //假转真失败，设置原来假值
            if (!confMgr.handleUserCmd(57, 0L)) {
                mgr.setMutebySelfFlag(confContext.getOldMuteMyselfFlag(confOption));
            }
        }
    }

    public static void leaveConf(ConfActivity confActivity) {
        // A null activity makes this a no-op: the conference is not left either.
        if (confActivity != null) {
            ZMLog.info("ZmMeetingUtils", "leaveCall");
            // The activity is finished first and the conference left second; endCall uses the same
            // order.
            confActivity.finish(true);
            ConfMgr.getInstance().leaveConference();
        }
    }

    public static void endCall(ConfActivity confActivity) {
        // Same steps as leaveConf, but ends the conference instead of leaving it; nothing happens
        // for a null activity.
        if (confActivity != null) {
            ZMLog.info("ZmMeetingUtils", "endCall");
            confActivity.finish(true);
            ConfMgr.getInstance().endConference();
        }
    }

    public static boolean isDirectShareClient() {
        // View-only meetings never count as direct-share clients, whatever the context says.
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            return false;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        return confContext.isDirectShareClient();
    }

    /**
     * Meeting info bottom sheet 显示.
     */
    public static void bindMeetingInfoView(final ZMActivity aty, View titleView, ConfParams params,
            final boolean canShowMeetingInfo, boolean isLightMode) {
        // Both the activity and the title view are required; the three child views found below are
        // assumed to exist in titleView.
        if (aty == null || titleView == null) {
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        // The title, encryption icon and drop-down arrow are looked up by id inside the passed
        // view, not the activity.
        TextView tvTitle = titleView.findViewById(R.id.txtMeetingNumber);
        ImageView imgEncryption = titleView.findViewById(R.id.encryption);
        ImageView imgDropDown = titleView.findViewById(R.id.dropDown);
        // When the params disable the meeting-id text, all three views are hidden and no click
        // handler or description is set.
        if (params != null && params.isMeetingIdTextDisabled()) {
            tvTitle.setVisibility(View.GONE);
            imgEncryption.setVisibility(View.GONE);
            imgDropDown.setVisibility(View.GONE);
            return;
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }

        // E2E meetings use a smaller 14sp fixed title; breakout rooms show the room name; other
        // meetings pick a 16sp title below.
        if (confContext.isE2EEncMeeting()) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvTitle.setText(R.string.zm_e2e_meeting_title_171869);
        } else if (!BOUtil.isInBOMeeting()) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            Handler handler = AppHandlers.mainHandler;
            String title;
            // A cached custom meeting id wins; with none cached the title falls back to an empty
            // string and then to a device-dependent label.
            if (MeetingInfoCache.getInstance().currentMeeting != null) {
                title = MeetingInfoCache.getInstance().currentMeeting.getCustomMeetingId();
            } else {
                title = "";
            }
            // With no custom id, tablets and large screens that are not Chromebooks, and wearable
            // devices, get the meeting-info title; every other device shows the app name.
            if (!AppUtils.isEmpty(title)) {
                tvTitle.setText(title);
            } else if (!DeviceUtils.isChromebook(aty) && (DeviceUtils.isTablet(aty)
                    || DeviceUtils.isLargeScreen(aty)) || DeviceQuirks
                    .isWearableDevice()) {
                tvTitle.setText(R.string.zm_title_meeting_info_211508);
            } else {
                tvTitle.setText(R.string.zm_app_name);
            }
        } else {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvTitle.setText(BOUtil.getMyBOMeetingName(2));
        }

        // The accessibility description starts from whichever title was just set, then adds the
        // meeting-info and detail labels only when the sheet can be opened.
        StringBuilder builder = new StringBuilder();
        builder.append(tvTitle.getText());
        builder.append(", ");
        if (canShowMeetingInfo) {
            builder.append(aty.getString(R.string.zm_lbl_meeting_info));
            builder.append(", ");
            builder.append(aty.getString(
                    R.string.zm_sip_sms_session_member_item_detail_desc_137657));
            builder.append(", ");
        }

        // Each icon has a light and a dark variant chosen by isLightMode.
        int dropDownResId = isLightMode ? R.drawable.ic_drop_down :
                R.drawable.ic_drop_down_on_dark;
        int ecbResId = isLightMode ? R.drawable.ic_encryption_ecb :
                R.drawable.ic_encryption_ecb_on_dark;
        int gcmResId = isLightMode ? R.drawable.ic_encryption_gcm :
                R.drawable.ic_encryption_gcm_on_dark;
        int e2eResId = isLightMode ? R.drawable.ic_encryption_e2e :
                R.drawable.ic_encryption_e2e_on_dark;
        // Below API 24 the ECB and GCM icons switch to a single variant regardless of isLightMode;
        // the E2E and drop-down icons keep their themed choice.
        if (!AndroidUtils.isApiAtLeast24()) {
            ecbResId = R.drawable.icon_ecb;
            gcmResId = R.drawable.icon_gcm;
        }
        // When meeting info cannot be shown the arrow becomes a transparent drawable, so the view
        // keeps its slot without showing anything.
        Drawable dropDownDrawable = aty.getDrawable(canShowMeetingInfo ? dropDownResId :
                R.drawable.zm_transparent);
        if (dropDownDrawable != null) {
            // Bounds are set to the drawable's own minimum size before it is used as a background.
            dropDownDrawable.setBounds(0, 0, dropDownDrawable.getMinimumWidth(),
                    dropDownDrawable.getMinimumHeight());
        }
        Drawable encryptionDrawable;
        // The context is fetched again here; a null context counts as not E2E.
        if (ConfMgr.getInstance().getConfContext() != null ?
                ConfMgr.getInstance().getConfContext().isE2EEncMeeting() :
                false) {
            encryptionDrawable = aty.getDrawable(e2eResId);
            builder.append(aty.getString(R.string.zm_e2e_meeting_encryption_msg_171869));
        } else {
            // Algorithm 1 uses the ECB icon and label; 2 uses GCM, with the unencrypted icon when
            // unencrypted data exists; any other value gets a transparent icon and adds nothing to
            // the description.
            int encryptionAlg = confContext.getConfEncryptionAlg();
            if (encryptionAlg == 1) {
                encryptionDrawable = aty.getDrawable(ecbResId);
                builder.append(aty.getString(R.string.zm_lbl_encryption_ecb_155209));
            } else if (encryptionAlg == 2) {
                boolean hasUnencryptedData = ConfMgr.getInstance().getConfContext() != null ?
                        ConfMgr.getInstance().hasUnencryptedData() : false;
                encryptionDrawable = aty.getDrawable(
                        hasUnencryptedData ? R.drawable.ic_unencrypted : gcmResId);
                builder.append(aty.getString(R.string.zm_lbl_encryption_gcm_155209));
            } else {
                encryptionDrawable = aty.getDrawable(R.drawable.zm_transparent);
            }
        }

        if (encryptionDrawable != null) {
            encryptionDrawable.setBounds(0, 0, encryptionDrawable.getMinimumWidth(),
                    encryptionDrawable.getMinimumHeight());
        }
        imgEncryption.setVisibility(View.VISIBLE);
        imgEncryption.setBackground(encryptionDrawable);
        imgDropDown.setVisibility(View.VISIBLE);
        imgDropDown.setBackground(dropDownDrawable);

        // Only a clickable title opens the meeting-info sheet; otherwise the encryption icon set
        // visible just above is hidden again.
        if (canShowMeetingInfo) {
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MeetingInfoBottomSheet.showSheet(aty.getSupportFragmentManager());
                }
            });
        } else {
            imgEncryption.setVisibility(View.GONE);
        }
        // For example, title "My Room", info shown and algorithm 2 give "My Room, <meeting info>,
        // <detail>, <GCM label>" with each label read from resources.
        titleView.setContentDescription(builder.toString());
    }

    /**
     * 返回会议界面.
     */
    public static void returnToConf(Context context) {
        // The context is logged through toString, so it must not be null.
        ZMLog.info("ZmMeetingUtils", "returnToConf, context=%s",
                context.toString());
        // A fresh return-to-conference intent wrapper is built on each call and handed to the
        // launcher; analytics are tracked after the launch call returns.
        ZMReturnToConfIntentWrapper intent = new ZMReturnToConfIntentWrapper();
        PreMeetingUtils.launchConfActivity(context, intent);
        MeetingAnalytics.trackReturnToConf();
    }

    public static boolean isInBOMeeting() {
        // False when there is no breakout-room manager.
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        return boMgr != null && boMgr.isInBOMeeting();
    }

    public static int[] getAttendeeCounts(boolean includeViewOnly, boolean includeSilent) {
        // len counts silent-mode users and is filled only on the includeSilent path; it is
        // returned as the second element.
        int len = 0;
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();

        // A missing conference status counts as no remote or assistant admin.
        final boolean hasRemoteAdmin = confStatus == null ? false
                : confStatus.isRemoteAdminExisting();
        final boolean hasAssistantAdmin = confStatus == null ? false
                : confStatus.isAssistantAdminExisting();

        int count = 0;
        // This branch adds the view-only user count to getCachedUserCount and never adds the remote or
        // assistant admin.
        if (includeViewOnly) {
            count = ConfMgr.getInstance().getViewOnlyUserCount() + ConfStatusManager.instance
                                                                                .getCachedUserCount();
        } else if (includeSilent) {
            CmmUserList userList = ConfMgr.getInstance().getUserList();
            if (userList != null) {
                int userCount = userList.getUserCount();
                // Users in silent mode are counted in both len and count; other users are counted
                // only with auth status 3; null entries are skipped.
                for (int i = 0; i < userCount; ++i) {
                    CmmUser user = userList.getUserAt(i);
                    if (user == null) {
                        continue;
                    }
                    if (user.inSilentMode()) {
                        ++len;
                    } else if (user.getUserAuthStatus() != 3) {
                        continue;
                    }

                    // Example: users A (silent), B (auth status 3), C (other) plus a remote admin
                    // give count 3 and len 1.
                    ++count;
                }
                // The admin increments sit inside the null check, so with no user list this path
                // returns {0, 0}.
                if (hasRemoteAdmin) {
                    ++count;
                }
                if (hasAssistantAdmin) {
                    ++count;
                }
            }
        } else {
            // A user who can admit others sees the cached user count; anyone else sees the client
            // count without on-hold users.
            final boolean admit = canAdmitWithoutHost();
            if (admit) {
                count = ConfStatusManager.instance.getCachedUserCount();
            } else {
                count = ConfMgr.getInstance().getClientWithoutOnHoldUserCount(true);
            }

            if (hasRemoteAdmin) {
                ++count;
            }
            if (hasAssistantAdmin) {
                ++count;
            }
        }

        // The result is {count, len}; callers index it as 0 and 1.
        int[] counts = new int[2];
        counts[0] = count;
        counts[1] = len;
        return counts;
    }

    public static void copyInviteLink(ZMActivity activity, boolean i2g, boolean idr) {
        if (activity == null) {
            return;
        }
        // Nothing is copied if the permission check fails.
        if (!PermissionChecker.check(activity)) {
            return;
        }
        // The link comes from the conference context; null is the fallback used when there is no
        // context.
        ClipboardUtil.copyText(activity, getJoinMeetingUrlForInviteCopy(null));

        String message = activity.getString(R.string.zm_lbl_turn_on_auto_copy_invite_link_topic_155922);
        // With idr the tip is a plain toast right away; otherwise it is pushed as a UI task and
        // shown later as a tip dialog.
        if (idr) {
            AppToast.show(activity, message, 1);
        } else {
            // The task runs with the activity the task manager delivers as its callback, not the
            // one captured here, which is why it re-checks the type.
            activity.getNonNullEventTaskManagerOrThrowException().push("sinkCopyInviteLinkAndShowTip",
                    new UiTask("sinkCopyInviteLinkAndShowTip") {
                        @Override
                        public void run(ShareCallback callback) {
                            ZMLog.info("ZmMeetingUtils", "copyInviteLinkAndShowTip");
                            if (callback instanceof ZMActivity) {
                                ZMActivity activity = (ZMActivity) callback;
                                // The tip dialog stays for 4000 ms and takes i2g as its last
                                // argument.
                                TipToastDialog.show(activity.getSupportFragmentManager(),
                                        message, 4000L, i2g);
                                // Screen-reader users also hear the same message announced on the
                                // window's decor view.
                                if (AndroidUtils.isAccessibilityServiceActive(activity)) {
                                    AndroidUtils.announceViewResource(activity.getWindow().getDecorView(),
                                            R.string.zm_lbl_turn_on_auto_copy_invite_link_topic_155922);
                                }
                            } else {
                                Handler handler = AppHandlers.mainHandler;
                                // When the callback is not a ZMActivity nothing is shown; with
                                // full logging on, the task throws instead so the case shows up.
                                if (PTApp.isEnableFullLog) {
                                    throw new NullPointerException("ZmMeetingUtils copyInviteLinkAndShowTip");
                                }
                            }
                        }
                    }, true);
        }
    }

    public static String getLiveChannelName() {
        // Only the first channel that is on is used; live off, or no channel on, gives an empty
        // string.
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus != null && confStatus.isLiveOn()) {
            for (int i = 0, count = confStatus.getLiveChannelsCount(); i < count; i++) {
                if (confStatus.isLiveChannelsOn(i)) {
                    return confStatus.getLiveChannelsName(i);
                }
            }
        }
        return "";
    }

    public static boolean resumeCloudRecord() {
        // Returns the result of resumeCMR only when a record manager exists and cloud recording
        // can be controlled; otherwise false.
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if (recordMgr == null) {
            return false;
        }
        if (recordMgr.canControlCMR() && recordMgr.canControlCMR()) {
            return recordMgr.resumeCMR();
        }
        return false;
    }

    public static boolean startCloudRecord() {
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        // The checks short-circuit, so startCMR is called only when starting is allowed, and
        // analytics record only a successful start.
        if (recordMgr != null && recordMgr.canStartCMR() && recordMgr.startCMR()) {
            MeetingAnalytics.trackCloudRecord(true, true);
            return true;
        }
        return false;
    }

    public static boolean pauseCloudRecord() {
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        return recordMgr != null && recordMgr.canControlCMR() && recordMgr.pauseCMR();
    }

    public static boolean stopCloudRecord(boolean force) {
        // The result is true whenever a record manager exists, even if stopping failed; false only
        // without a manager.
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if (recordMgr != null) {
            // The recording state is captured before stopping, because stopRecord changes it and
            // analytics need the earlier state.
            boolean wasRecording = recordMgr.isCMRInProgress() || recordMgr.isCMRPaused();
            // The stop is forced when the caller asks or a recording is in progress; a paused
            // recording alone is stopped unforced.
            if (recordMgr.stopRecord(force || recordMgr.isCMRInProgress())) {
                MeetingAnalytics.trackCloudRecord(false, wasRecording);
            }
            return true;
        }
        return false;
    }

    public static boolean isMyselfMasterHost() {
        // Checks the local user's node id against the master host; false before the local user
        // exists.
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        return isMasterHost(myself.getNodeId());
    }

    public static boolean isAudioOffForMe() {
        // A user alone in the call is never reported, whatever the audio type.
        if (ConfStatusManager.instance.isCallAlone()) {
            return false;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (null == myself) {
            return false;
        }
        ConfAppProtos.CmmAudioStatus myAudioStatus = myself.getAudioStatusObj();
        if (null == myAudioStatus) {
            return false;
        }
        // True only for audio type 0; a missing user or audio status gives false.
        return 0L == myAudioStatus.getAudiotype();
    }

    public static void disconnectAudio() {
        // Nothing happens before the local user and its audio status exist.
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (null == myself) {
            return;
        }

        ConfAppProtos.CmmAudioStatus myAudioStatus = myself.getAudioStatusObj();
        if (null == myAudioStatus) {
            return;
        }
        long type = myAudioStatus.getAudiotype();
        // Type 0 is closed by turning the audio session off, type 1 by hanging up through the
        // conference status; any other type is left alone.
        if (0L == type) {
            setAudioSessionOn(false);
        } else if (1L == type) {
            CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
            if (confStatusObj != null) {
                confStatusObj.hangUp();
            }
        }
    }

    /**
     * 获取自己的音频状态.
     *
     * @return 音频状态.
     */
    public static ConfAppProtos.CmmAudioStatus getMyAudioStatus() {
        // Null while the conference is not connected or the local user is missing.
        if (!ConfMgr.getInstance().isConfConnected()) {
            return null;
        }
        CmmUser myUser = ConfMgr.getInstance().getMyself();
        if (myUser == null) {
            return null;
        }
        return myUser.getAudioStatusObj();
    }

    /**
     * 获取自己的音频类型，未连接时为2.
     */
    public static long getMyAudioType() {
        // The same value 2 is also returned for a missing user or missing audio status, so callers
        // cannot tell those cases from a real type 2.
        if (!ConfMgr.getInstance().isConfConnected()) {
            return 2L;
        }
        CmmUser myUser = ConfMgr.getInstance().getMyself();
        if (myUser == null) {
            return 2L;
        }
        ConfAppProtos.CmmAudioStatus myAudioStatus = myUser.getAudioStatusObj();
        if (myAudioStatus == null) {
            return 2L;
        }
        return myAudioStatus.getAudiotype();
    }

    public static boolean isInterpretationActive(InterpretationMgr mgr) {
        // Interpretation counts as active only when it is both enabled and started.
        return mgr != null && mgr.isInterpretationEnabled() && mgr.isInterpretationStarted();
    }

    public static boolean isMyselfInterpreter(InterpretationMgr mgr) {
        // The interpreter flag is read only while interpretation is active; a null manager gives
        // false.
        if (mgr == null) {
            return false;
        }
        if (!isInterpretationActive(mgr)) {
            return false;
        }
        return mgr.isInterpreter();
    }

    public static boolean isCoHostOrModerator(long nodeId) {
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfStatus confStatus = confMgr.getConfStatusObj();
        // Node id 0 and a missing conference status both give false.
        if (confStatus == null || nodeId == 0) {
          return false;
        }
        // 创建人不应该在这里判断。
        if (confStatus.isMasterConfHost(nodeId)) {
          return false;
        }
        CmmUser cmmUser = confMgr.getUserById(nodeId);
        if (cmmUser == null) {
          return false;
        }
        // A breakout-room moderator counts the same as a co-host.
        return cmmUser.isCoHost() || cmmUser.isBOModerator();
    }

    public static boolean isHostOrCoHost() {
        // False before the local user exists.
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        } else {
            return myself.isHost() || myself.isCoHost();
        }
    }

    public static boolean isAllowParticipantRename() {
        // False when there is no conference status.
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
          return false;
        }
        return confStatus.isAllowParticipantRename();
    }

    public static void refreshAttentionWhitelist() {
        // Only refreshes for a host or co-host while the video manager is in attention mode; the
        // native fill is called with 0, 0.
        VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
        if (videoMgr == null) {
          return;
        }
        if (!videoMgr.isInVideoAttentionMode()) {
          return;
        }
        if (!isHostOrCoHost()) {
          return;
        }
        ZmNativeUIMgr.getInstance().fillAttentionModeWhitelist(0, 0);
    }

    public static void openViewOnlyPanel(ConfActivity confActivity) {
        // View-only meetings open the view-only panel, others the practice panel; both use the
        // same SimpleActivity arguments and an empty bundle.
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            int[] fragmentIds = ViewOnlyFragment.FRAGMENT_IDS;
            Bundle bundle = new Bundle();
            SimpleActivity.show(confActivity, 2, ViewOnlyFragment
                    .class.getName(), bundle, 0, 3, false, 0);
        } else {
            HashSet<?> items = PracticeFragment.ITEMS;
            Bundle bundle = new Bundle();
            SimpleActivity.show(confActivity, 2, PracticeFragment
                    .class.getName(), bundle, 0, 3, false, 0);
        }
    }

    /**
     * 是否有处于静默模式、等待主持人准入的参会者.
     */
    public static boolean hasSilentModeUsersToAdmit() {

        // Needs the context, the local user, the breakout manager and the user list; any missing
        // one gives false.
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfContext context = confMgr.getConfContext();
        CmmUser myself = ConfMgr.getInstance().getMyself();
        BOMgr bOMgr = confMgr.getBOMgr();
        CmmUserList userList = confMgr.getUserList();

        if (context == null || myself == null || bOMgr == null || userList == null) {
            return false;
        }
        boolean isWebinar = context.isWebinar();
        boolean isHostCoHost = myself.isHostCoHost();
        boolean isInBOMeeting = bOMgr.isInBOMeeting();
        boolean isMMRSupportWaitingRoomMsg = context.isMMRSupportWaitingRoomMsg();
        boolean supportPutUserinWaitingList =
                context.supportPutUserinWaitingListUponEntryFeature();
        int silentModeUserCount = userList.getSilentModeUserCount();

        if (!isWebinar && !isInBOMeeting && isHostCoHost && supportPutUserinWaitingList
                && isMMRSupportWaitingRoomMsg && silentModeUserCount > 0) {
            return true;
        }
        return false;
    }

    public static void muteAudioSession(AudioSessionMgr mgr) {
        // mgr must not be null, since it is used without a check; with no conference context
        // nothing is changed.
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (context != null) {
            // As in unmuteAudio, the option word is read before the flag is set so a failed stop
            // can restore the previous flag.
            long confOption = context.getConfOption();
            mgr.setMutebySelfFlag(true);
            if (!mgr.stopAudio()) {
                mgr.setMutebySelfFlag(context.getOldMuteMyselfFlag(confOption));
            }
        }
    }

    public static boolean shouldHideNoVideoUsers() {
        VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
        // The && binds first, so a view-only client on MMR hides no-video users even when there is
        // no video manager.
        return videoMgr != null && videoMgr.hideNoVideoUserInWallView()
                || ConfMgr.getInstance().isViewOnlyClientOnMMR();
    }

    public static boolean canShowGalleryView() {
        // A blocked gallery or a view-only meeting never shows the gallery.
        if (!ConfLocalHelper.isGalleryViewBlocked() && !ConfMgr.getInstance().isViewOnlyMeeting()) {
            boolean hideNoVideoUsers = shouldHideNoVideoUsers();
            boolean showMyVideo = ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView();
            if (hideNoVideoUsers) {
                CmmUser myself = ConfMgr.getInstance().getMyself();
                ConfMgr confMgr = ConfMgr.getInstance();
                int videoUserCount = confMgr.getVideoUserCount();
                CmmUser currentUser = confMgr.getMyself();
                if (!ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView() && currentUser != null
                        && isSendingVideo(currentUser) && videoUserCount > 1) {
                    videoUserCount--;
                }
                if (isSendingVideo(myself)) {
                    return showMyVideo && videoUserCount >= 2
                            || !showMyVideo && videoUserCount > 0;
                }
                return videoUserCount >= 2;
            }
            CmmUserList userList = ConfMgr.getInstance().getUserList();
            // Without hiding no-video users, any two users in the list are enough.
            if (userList != null && userList.getUserCount() >= 2) {
                return true;
            }
        }
        return false;
    }

    public static void leaveConfByUser(ConfActivity confActivity) {
        ConfMgr confMgr = ConfMgr.getInstance();
        // Statuses 8 and 9 report leave reason "10"; every other status reports "1"; the reason is
        // sent before the conference is left.
        int status = confMgr.getConfStatus();
        if (status != 8 && status != 9) {
            confMgr.notifyConfLeaveReason("1", true);
        } else {
            confMgr.notifyConfLeaveReason("10", true);
        }
        leaveConf(confActivity);
    }

    public static void leaveMeeting(ConfActivity confActivity) {
        ConfMgr confMgr = ConfMgr.getInstance();
        // Same steps as leaveConfByUser: reason "10" for status 8 or 9, "1" otherwise, then
        // leaveConf.
        int status = confMgr.getConfStatus();
        if (status != 8 && status != 9) {
            confMgr.notifyConfLeaveReason("1", true);
        } else {
            confMgr.notifyConfLeaveReason("10", true);
        }
        leaveConf(confActivity);
    }

    /**
     * 会中聊天法律声明的ID.
     */
    public static int[] getRecordingLegalNoticeIds() {
        // Returns {questionId, noticeId}; 0 in either slot means no string, and both are 0 when no
        // notice applies or there is no context.
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfContext cmmConfContext = confMgr.getConfContext();
        int questionId = R.string.zm_legal_notice_question_chat_recording_260953;
        int noticeId;
        if (cmmConfContext != null) {
            // Checks run in priority order: archiving, cloud recording, local recording, then the
            // plain chat notice; the first match wins.
            if (cmmConfContext.isArchiveOnMeetingChatLegalNoticeAvailable()) {
                questionId = R.string.zm_legal_notice_question_chat_archiving_260953;
                CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
                // With archiving but no conference status the archiving question is kept while the
                // notice is 0.
                if (confStatus != null) {
                    // The notice text differs by whether private chat is archived under the
                    // current archive options.
                    if (confStatus.isPrivateChatArchiveEnabled(
                            confStatus.getMeetingArchiveOptions())) {
                        noticeId = R.string.zm_legal_notice_chat_archiving_260953;
                    } else {
                        noticeId = R.string.zm_legal_notice_chat_archiving_271576;
                    }
                } else {
                    noticeId = 0;
                }
            } else if (cmmConfContext.isCMRRecordingOnMeetingChatLegalNoticeAvailable()) {
                noticeId = R.string.zm_legal_notice_chat_recording_260953;
            } else if (cmmConfContext.isLocalRecordingOnMeetingChatLegalNoticeAvailable()) {
                noticeId = R.string.zm_legal_notice_chat_local_recording_260939;
            } else if (cmmConfContext.isMeetingChatLegalNoticeAvailable()) {
                questionId = R.string.zm_legal_notice_question_chat_260953;
                noticeId = R.string.zm_legal_notice_chat_260953;
            } else {
                noticeId = 0;
                questionId = 0;
            }
        } else {
            noticeId = 0;
            questionId = 0;
        }

        return new int[]{questionId, noticeId};
    }

    public static String getLiveChannelUrl() {
        // Same walk as getLiveChannelName, returning the URL of the first channel that is on, or
        // an empty string.
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus != null && confStatus.isLiveOn()) {
            for (int i = 0, count = confStatus.getLiveChannelsCount(); i < count; i++) {
                if (confStatus.isLiveChannelsOn(i)) {
                    return confStatus.getLiveChannelUrL(i);
                }
            }
        }
        return "";
    }

    public static boolean canSendChat() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        // No local user, or a view-only meeting, means chat cannot be sent.
        if (myself == null || ConfMgr.getInstance().isViewOnlyMeeting()) {
            return false;
        }
        // Hosts and co-hosts may chat even when chat is turned off for others.
        if (myself.isHost() || myself.isCoHost()) {
            return true;
        }
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        // Everyone else needs both chat and private chat enabled in the conference context.
        return context != null && !context.isChatOff() && !context.isPrivateChatOFF();
    }

    /**
     * 标注法律声明的ID.
     */
    public static int[] getAnnotationLegalNoticeIds() {
        // Returns {questionId, noticeId} like getRecordingLegalNoticeIds; the priority is cloud
        // recording, local recording, then the share annotation notice.
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfContext cmmConfContext = confMgr.getConfContext();
        int questionId = R.string.zm_legal_notice_question_annotation_recording_260953;
        int noticeId;
        if (cmmConfContext != null) {
            if (cmmConfContext.isCMRRecordingOnMeetingChatLegalNoticeAvailable()) {
                noticeId = R.string.zm_legal_notice_annotation_recording_260953;
            } else if (cmmConfContext.isLocalRecordingOnAnnotationLegalNoticeAvailable()) {
                noticeId = R.string.zm_legal_notice_annotation_local_recording_260939;
            } else if (cmmConfContext.isShareAnnotationLegalNoticeAvailable()) {
                questionId = R.string.zm_legal_notice_question_annotation_260953;
                noticeId = R.string.zm_legal_notice_annotation_260953;
            } else {
                noticeId = 0;
                questionId = 0;
            }
        } else {
            noticeId = 0;
            questionId = 0;
        }

        return new int[]{questionId, noticeId};
    }

    public static boolean shouldHighlightGuest(CmmUser user) {
        // A null user is never highlighted.
        if (user == null) {
            return false;
        }

        // View-only users who can talk are judged through their Q&A buddy entry; with no entry
        // found they are not highlighted.
        if (user.isViewOnlyUserCanTalk()) {
            ZoomQABuddy buddy = BuddyLookup.findBuddy(user.getNodeId());
            if (buddy != null) {
                return isBuddyGuestHighlighted(buddy);
            }
            return false;
        } else {
            ConfMgr confMgr = ConfMgr.getInstance();
            CmmConfContext confContext = confMgr.getConfContext();

            return confContext != null
                    && confContext.isHighlightGuestFeatureEnabled()
                    && user.isGuest()
                    && !confContext.amIGuest();
        }
    }

    public static int getZoomConfType(CmmConfContext confCtx) {
        // confCtx must not be null; it is used without a check.
        boolean isAudioOnly = confCtx.isAudioOnlyMeeting();
        boolean isShareOnly = confCtx.isShareOnlyMeeting();
        boolean isViaDialIn = confCtx.isCall();
        ZMLog.info("ZmMeetingUtils", "getZoomConfType, isAudioOnlyMeeting=%b, isShareOnlyMeeting=%b, isCall=%b",
                isAudioOnly, isShareOnly,
                isViaDialIn);
        int ZoomConfType;

        // Audio-only is checked before share-only, so a context flagged as both takes the
        // audio-only branch.
        if (isAudioOnly) {
            if (isViaDialIn) {
                ZoomConfType = 0;
            } else {
                ZoomConfType = 3;
            }
        } else if (isShareOnly) {
            if (isViaDialIn) {
                ZoomConfType = 2;
            } else {
                ZoomConfType = 4;
            }
        } else {
            if (isViaDialIn) {
                ZoomConfType = 1;
            } else {
                ZoomConfType = 3;
            }
        }
        // Resulting table: audio-only 0 via call, else 3; share-only 2 via call, else 4; otherwise
        // 1 via call, else 3.
        return ZoomConfType;
    }

    /**
     * 开始录制前的Disclaimer，无需提示时直接开始云录制.
     */
    public static void showRecordingDisclaimer(ZMActivity activity) {
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfContext cmmConfContext = confMgr.getConfContext();
        // 需要提示录制法律声明
        if (cmmConfContext != null && cmmConfContext.needPromptStartRecordingDisclaimer()) {
            // When a prompt is required but no disclaimer info exists, neither the dialog nor
            // recording is started.
            CustomizeInfo info = cmmConfContext.getStartRecordingDisclaimer();
            if (info != null) {
                // The disclaimer is marked with type 3 and passed to the dialog serialized under
                // the "Listener" key.
                info.setType(3);
                int fragmentId = RecordingDisclaimerFragment.FRAGMENT_ID;
                Bundle bundle = new Bundle();
                bundle.putSerializable("Listener", info);
                FragmentManager manager = activity.getSupportFragmentManager();
                String tag = RecordingDisclaimerFragment.class.getName();
                // The dialog is created only when shouldShow allows the tag, and showNow adds it
                // at once.
                if (ZMDialogFragment.shouldShow(manager, tag, null)) {
                    RecordingDisclaimerFragment dialog = new RecordingDisclaimerFragment();
                    dialog.setArguments(bundle);
                    dialog.showNow(manager, tag);
                }
            }
        } else {
            startCloudRecord();
        }
    }

    public static boolean isInVideoCompanion() {
        // False when there is no conference context.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext != null && confContext.isInVideoCompanionMode();
    }

    public static boolean isZRCompanionPaired() {
        // Pairing counts only in video-companion mode on a device that is not a tablet or TV.
        return isInVideoCompanion() && !AppUtil.isTabletOrTV() && PTAppDelegation.getInstance().isPairedZR();
    }

    public static boolean hasDisableVideoReason(int reason) {
        // With no context no reason is reported.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        int disableReason = confContext.getDisableSendVideoReason();
        // The reason matches on equality or on any shared bit; for example reason 2 against
        // disable value 6 gives 2 & 6 = 2, so true.
        return disableReason == reason || ((reason & disableReason) > 0);
    }

    public static boolean canControlZR() {
        // Requires the companion pairing above plus permission to control the paired meeting.
        return isZRCompanionPaired() && PTAppDelegation.getInstance().canControlZRMeeting();
    }

    public static int getDisableSendVideoReason() {
        // 0 when there is no conference context.
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfContext confContext = confMgr.getConfContext();
        if (confContext == null) {
            return 0;
        }
        return confContext.getDisableSendVideoReason();
    }

    public static void callMyPhone(ZMActivity activity) {
        // The action string is built from the app's package name so it targets this app's own
        // call-my-phone screen.
        Intent intent = new Intent(activity.getPackageName() + ".intent.action.CallMyPhone");
        // If some activity handles the action it is started for result 1008; failures to start are
        // only logged.
        if (ClipboardUtil.canResolveIntent(activity, intent)) {
            try {
                ActivityStartHelper.startActivityForResultSafe(activity, intent, 1008);
            } catch (Exception e) {
                ZMLog.warnWithThrowable("ZmMeetingUtils", e, "");
            }
        } else {
            // Otherwise the built-in call-my-phone fragment is shown in SimpleActivity with the
            // same request code, 1008, so one result handler covers both paths.
            int fragmentId = CallMyPhoneFragment.FRAGMENT_ID;
            Bundle bundle = new Bundle();
            SimpleActivity.show(activity, 2, CallMyPhoneFragment
                            .class.getName(), bundle,
                    1008,
                    3, false, 2);
        }
    }

    public static boolean isCallMeEnabled() {

        // With no context, call-me is reported as enabled.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            ZMLog.info("ZmMeetingUtils", "isCallMeEnabled() confContext==null");
            return true;
        }

        MeetingInfoProtos.MeetingInfoProto meetingInfo = confContext.getMeetingItem();
        // Telephony off in the meeting item, the no-dial-out flag, or no telephony support each
        // turn call-me off.
        if (meetingInfo != null && meetingInfo.getTelephonyOff()) {
            ZMLog.info("ZmMeetingUtils", "isCallMeEnabled() getTelephonyOff");
            return false;
        }

        Bundle appContextParams = confContext.getAppContextParams();
        if (appContextParams.getBoolean("no_dial_out_to_phone", false)) {
            ZMLog.info("ZmMeetingUtils", "isCallMeEnabled() ConfParams.CONF_PARAM_NO_DIAL_OUT");
            return false;
        }

        if (confContext.notSupportTelephony()) {
            return false;
        }
        boolean isMeetinggCallOut = false;
        if (meetingInfo != null) {
            // Call-out is supported when the meeting item's call-out type is not 0; a missing item
            // counts as unsupported.
            isMeetinggCallOut = meetingInfo.getSupportCallOutType() != 0;
        }

        boolean isPstnMatch = false;
        // The PSTN flag is read only when the user has phone infos; getUserPhoneInfos returns null
        // for an empty list, so then the flag stays false.
        List<MeetingInfoProtos.UserPhoneInfo> list = getUserPhoneInfos();
        if (list != null) {
            isPstnMatch = isPstnNumberNotMatchCallout();
        }
        // View-only attendees also need toll-free call-out for attendees to be enabled.
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            return (isMeetinggCallOut || isPstnMatch) && confContext.isAttendeeTollFreeCallOutEnabled();
        } else {
            return isMeetinggCallOut || isPstnMatch;
        }
    }

    public static boolean isSendingVideo(CmmUser user) {
        if (user == null) {
            return false;
        }
        // MMR users, pure call-in users and users in silent mode never count as sending, whatever
        // their video status says.
        if (user.isMMRUser() || user.isPureCallInUser() || user.inSilentMode()) {
            return false;
        }
        final ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
        return videoStatus != null && videoStatus.getIsSending();
    }

    public static boolean needsCoHostAttention() {
        final ConfStatusManager manager = ConfStatusManager.instance;
        // True with two or more cached users, or whenever the status manager reports the user is
        // not alone.
        return manager.getCachedUserCount() >= 2 || !manager.isCallAlone();
    }

    /**
     * 自己是否可以准入其他参会者.
     */
    public static boolean canAdmitWithoutHost() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();

        if (myself == null || confStatus == null) {
            return false;
        }

        // A breakout-room moderator counts as host here.
        final boolean isHostCoHost = myself.isHostCoHost() || myself.isBOModerator();
        final boolean inSilent = myself.inSilentMode();
        final boolean canControlSilent = isHostCoHost && !inSilent;

        return canControlSilent || confStatus.canIAdmitOthersWhenNoHost();
    }

    public static boolean isMasterHost(long nodeId) {
        // False when there is no conference status.
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfStatus confStatus = confMgr.getConfStatusObj();
        if (confStatus == null) {
            return false;
        }
        return confStatus.isMasterConfHost(nodeId);
    }

    public static boolean isUserTalking(long nodeId) {
        // An unknown node or a missing audio status counts as not talking.
        CmmUser user = ConfMgr.getInstance().getUserById(nodeId);
        if (user != null) {
            ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
            if (audioStatus != null && audioStatus.getIsTalking()) {
                return true;
            }
        }
        return false;
    }

    public static String getMeetingTopic() {
        ConfMgr confMgr = ConfMgr.getInstance();
        // The conference's own topic wins when it is not empty.
        String meetingTopic = confMgr.getMeetingTopic();
        if (!AppUtils.isEmpty(meetingTopic)) {
            return meetingTopic;
        }
        CmmUser user = confMgr.getMyself();
        if (user == null) {
            return "";
        }
        // Otherwise a topic is built from the local user's screen name through a format string;
        // with no local user the result is an empty string.
        meetingTopic = String.format(
                AppContext2.getInstance().getString(R.string.zm_mi_meeting_topic_name_105983),
                user.getScreenName());
        if (meetingTopic == null) {
            meetingTopic = "";
        }
        return meetingTopic;
    }

    public static String getMeetingHostName() {
        // Empty string when there is no context, no meeting item, or no host name.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return "";
        }
        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return "";
        }
        String meetingHostName = meetingItem.getMeetingHostName();
        return meetingHostName != null ? meetingHostName : "";
    }

    public static List<MeetingInfoProtos.UserPhoneInfo> getUserPhoneInfos() {
        // Returns null when there is no context, no phone info list or an empty list; otherwise a
        // new ArrayList holding the entries.
        List<MeetingInfoProtos.UserPhoneInfo> res = null;
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            MeetingInfoProtos.UserPhoneInfoList info = confContext.getUserPhoneInfos();
            if (info == null) {
                ZMLog.info("ZmMeetingUtilsAudio", "isPSTNgetUserPhoneInfo()== null");
                return null;
            }

            List<MeetingInfoProtos.UserPhoneInfo> list = info.getUserPhoneInfosList();
            if (list != null && list.size() != 0) {
                res = new ArrayList<MeetingInfoProtos.UserPhoneInfo>(list);
            }
        }
        return res;
    }

    /**
     * 判断自己是否在某个会议中.
     *
     * @param n1         会议实例.
     * @param myselfNode 自己的Node Id.
     * @return 是否在某个会议中.
     */
    public static boolean isMyselfInConf(int n1, long myselfNode) {
        // n1 selects the conference instance whose status is asked; a missing status gives false.
        CmmConfStatus confStatus = ConfInstManager.getInstance().getConfStatus(n1);
        if (confStatus == null) {
          return false;
        }
        return confStatus.isMyself(myselfNode);
    }

    public static Set<String> getAlternateHostIds() {
        ZoomAppPropData zoomPropData = ZoomAppPropData.getInstance();
        if (zoomPropData != null) {
            // The IDs are stored as a JSON array of strings under the
            // "android.alternate.host.cache" property and read back as a Set; an empty or missing
            // value gives null.
            String listData = zoomPropData.queryWithKey("android.alternate.host.cache", null);
            if (!AppUtils.isEmpty(listData)) {
                Set<String> set = new Gson().fromJson(
                        listData, new TypeToken<Set<String>>() {
                        }.getType());
                return set;
            }
        }
        return null;
    }

    public static boolean isSameUserInConf(int srcConfNumber, long srcUserId,
            int cmpConfNumber, long cmpUserId) {
        // Identity is decided by the conference status across the two conference numbers; false
        // without a status.
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
          return false;
        }
        return confStatus.isSameUser(srcConfNumber, srcUserId, cmpConfNumber, cmpUserId);
    }

    public static boolean containsUser(long userId, List<Long> userIds) {
        boolean found = false;
        // A zero user id never matches.
        if (userId == 0L) {
            return false;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        // userIds and each element must be non-null, since every element is unboxed; the list is
        // scanned only until the first match.
        for (Long id : userIds) {
            long value = id;
            // A plain id match is enough; otherwise the status is asked whether the two ids are
            // the same user, using conference number 1 for both.
            if (value == userId || confStatus != null && confStatus.isSameUser(1, value, 1, userId)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * 打开或关闭音频会话.
     *
     * @param isOn 是否打开音频会话.
     * @return 设置是否成功.
     */
    public static boolean setAudioSessionOn(boolean isOn) {
        boolean disablePhoneAudioRes = false;
        // Only turning on touches phone audio: it is disabled over IPC first, and any exception
        // there counts as not disabled.
        if (isOn) {
            try {
                PtIpcHelper.getInstance();
                disablePhoneAudioRes = PtIpcHelper.disablePhoneAudio();
            } catch (Exception e) {
                ZMLog.errorWithThrowable("ZmMeetingUtils", e, "disablePhoneAudio");
                disablePhoneAudioRes = false;
            }
        }

        // Without an audio manager the call fails after the phone-audio step has already run.
        AudioSessionMgr mgr = ConfMgr.getInstance().getAudioObj();
        if (null == mgr) {
            ZMLog.error("ZmMeetingUtils", "turnOnOffAudioSession: get audioMgr failed");
            return false;
        }

        boolean setAudioRtn = mgr.turnOnOffAudioSession(isOn);
        // checkConfConnection runs after a successful phone-audio disable, whether or not the
        // session turned on. Audio focus is requested only when it did.
        if (isOn && disablePhoneAudioRes) {
            AudioStatusManager.instance.checkConfConnection();
        }
        if (setAudioRtn && isOn) {
            AudioStatusManager.instance.requestAudioFocus();
        }
        // The result reflects only the audio manager's call, not the phone-audio step.
        return setAudioRtn;
    }

    public static boolean isViewOnlyCannotTalk() {
        // True only in a view-only meeting where the local user cannot talk.
        return ConfMgr.getInstance().isViewOnlyMeeting() && !isMyselfViewOnlyCanTalk();
    }

    public static boolean isMyselfViewOnlyCanTalk() {
        // False before the local user exists.
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.isViewOnlyUserCanTalk();
    }

    public static void leaveConfForError(ConfActivity confActivity, int conStatus,
            boolean extraInfo) {
        ConfMgr confMgr = ConfMgr.getInstance();
        // Read once up front so every broadcast built below carries the same report-problem flag.
        boolean reportProblem = confMgr.isNeedReportProblem();

        LeaveBroadcast leaveBroadcast = null;
        // Statuses 10 and 66 leave the conference before anything else and send a broadcast with
        // no description; no leave reason is reported on this path.
        if (conStatus == 10 || conStatus == 66) {
            ZMLog.info("ZmMeetingUtils", "errorCode==" + conStatus);
            confMgr.leaveConference();
            leaveBroadcast = new LeaveBroadcast(reportProblem, conStatus, null);
            // With a null activity the conference is still left but nothing is dispatched or
            // finished.
            if (confActivity == null) {
                ZMLog.error("ZmPtBroadCastReceiver", "context is null");
            } else {
                Intent intent = new Intent("us.zoom.videomeetings.send.to.pt");
                intent.setPackage(confActivity.getPackageName());
                intent.putExtra("type", 16);
                intent.putExtra("data", leaveBroadcast);
                // The receiver instance is created on first use before dispatching.
                if (PtBroadcastReceiver.instance == null) {
                    PtBroadcastReceiver.instance = new PtBroadcastReceiver();
                }
                // The type passed is read back from the intent, so it is 16; the payload goes
                // through dispatchToPt rather than by sending the intent.
                PtBroadcastReceiver.dispatchToPt(intent.getIntExtra("type", -1), leaveBroadcast);
                confActivity.finish(true);
            }
        } else if (conStatus == 23) {
            ZMLog.info("ZmMeetingUtils", "leaveAndLogin");
            int leaveListener = mapErrorCodeToLeaveReason(conStatus);
            confMgr.notifyConfLeaveReason(String.valueOf(leaveListener), true, false);
            leaveBroadcast = new LeaveBroadcast(reportProblem, conStatus, null);
            if (confActivity == null) {
                ZMLog.error("ZmPtBroadCastReceiver", "context is null");
            } else {
                Intent intent = new Intent("us.zoom.videomeetings.send.to.pt");
                intent.setPackage(confActivity.getPackageName());
                intent.putExtra("type", 16);
                intent.putExtra("data", leaveBroadcast);
                if (PtBroadcastReceiver.instance == null) {
                    PtBroadcastReceiver.instance = new PtBroadcastReceiver();
                }
                PtBroadcastReceiver.dispatchToPt(intent.getIntExtra("type", -1), leaveBroadcast);
                confActivity.finish(true);
            }
        } else {
            CmmConfContext confContext = confMgr.getConfContext();
            LeaveReasonErrorDesc leaveDes = null;
            // The error description is fetched only when extraInfo is requested and a context
            // exists; it travels as JSON.
            if (extraInfo && confContext != null) {
                leaveDes = confContext.getLeaveReasonErrorDesc();
            }

            if (confContext != null) {
                // Status 9 carries the participant limit and, for webinars with a non-empty URL,
                // the live stream view URL.
                if (conStatus == 9) {
                    LeaveBroadcastWithLimit leaveBroadcastWithLimit = new
                            LeaveBroadcastWithLimit(
                            reportProblem, conStatus,
                            leaveDes != null ? (new Gson()).toJson(leaveDes)
                                    : null);
                    leaveBroadcast = leaveBroadcastWithLimit;
                    leaveBroadcastWithLimit.participantLimit = confContext.getParticipantLimit();
                    if (confContext.isWebinar()) {
                        String webinarViewUrl = confContext.getLiveStreamViewUrl();
                        if (!AppUtils.isEmpty(webinarViewUrl)) {
                            leaveBroadcastWithLimit.liveStreamViewUrl = webinarViewUrl;
                        }
                    }
                } else if (conStatus == 1) {
                    LeaveBroadcastWithNetworkCode leaveBroadcastWithNetworkCode =
                            new LeaveBroadcastWithNetworkCode(
                                    reportProblem, conStatus, leaveDes == null ?
                                    null : (new Gson()).toJson(leaveDes));
                    leaveBroadcast = leaveBroadcastWithNetworkCode;
                    int lastNetworkErrorCode = ConfMgr.getInstance().getLastNetworkErrorCode();
                    leaveBroadcastWithNetworkCode.networkErrorCode = lastNetworkErrorCode;
                }
            }

            // Example: status 1 maps to reason 14 and is reported with the third argument true;
            // every other status here passes false.
            int leaveListener = mapErrorCodeToLeaveReason(conStatus);
            confMgr.notifyConfLeaveReason(String.valueOf(leaveListener), true,
                    conStatus == 1);

            // All other statuses, or a missing context, fall back to a plain broadcast with the
            // optional description.
            if (leaveBroadcast == null) {
                leaveBroadcast = new LeaveBroadcast(reportProblem, conStatus, leaveDes == null ?
                        null : (new Gson()).toJson(leaveDes));
            }
            if (confActivity == null) {
                ZMLog.error("ZmPtBroadCastReceiver", "context is null");
            } else {
                Intent intent = new Intent("us.zoom.videomeetings.send.to.pt");
                intent.setPackage(confActivity.getPackageName());
                intent.putExtra("type", 16);
                intent.putExtra("data", leaveBroadcast);
                if (PtBroadcastReceiver.instance == null) {
                    PtBroadcastReceiver.instance = new PtBroadcastReceiver();
                }
                PtBroadcastReceiver.dispatchToPt(intent.getIntExtra("type", -1), leaveBroadcast);
            }
            // Runs even when the activity is null, in which case leaveConf does nothing and the
            // conference is not left here.
            leaveConf(confActivity);
        }
    }

    public static boolean isWebinar() {
        CmmConfContext confContext;
        // False when there is no conference context.
        if ((confContext = ConfMgr.getInstance().getConfContext()) == null) {
          return false;
        }
        return confContext.isWebinar();
    }

    public static boolean amIGuest() {
        // False when there is no conference context.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext != null && confContext.amIGuest();
    }

    public static boolean isDialInEnabled() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // With no context dial-in is reported as enabled; otherwise it needs telephony support and
        // call-in support.
        if (confContext == null) {
            ZMLog.info("ZmMeetingUtils", "isDialInEnabled() confContext==null");
            return true;
        }
        if (confContext.notSupportTelephony()) {
            return false;
        }
        return confContext.isSupportCallIn();
    }

    public static int mapErrorCodeToLeaveReason(int errorStatus) {
        // Maps a conference error status to the leave-reason code sent with notifyConfLeaveReason;
        // for example 9 gives 13 and 66 gives 32, and any unlisted status gives 34.
        switch (errorStatus) {
            case 1:
                return 14;

            case 3:
                return 15;

            case 66:
                return 32;

            case 5:
                return 22;

            case 6:
                return 17;

            case 8:
                return 18;

            case 9:
                return 13;

            case 11:
                return 16;

            case 12:
                return 23;

            case 13:
                return 20;

            case 14:
                return 21;

            case 15:
                return 7;

            case 16:
                return 31;

            case 19:
                return 24;

            case 20:
                return 25;

            case 21:
                return 26;

            case 22:
                return 27;

            case 23:
                return 29;

            default:
                return 34;
        }
    }

    public static boolean isPstnOnlyUseTelephone() {
        boolean res = false;
        // Both meeting-item flags must be true: PSTN-only-telephone and PSTN-use-own-number. A
        // missing context or item gives false.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            MeetingInfoProtos.MeetingInfoProto meetingInfo = confContext.getMeetingItem();
            if (meetingInfo != null) {
                ZMLog.info("ZmMeetingUtilsAudio",
                        "isPSTNOnlyUseTelephone()==" + meetingInfo.getPstnOnlyUseTelephone());
                res = meetingInfo.getPstnOnlyUseTelephone();
            }
        }
        if (res) {
            boolean useNumber = false;
            // The context is fetched again for the second flag; if it has gone, the result is
            // false.
            confContext = ConfMgr.getInstance().getConfContext();
            if (confContext != null) {
                MeetingInfoProtos.MeetingInfoProto meetingInfo = confContext.getMeetingItem();
                if (meetingInfo != null) {
                    ZMLog.info("ZmMeetingUtilsAudio",
                            "isPSTNUseOwnPhoneNumber()==" +
                                    meetingInfo.getPstnUseOwnPhoneNumber());
                    useNumber = meetingInfo.getPstnUseOwnPhoneNumber();
                }
            }
            if (useNumber) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVoIPEnabled() {
        // With no context VoIP is reported as enabled.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            ZMLog.info("ZmMeetingUtils", "isVoIPEnabled() confContext==null");
            return true;
        }

        MeetingInfoProtos.MeetingInfoProto meetingInfo = confContext.getMeetingItem();
        // With a meeting item, VoIP needs it not switched off and device audio not disabled by the
        // MDM policy; without an item it is enabled.
        if (meetingInfo != null) {
            ZMLog.info("ZmMeetingUtilsAudio",
                    "isVoIPEnabled() meetingItem.getVoipOff()==" +
                    meetingInfo.getVoipOff() +
                    " ZMPolicyUIHelper.isDisableDeviceAudio()==" +
                    MdmPolicy.isDisableDeviceAudio());
            return !meetingInfo.getVoipOff() && !MdmPolicy.isDisableDeviceAudio();
        }
        return true;
    }

    public static boolean showWebinarTip(ZMActivity activity, boolean i2g, int messageResId, int duration) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        CmmUser myself = ConfMgr.getInstance().getMyself();
        boolean isWebinar;
        // The webinar result is returned whether or not the tip was shown.
        if (confContext != null && confContext.isWebinar()) {
            isWebinar = true;
        } else {
            isWebinar = false;
        }
        // The tip is shown only to a local user who is not view-only, or who is view-only but can
        // talk; activity must be non-null for it.
        if (isWebinar && myself != null && (myself.isViewOnlyUserCanTalk() || !myself.isViewOnlyUser())) {
            TipToastDialog.show(activity.getSupportFragmentManager(), activity.getString(messageResId),
                    duration, i2g);
        }
        return isWebinar;
    }

    public static boolean connectVoIP(boolean force) {
        CmmConfContext confContext;
        // False when there is no conference context.
        if ((confContext = ConfMgr.getInstance().getConfContext()) == null) {
            return false;
        }

        // The && terms bind first, so force only overrides the not-a-call and launch-reason check;
        // no VoIP support or an MDM VoIP ban always return false.
        if (confContext.notSupportVoIP()
                || MdmPolicy.isVoipDisabled()
                || !confContext.isCall()
                && confContext.getLaunchReason() != 1
                && !force) {
            return false;
        }

        MeetingInfoProtos.MeetingInfoProto meetingInfo = confContext.getMeetingItem();
        // A missing meeting item, or self telephony already on, gives false.
        if ((meetingInfo == null) || (meetingInfo.getIsSelfTelephonyOn())) {
            return false;
        }

        AudioSessionMgr mgr = ConfMgr.getInstance().getAudioObj();
        if (null == mgr) {
            ZMLog.error("ZmMeetingUtils", "connectVoIP: get audioMgr failed");
            return false;
        }

        boolean result = false;
        CmmUser myUser = ConfMgr.getInstance().getMyself();
        if (myUser != null) {
            ConfAppProtos.CmmAudioStatus myAudioStatus = myUser.getAudioStatusObj();
            if (myAudioStatus != null) {
                // Type 0 leaves the result false with no action; type 1 hangs up the phone first;
                // any other nonzero type goes straight to turning the session on.
                long type = myAudioStatus.getAudiotype();
                if (0L != type) {
                    if (1L == type) {
                        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
                        if (confStatus != null) {
                            confStatus.hangUp();
                        }
                    }
                    result = setAudioSessionOn(true);
                }
            }
        }

        return result;
    }

    public static List<MeetingInfoProtos.UserPhoneInfo> getAllowCallMeUserPhoneInfos() {
        // Same shape as getUserPhoneInfos, but reads the call-me allowed list: null for no
        // context, no list or an empty list.
        List<MeetingInfoProtos.UserPhoneInfo> res = null;
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            MeetingInfoProtos.UserPhoneInfoList info = confContext.getAllowCallMeUserPhoneInfos();
            if (info == null) {
                ZMLog.info("ZmMeetingUtilsAudio", "isPSTNgetUserPhoneInfo()== null");
                return null;
            }

            List<MeetingInfoProtos.UserPhoneInfo> list = info.getUserPhoneInfosList();
            if (list != null && list.size() != 0) {
                res = new ArrayList<MeetingInfoProtos.UserPhoneInfo>(list);
            }
        }
        return res;
    }

    public static boolean isPstnNumberNotMatchCallout() {
        // False when there is no context or meeting item.
        boolean res = false;
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            MeetingInfoProtos.MeetingInfoProto meetingInfo = confContext.getMeetingItem();
            if (meetingInfo != null) {
                ZMLog.info("ZmMeetingUtilsAudio","isPSTNPhoneNumberNotMatchCallout()==" +
                        meetingInfo.getPstnPhoneNumberNotMatchCallout());
                res = meetingInfo.getPstnPhoneNumberNotMatchCallout();
            }
        }
        return res;
    }

    public static String getCallMePhoneNumber() {
        // The number and the country are read from the "callme.phone_number" and
        // "callme.select_country" preferences.
        String phoneNumber = PreferenceUtil.readStringValue("callme.phone_number", null);
        if (AppUtils.isEmpty(phoneNumber)) {
            return null;
        }
        CountryCodeHelper.CallinCountry country = CountryCodeHelper.CallinCountry.loadFromPreference("callme.select_country");
        // A missing country or an empty country code gives null even when a number is saved;
        // otherwise both are combined by the formatter.
        if (country != null && !AppUtils.isEmpty(country.countryCode)) {
            return AndroidUtils.formatPhoneNumber(country.countryCode, phoneNumber);
        }
        return null;
    }

    public static boolean needsAudioSetup() {
        // Not connected, no local user, no audio status or no context each give false.
        if (!ConfMgr.getInstance().isConfConnected()) {
            return false;
        }
        CmmUser myUser = ConfMgr.getInstance().getMyself();
        if (myUser == null) {
            return false;
        }
        ConfAppProtos.CmmAudioStatus myAudioStatus = myUser.getAudioStatusObj();
        if (myAudioStatus == null) {
            return false;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }

        // True if audio type is anything but 2, or if any of VoIP, call-me or dial-in is enabled.
        return 2L != myAudioStatus.getAudiotype() || isVoIPEnabled() || isCallMeEnabled()
                || isDialInEnabled();
    }

    public static boolean isPureCallInAudio(Context context) {
        boolean hasPhone = false;
        // Devices with the telephony feature never count as pure call-in.
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            hasPhone = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        }
        if (hasPhone) {
            return false;
        }

        CmmUser myUser = ConfMgr.getInstance().getMyself();
        if (myUser == null) {
            return false;
        }

        ConfAppProtos.CmmAudioStatus myAudioStatus = myUser.getAudioStatusObj();
        if (myAudioStatus == null) {
            return false;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        MeetingInfoProtos.MeetingInfoProto meetingInfo = confContext.getMeetingItem();
        if (meetingInfo == null) {
            return false;
        }

        boolean isPurePhone = false;
        // Pure phone means audio type 2 with self telephony off.
        if (myAudioStatus.getAudiotype() == 2 &&
           !meetingInfo.getIsSelfTelephonyOn()) {
            isPurePhone = true;
        }
        if (isPurePhone) {
            int pureCallInUserCount = ConfMgr.getInstance().getPureCallinUserCount();
            // In a webinar with no pure call-in users, view-only telephony users are counted
            // instead; any count above 0 gives true.
            if (pureCallInUserCount == 0 && isWebinar()) {
                pureCallInUserCount += ConfMgr.getInstance().getViewOnlyTelephonyUserCount();
            }
            return pureCallInUserCount > 0;
        }
        return false;
    }

    public static boolean checkNetworkConnected(Fragment fragment) {
        // The dialog uses the fragment's manager; false is returned even when there is no manager
        // to show it.
        if (!NetworkUtil.hasDataNetwork(AppContext2.getContext())) {
            FragmentManager fManager = fragment.getFragmentManager();
            if (fManager != null) {
                MessageDialogFragment.newInstanceWithMessageId(R.string.zm_alert_network_disconnected)
                        .show(fManager, MessageDialogFragment.class.getName());
            }
            return false;
        }
        return true;
    }

    public static void showAudioRouteDialog(ZMActivity activity) {
        HeadsetUtil headsetUtil = HeadsetUtil.getInstance();
        // Without a wired or Bluetooth headset the speaker is adjusted directly instead of
        // offering a choice.
        boolean isAudioDeviceConnected = headsetUtil.isWiredHeadsetOn || headsetUtil.isBluetoothHeadsetOn;
        if (!isAudioDeviceConnected) {
            autoAdjustLoudSpeaker(activity);
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        // A new AudioSwitchDialog is shown only when the activity has a fragment manager.
        int index = AudioSwitchDialog.DEFAULT_INDEX;
        if (fm != null) {
            AudioSwitchDialog dialog = new AudioSwitchDialog();
            String tag = AudioSwitchDialog.class.getName();
            dialog.show(fm, tag);
        }
    }

    /**
     * 根据耳机连接状态自动切换扬声器.
     */
    public static void autoAdjustLoudSpeaker(Context context) {
        AudioSessionMgr audioMgr = ConfMgr.getInstance().getAudioObj();
        if (audioMgr == null) {
            return;
        }
        // Switching is allowed for device state 0, or a negative state while VoIP is connected.
        int audioDeviceState = VoiceEngineCompat.getAudioDeviceState();
        boolean canSwitch = audioDeviceState == 0
                || (audioDeviceState < 0 && AudioStatusManager.instance.isVoipConnected);
        boolean speakerPreferredDevice = DeviceUtils.isSpeakerPreferredDevice(context);
        boolean headsetOn = HeadsetUtil.getInstance().isWiredHeadsetOn
                || HeadsetUtil.getInstance().isBluetoothHeadsetOn;
        // Also needs a speaker-preferred device or a connected headset, and VoIP connected or
        // audio type 0; otherwise nothing changes.
        if (canSwitch && (speakerPreferredDevice || headsetOn)
                && (AudioStatusManager.instance.isVoipConnected || getMyAudioType() == 0L)) {
            // With the speaker on and Bluetooth SCO not both on and supported, it is turned off;
            // in every other case it is turned on. Example: speaker on, wired headset, SCO off
            // gives off.
            if (audioMgr.getLoudSpeakerStatus() && (!HeadsetUtil.getInstance().isBluetoothScoOn
                    || !VoiceEngineCompat.isBluetoothScoSupported())) {
                setSpeakerphoneStatus(false);
                return;
            }
            setSpeakerphoneStatus(true);
        }
    }

    public static Class<?> getConfActivityImplClass(Context context) {
        ThemeUtils.trace("getConfActivityImplClass");
        // The class name comes from a string resource, so a build can name its own activity.
        String className = context.getString(R.string.zm_config_conf_activity);
        Class<?> implClass = null;
        try {
            // Any failure to load the class is logged and the normal activity class is used.
            implClass = Class.forName(className);
        } catch (Exception e) {
            ZMLog.errorWithThrowable("ZmMeetingUtils", e, null);
        }
        return implClass == null ? ConfActivityNormal.class : implClass;
    }

    public static void announceCountryCode(View v, String countryCode) {
        // A null code or a missing context is ignored.
        if (countryCode == null) {
            return;
        }

        Context context = v.getContext();
        if (context == null) {
            return;
        }
        // The announcement is made only while an accessibility service is active.
        if (!AndroidUtils.isAccessibilityServiceActive(context)) {
            return;
        }
        String message = context.getString(
                R.string.zm_accessibility_region_country_code_selected_46328,
                countryCode);
        AndroidUtils.sendAccessibilityAnnouncement(v, message, true);
    }

    public static void startCallOutToPhone(ZMActivity activity, String number) {
        // Without a conference status no flags are set and nothing is dialled.
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }

        ConfDataHelper dataHelper = ConfDataHelper.getInstance();
        // The flags are set before the call-out so tryAutoCallMyPhone will not dial again.
        dataHelper.setmIsAutoCalledOrCanceledCall(true);
        dataHelper.setmIsNeedHandleCallOutStatusChangedInMeeting(true);

        // On success a calling dialog shows the number under "args_phone_number"; on failure both
        // flags are cleared so an automatic call can be tried again.
        if (confStatus.startCallOut(number)) {
            AutoCallingDialog dialog = new AutoCallingDialog();
            Bundle dialogArguments = new Bundle();
            dialogArguments.putString("args_phone_number", number);
            dialog.setArguments(dialogArguments);
            dialog.show(activity.getSupportFragmentManager(),
                    AutoCallingDialog.class.getName());
        } else {
            dataHelper.setmIsAutoCalledOrCanceledCall(false);
            dataHelper.setmIsNeedHandleCallOutStatusChangedInMeeting(false);
        }

    }

    public static PTAppProtos.InvitationItem getInvitationItemFromIntent(Intent intent) {
        // A null intent gives null; any exception from parsing the "invitation" bytes is logged
        // and also gives null.
        if (intent == null) {
            return null;
        }
        try {
            return PTAppProtos.InvitationItem.parseFrom(intent.getByteArrayExtra("invitation"));
        } catch (Exception e) {
            ZMLog.warn("ZmMeetingUtils", "getInvitationItemFromIntent: Exception " + e);
            return null;
        }
    }

    /**
     * 会议存档选项的描述文字.
     */
    public static String getArchiveOptionsDescription(Context context, CmmConfStatus confStatus, long archiveOptions) {
        ZMLog.info("ZmMeetingUtils", "refreshArchive getArchivingOption==");
        // Each archive kind is tested against the same options word; the chat label depends on
        // whether private chat is archived.
        boolean videoArchiveEnabled = confStatus.isVideoArchiveEnabled(archiveOptions);
        boolean audioArchiveEnabled = confStatus.isAudioArchiveEnabled(archiveOptions);
        boolean chatArchiveEnabled = confStatus.isChatArchiveEnabled(archiveOptions);
        boolean privateChatArchiveDisabled = !confStatus.isPrivateChatArchiveEnabled(archiveOptions);
        boolean closeCaptionArchiveEnabled = confStatus.isCloseCaptionArchiveEnabled(archiveOptions);
        String videoText = context.getString(R.string.zm_archive_video_236360);
        String audioText = context.getString(R.string.zm_archive_audio_236360);
        String closeCaptionText = context.getString(R.string.zm_archive_close_caption262229);
        String chatText = context.getString(privateChatArchiveDisabled ? R.string.zm_archive_private_chat_539980
                : R.string.zm_archive_chat_236360);
        ArrayList<String> options = new ArrayList<>();
        // Options are collected in a fixed order: video, audio, chat, closed captions.
        if (videoArchiveEnabled) {
            options.add(videoText);
        }
        if (audioArchiveEnabled) {
            options.add(audioText);
        }
        if (chatArchiveEnabled) {
            options.add(chatText);
        }
        if (closeCaptionArchiveEnabled) {
            options.add(closeCaptionText);
        }
        // With no option enabled the description is null.
        if (options.isEmpty()) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(options.get(0));
        // Middle items are joined with "," and the last one goes through the two-options template.
        // Example: video, audio, chat give the template with "video,audio" and "chat".
        for (int i = 1; i < options.size() - 1; i++) {
            buffer.append(",");
            buffer.append(options.get(i));
        }
        if (options.size() > 1) {
            String lastOption = options.get(options.size() - 1);
            return context.getString(R.string.zm_archive_two_options_tip_236360, buffer.toString(), lastOption);
        }
        // A single option is returned as its own label.
        return buffer.toString();
    }

    /**
     * 备选主持人的描述文字.
     */
    public static String getAlterHostDescription(Context context, List<MeetingInfoProtos.AlterHost> alterHosts) {
        // A null or empty list gives null.
        if (alterHosts != null && !alterHosts.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (MeetingInfoProtos.AlterHost host : alterHosts) {
                // Only the first non-null host is named; the loop stops after it.
                if (host == null) {
                    continue;
                }
                // The name is first plus last, or last alone, or the email when both names are
                // empty.
                String name = host.getFirstName();
                if (AppUtils.isEmpty(name)) {
                    name = host.getLastName();
                    if (!AppUtils.isEmpty(name)) {
                        builder.append(name);
                    }
                } else {
                    builder.append(name);
                    if (!AppUtils.isEmpty(host.getLastName())) {
                        builder.append(" ");
                        builder.append(host.getLastName());
                    }
                }
                if (AppUtils.isEmpty(name)) {
                    builder.append(host.getEmail());
                }
                break;
            }
            // With more hosts the template adds the count of the rest, size minus one, which also
            // counts null entries; for 3 hosts it is 2.
            if (alterHosts.size() > 1) {
                return context.getString(R.string.zm_desc_alterhost_21201, builder.toString(),
                        Integer.valueOf(alterHosts.size() - 1));
            }
            return builder.toString();
        }
        return null;
    }

    public static void openConfChat(Activity activity, Bundle bundle) {
        // A null activity is ignored; any other activity must be a ZMActivity, since it is cast
        // below.
        if (activity == null) {
            return;
        }
        boolean isWebinar = false;
        // Webinar status is only read while the conference is connected.
        if (ConfMgr.getInstance().isConfConnected()) {
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext != null && confContext.isWebinar()) {
                isWebinar = true;
            }
        }
        long senderId = 0L;
        if (bundle != null) {
            long sender = bundle.getLong("sender");
            long receiver = bundle.getLong("receiver");
            // The sender is kept only in a webinar or when the message had a receiver; otherwise
            // the chat opens with sender 0.
            if (isWebinar || receiver != 0L) {
                senderId = sender;
            }
        }
        SessionFragments.show((ZMActivity) activity, 1002, senderId);
    }

    public static void confirmJoinMeeting(ConfActivity activity, String password, String screenName) {
        // With a password, the screen name is saved only when non-empty and the password is
        // submitted; the view is not switched on this path.
        if (!AppUtils.isEmpty(password)) {
            if (!AppUtils.isEmpty(screenName)) {
                PreferenceUtil.saveStringValue("screen_name", screenName);
            }
            ConfMgr.getInstance().onUserInputPassword(password, screenName, false);
            return;
        }
        // Without a password the screen name is saved as given, even empty, before joining is
        // confirmed.
        PreferenceUtil.saveStringValue("screen_name", screenName);
        ConfMgr.getInstance().onUserConfirmToJoin(true, screenName);
        // The view switches to the meeting only while the retained fragment is waiting to join and
        // the user is not alone.
        if (activity.getRetainedFragment().waitingToJoin && !ConfStatusManager.instance.isCallAlone()) {
            activity.switchViewTo(ZMConfEnumViewMode.CONF_VIEW);
        }
    }

    public static void shareLocalFile(final ZMActivity activity, final Uri fileUri) {
        // Both the URI and the activity are required; a null for either does nothing.
        if (fileUri != null && activity != null) {
            if (!AppContext2.getInstance().isInitialized()) {
                return;
            }
            // The file must exist at the URI's path; otherwise only an error is logged.
            if (!FileUtils.isFileExist(fileUri.getPath())) {
                ZMLog.error("ZmMeetingUtils", "shareIMFile failed, localFile = " + fileUri);
                return;
            }
            ZMLog.info("ZmMeetingUtils", "shareIMFile: localFile:" + fileUri);
            // During an active call with the conference process running, the file goes back to the
            // meeting instead of starting a new one.
            if (PTApp.getInstance().hasActiveCall() && AppContext2.getInstance().isConfProcessRunning()) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                // Chat counts as disabled only when both the IM and account chat options are 2; a
                // missing messenger counts as enabled.
                boolean chatDisabled = zoomMessenger != null && zoomMessenger.imChatGetOption() == 2
                        && zoomMessenger.accountChatGetOption() == 2;
                ZMLog.info("ZmMeetingUtils", "returnToConf, context=%s", activity.toString());
                PreMeetingUtils.launchConfActivity(activity,
                        new ZMReturnToShareLocalFileIntentWrapper(fileUri, chatDisabled));
                MeetingAnalytics.trackReturnToConf();
                return;
            }
            // With no meeting running, the user confirms first and the file is passed to a newly
            // started meeting.
            StartMeetingConfirmDialog.show(activity, new StartMeetingConfirmDialog.Listener() {
                @Override
                public final void onConfirm() {
                    MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
                    boolean alwaysMobileVideoOn;
                    boolean usePMIByDefault;
                    if (meetingHelper != null) {
                        alwaysMobileVideoOn = meetingHelper.alwaysMobileVideoOn();
                        usePMIByDefault = meetingHelper.usePMIByDefault();
                    } else {
                        usePMIByDefault = false;
                        alwaysMobileVideoOn = false;
                    }
                    // Uses the stored video preference (3 or 4, as in startInstantMeeting).
                    // The start scene takes the stored PMI choice itself; here it is logged.
                    int ret = new ZMStartGroupCall(null, alwaysMobileVideoOn ? 3 : 4, fileUri)
                            .startConfrence(activity);
                    ZMLog.info("ZmMeetingUtils", "logStartMeeting: videoOn=%b, usePMI=%b, ret=%d",
                            alwaysMobileVideoOn, usePMIByDefault, ret);
                    // A nonzero start result shows the error dialog with that code.
                    if (ret != 0) {
                        ZMLog.error("ZmMeetingUtils", "logStartMeeting: videoOn=%b, usePMI=%b, start meeting failed!",
                                alwaysMobileVideoOn, usePMIByDefault);
                        IMView.StartMeetingErrorDialog.show(activity.getSupportFragmentManager(),
                                IMView.StartMeetingErrorDialog.class.getName(), ret);
                    }
                }
            });
        }
    }

    public static boolean isShareSceneActive(VideoUnit2 videoUnit) {
        // True only while the current scene is a share scene that is sharing.
        if (videoUnit == null) {
            return false;
        }
        BaseVideoScene scene = videoUnit.getCurrentScene();
        if (!(scene instanceof ShareScene)) {
            return false;
        }
        return ((ShareScene) scene).isSharing;
    }

    public static boolean isRaisedHand(String jid) {
        ZoomRaiseHandInWebinar raiseHandAPIObj = ConfMgr.getInstance().getRaiseHandAPIObj();
        // False when there is no raise-hand object.
        return raiseHandAPIObj != null ? raiseHandAPIObj.getRaisedHandStatus(jid) : false;
    }

    public static boolean isPollingEnded(String pollingId) {
        // A poll counts as ended only when its document exists with state 3.
        PollingMgr pollObj = ConfMgr.getInstance().getPollObj();
        if (pollObj == null) {
            return false;
        }
        PollingInfo pollingDoc = pollObj.getPollingDocById(pollingId);
        return pollingDoc != null && pollingDoc.getPollingState() == 3;
    }

    public static long getMyNodeId() {
        // 0 when the user list or the local user is missing.
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList == null) {
            return 0L;
        }
        CmmUser myself = userList.getMyself();
        if (myself == null) {
            return 0L;
        }
        return myself.getNodeId();
    }

    public static String getJoinMeetingUrlForInviteCopy(String defaultUrl) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // The passcode label is passed to the context for building the link; the default is used
        // only when there is no context.
        return confContext != null
                ? confContext.getJoinMeetingUrlForInviteCopy(
                        AppContext2.getInstance().getString(R.string.zm_lbl_passcode_171920))
                : defaultUrl;
    }

    public static void adjustBottomMarginForToolbar(ConfActivity confActivity, View parent) {
        // The toolbar must exist in the activity; parent's layout params must be margin params,
        // since they are cast.
        ConfToolbar confToolbar = confActivity.findViewById(R.id.confToolbar);
        if (confToolbar.getVisibility() != View.GONE) {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
            // The margin is the toolbar height plus the large margin; a GONE toolbar leaves the
            // layout untouched.
            int deltaSpaceToToolbar =
                    confToolbar.getHeight() + confActivity.getResources().getDimensionPixelSize(
                            R.dimen.zm_margin_large);
            layoutParams.bottomMargin = deltaSpaceToToolbar;
            parent.setLayoutParams(layoutParams);
        }
    }

    public static void setHostLiveLayoutMode(int mode) {
        CmmUser mSelfUser = ConfMgr.getInstance().getMyself();
        // Only the host may change the live layout.
        if (mSelfUser == null || !mSelfUser.isHost()) {
            return;
        }

        CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
        if (status == null) {
            return;
        }

        // Writes only when the attendee layout differs; the native setter takes true for mode 0
        // and false otherwise. Example: mode 1 with current 0 passes false.
        if (status.getAttendeeVideoLayoutMode() != mode) {
            status.setLiveLayoutMode(mode == 0);
        }
    }

    public static void setMeetingNumberMaxWidth(ZMActivity confActivity, View root) {
        if (null == root) {
            return;
        }

        // The width multiplies before dividing: a 1080px portrait screen gives 480px, a 2340px
        // landscape screen gives 1462px.
        int currentOrientation = confActivity.getResources().getConfiguration()
                .orientation;
        TextView txtMeetingNumber = root.findViewById(R.id.txtMeetingNumber);
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            txtMeetingNumber.setMaxWidth(UiUtils.getScreenWidth(confActivity) * 4 / 9);
        } else {
            txtMeetingNumber.setMaxWidth(UiUtils.getScreenWidth(confActivity) * 5 / 8);
        }
    }

    public static int getUserRank(ParticipantItem2 item, CmmUser user) {
        // Checks run in fixed order and the first match sets the rank: self 0, master host 1,
        // computer audio 2, raised hand 3, co-host or moderator 4, interpreter 5, unmuted audio 6,
        // otherwise 7.
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfStatus cmmConfStatus = confMgr.getConfStatusObj();
        // 自己
        if (cmmConfStatus != null && cmmConfStatus.isMyself(item.nodeId)) {
            return 0;
        }

        if (isMasterHost(item.nodeId)) {
            // 主持
            return 1;
        } else if (user != null) {
            if (user.isSharingPureComputerAudio()) {
              // 电脑音频
              return 2;
            }
            if (user.getRaiseHandState()) {
                // 举手
                return 3;
            }
            if (isCoHostOrModerator(item.nodeId)) {
                // 协同主持人
                return 4;
            }
            if (user.isInterpreter()) {
              // 译员
              return 5;
            }

            // 有语音参与者
            ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
            // Rank 6 needs audio type other than 2 and not muted.
            if (audioStatus != null && audioStatus
                    .getAudiotype() != 2L && !audioStatus
                    .getIsMuted()) {
                return 6;
            }
        }

        // 其他
        return 7;
    }

    public static boolean isPracticeSessionActive() {
        // True only in a webinar with the practice-session feature on and the status in a practice
        // session.
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (context == null) {
            return false;
        }
        if (!context.isWebinar()) {
            return false;
        }
        CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
        if (status == null) {
            return false;
        }
        return context.isPracticeSessionFeatureOn() && status.isInPracticeSession();
    }

    public static boolean isBuddyGuestHighlighted(ZoomQABuddy buddy) {
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfContext confContext = confMgr.getConfContext();
        // buddy must not be null; the rest matches the non-buddy check in shouldHighlightGuest.
        return confContext != null
                && confContext.isHighlightGuestFeatureEnabled()
                && buddy.isGuest()
                && !confContext.amIGuest();
    }

    public static boolean shouldShowJoinLeaveTip() {
        // A failed policy query is logged and treated as tip off.
        ZMPolicyDataHelper.BooleanQueryResult result = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(291);
        boolean isTipOn;
        if (!result.isSuccess()) {
            ZMLog.error("ZmMeetingUtils", "queryBooleanPolicy failed");
            isTipOn = false;
        } else {
            isTipOn = result.getResult();
        }
        if (!isTipOn) {
            return false;
        }
        // Hold-on-entry, view-only meetings, view-only users and direct-share clients never get
        // the tip.
        if (ConfMgr.getInstance().isPutOnHoldOnEntryOn()) {
            return false;
        }
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            return false;
        }
        CmmUser user = ConfMgr.getInstance().getMyself();
        boolean isViewOnlyUser = user == null ? false : user.isViewOnlyUser();

        if (isViewOnlyUser) {
            return false;
        }

        if (isDirectShareClient()) {
            return false;
        }
        // If user turn off tip, return false
        return !PreferenceUtil.readBooleanValue("no_user_join_or_leave_tip", false);
    }

    /**
     * 是否是主持或者协同主持人.
     */
    public static boolean isHostLike(long zmUserId) {
        // Combines the master-host check with isCoHostOrModerator, which excludes the master host
        // on its own.
        return isMasterHost(zmUserId) || isCoHostOrModerator(zmUserId);
    }

    /**
     * 生成保密水印图片.
     */
    public static Bitmap createWatermarkBitmap(int width, int height, int textColor) {
        // No watermark text means no bitmap; width and height must be positive.
        String str = getConfidentialWatermark();
        if (AppUtils.isEmpty(str)) {
          return null;
        }

        // 宽小于高时，以高为基准重新计算宽高
        if (width < height) {
            // Portrait sizes are scaled to a landscape-shaped box: 1080x1920 becomes 1920 wide and
            // 1920*1920/1080 = 3413 high.
            int tmp = height * height / width;
            width = height;
            height = tmp;
        }

        // 增加画笔的初始化设置
        TextPaint paint = new TextPaint();
        ContextWrapper context = AppContext2.getInstance();
        Typeface typeFace = new TextView(context).getTypeface();

        paint.setTypeface(typeFace);
        paint.setTextSize(UiUtils.spToPx(context, 36.0f));
        paint.setColor(context.getResources().getColor(textColor));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // The layout is exactly one measured line wide, so the text stays on one centred line.
        int textWidth = (int) (paint.measureText(str) / 1.0f);
        StaticLayout layout = new StaticLayout(str, paint, textWidth, Layout.Alignment.ALIGN_CENTER,
                1.0f, 0.0f, false);
        int textHeight = layout.getHeight();

        // 按旋转角度计算画布大小
        double diagonal;
        double ratio;
        // The canvas is sized so the rotated text fits. Example: 1920x1080, text 600x100: angle
        // 29.4 degrees, diagonal 100*1.78+600 = 778, width 0.872*778 = 677, height 1080*677/1920 =
        // 380.
        if (width >= height) {
            double angle = Math.atan((float) height / width);
            diagonal = textHeight * ((double) width / height) + textWidth;
            ratio = Math.cos(angle);
        } else {
            double angle = Math.atan((float) width / height);
            diagonal = textHeight * ((double) height / width) + textWidth;
            ratio = Math.sin(angle);
        }
        int newWidth = (int) (ratio * diagonal);
        int newHeight = height * newWidth / width;

        Bitmap bmp;
        // A failed bitmap allocation returns null.
        try {
            bmp = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
        Canvas canvas = new Canvas(bmp);
        // 获得文本图片的旋转角度
        float angle = (float) Math.toDegrees(Math.atan((float) newHeight / newWidth));
        Matrix mtx = new Matrix();
        mtx.setRotate(-angle, newWidth / 2, newHeight / 2);
        canvas.setMatrix(mtx);

        // 文本居中显示
        canvas.translate((newWidth - textWidth) / 2,
                (newHeight - textHeight) / 2);
        layout.draw(canvas);

        // Without high-contrast text a low-alpha black hairline outline (stroke width 0) is drawn
        // over the fill.
        if (!AndroidUtils.isHighTextContrastEnabled(context)) {
            paint.setColor(0x1A000000);// set Stroke Color
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(0.0f);// Stroke width
            StaticLayout slayout = new StaticLayout(str, paint, textWidth,
                    Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
            slayout.draw(canvas);
        }
        return bmp;
    }

    /**
     * 获取保密水印文字，未开启时为空.
     */
    public static String getConfidentialWatermark() {
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfContext context = confMgr.getConfContext();
        StringBuffer buffer = new StringBuffer();
        CmmConfStatus confStatus = confMgr.getConfStatusObj();
        // Text is added only when the feature is supported, a status exists and the watermark is
        // on; otherwise the result is an empty string.
        if (context != null && context.isSupportConfidentialWaterMarker()
                && confStatus != null
                && confStatus.isWatermarkOn()) {
            String waterMarker = context.getConfidentialWaterMarker();
            if (!AppUtils.isEmpty(waterMarker)) {
                buffer.append(waterMarker);
            }
        }
        return buffer.toString();
    }

    /** Whether I am a guest in this meeting (not of the host's account). */
    public static boolean isGuest() {
        // Same check as amIGuest: false when there is no context.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext != null && confContext.amIGuest();
    }

    /** The user leaves from a prompt (a declined disclaimer, stop presenting): the reason is reported, then the meeting is left. */
    public static void quitConfAndNotify(ConfActivity confActivity) {
        // Delegates to leaveConfByUser, so the leave reason is reported before the meeting is
        // left.
        leaveConfByUser(confActivity);
    }

    /** Meeting panels and bars show only in a meeting that is not on hold (silent mode, waiting room). */
    public static boolean canShowConfUi() {
        // Needs a conference context and the local user not in silent mode.
        return ConfMgr.getInstance().getConfContext() != null && !inSilentMode();
    }

    /** The video layout may not be changed now: the immersive scene is on and someone else controls it. */
    public static boolean isSceneLocked() {
        com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr immersive =
                com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr.getInstance();
        // The immersive manager instance must exist; the layout is locked only while immersive
        // mode is on and this user does not control the scene.
        return immersive.isImmersiveOn() && !immersive.isSceneController();
    }

    /** The host's layout (0 speaker, 1 gallery) goes to view-only attendees. */
    public static void setVideoLayoutFlag(int flag) {
        CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
        // Writes only when the mode differs; without a status nothing happens.
        if (status != null && status.getAttendeeVideoLayoutMode() != flag) {
            status.setAttendeeVideoLayoutMode(flag);
        }
    }

    /** Whether the gallery has others to show beside me (two users or more). */
    public static boolean hasEnoughVideoUsers() {
        CmmUserList users = ConfMgr.getInstance().getUserList();
        // Counts every user in the list, with or without video.
        return users != null && users.getUserCount() >= 2;
    }

    /** Toolbar tips are not offered in a view-only meeting (webinar attendees). */
    public static boolean isTipBlockedByConfType() {
        // True for every view-only meeting.
        return ConfMgr.getInstance().isViewOnlyMeeting();
    }

    /** Toolbar tips are not offered before the user is in the meeting, nor to a view-only user. */
    public static boolean isTipBlockedByUserRole() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        // A missing local user counts as blocked.
        return myself == null || myself.isViewOnlyUser();
    }

    /** Toolbar tips are not offered while a local share fills the screen. */
    public static boolean isTipBlockedByViewState() {
        // Asks the component manager whether the sharing view is showing.
        return com.belrozo.videobox.confapp.component.ZMConfComponentMgr.getInstance().isSharingView();
    }
}
