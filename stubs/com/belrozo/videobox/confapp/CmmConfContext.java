// Stand-in for the native meeting engine (CmmConfContext): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class CmmConfContext {
   public final HashMap<String, Object> values = new HashMap<>();
   public boolean amIGuest() {
      return (Boolean) values.getOrDefault("amIGuest", false);
   }
   public boolean canActAsCCEditor() {
      return (Boolean) values.getOrDefault("canActAsCCEditor", false);
   }
   public String getAccountPrivacyURL() {
      Object v = values.get("accountPrivacyURL");
      return v == null ? null : (String) v;
   }
   public com.belrozo.videobox.ptapp.MeetingInfoProtos.UserPhoneInfoList getAllowCallMeUserPhoneInfos() {
      return (com.belrozo.videobox.ptapp.MeetingInfoProtos.UserPhoneInfoList) values.get("allowCallMeUserPhoneInfos");
   }
   public Bundle getAppContextParams() {
      // the engine always hands the launch parameters, empty when none were given
      Bundle params = (Bundle) values.get("appContextParams");
      return params != null ? params : new Bundle();
   }
   public int getBOJoinReason() {
      Object v = values.get("bOJoinReason");
      return v == null ? 0 : (Integer) v;
   }
   public int getConfEncryptionAlg() {
      Object v = values.get("confEncryptionAlg");
      return v == null ? 0 : (Integer) v;
   }
   public long getConfNumber() {
      Object v = values.get("confNumber");
      return v == null ? 0L : (Long) v;
   }
   public long getConfOption() {
      Object v = values.get("confOption");
      return v == null ? 0L : (Long) v;
   }
   public String getConfidentialWaterMarker() {
      Object v = values.get("confidentialWaterMarker");
      return v == null ? null : (String) v;
   }
   public String getDcNetRegion() {
      Object v = values.get("dcNetRegion");
      return v == null ? null : (String) v;
   }
   public int getDcRegionInfoType() {
      Object v = values.get("dcRegionInfoType");
      return v == null ? 0 : (Integer) v;
   }
   public ArrayList<String> getDcRegions() {
      return (ArrayList<String>) values.get("dcRegions");
   }
   public int getDisableSendVideoReason() {
      Object v = values.get("disableSendVideoReason");
      return v == null ? 0 : (Integer) v;
   }
   public String getEventDetailLink() {
      Object v = values.get("eventDetailLink");
      return v == null ? null : (String) v;
   }
   public CustomizeInfo getJoinMeetingConfirmInfo() {
      return (CustomizeInfo) values.get("joinMeetingConfirmInfo");
   }
   public int getLaunchReason() {
      Object v = values.get("launchReason");
      return v == null ? 0 : (Integer) v;
   }
   public LeaveReasonErrorDesc getLeaveReasonErrorDesc() {
      return (LeaveReasonErrorDesc) values.get("leaveReasonErrorDesc");
   }
   public String getLiveStreamViewUrl() {
      Object v = values.get("liveStreamViewUrl");
      return v == null ? null : (String) v;
   }
   public String getMeetingArchivingDisclaimerDescription() {
      Object v = values.get("meetingArchivingDisclaimerDescription");
      return v == null ? null : (String) v;
   }
   public String getMeetingArchivingDisclaimerTitle() {
      Object v = values.get("meetingArchivingDisclaimerTitle");
      return v == null ? null : (String) v;
   }
   public String getMeetingId() {
      return (String) values.get("meetingId");
   }
   public com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto getMeetingItem() {
      Object v = values.get("meetingItem");
      // a scheduled meeting's item is the one the main process holds under this meeting's number
      return v != null ? (com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto) v
            : com.belrozo.videobox.ptapp.PTApp.getInstance().getMeetingHelper().getMeetingItemByNumber(getConfNumber());
   }
   public ConfAppProtos.VanityURLInfoList getMultiVanityURLs() {
      return (ConfAppProtos.VanityURLInfoList) values.get("multiVanityURLs");
   }
   public String getMyPronouns() {
      Object v = values.get("myPronouns");
      return v == null ? null : (String) v;
   }
   public int getMyRole() {
      Object v = values.get("myRole");
      return v == null ? 0 : (Integer) v;
   }
   public String getNDIBroadcastPrivacyUrl() {
      Object v = values.get("nDIBroadcastPrivacyUrl");
      return v == null ? null : (String) v;
   }
   public boolean getOldMuteMyselfFlag(long a0) {
      return (Boolean) values.getOrDefault("oldMuteMyselfFlag", false);
   }
   public boolean getOrginalHost() {
      return (Boolean) values.getOrDefault("orginalHost", false);
   }
   public int getParticipantLimit() {
      Object v = values.get("participantLimit");
      return v == null ? 0 : (Integer) v;
   }
   public String getRawMeetingPassword() {
      Object v = values.get("rawMeetingPassword");
      return v == null ? null : (String) v;
   }
   public String getRealNameAuthPrivacyURL() {
      Object v = values.get("realNameAuthPrivacyURL");
      return v == null ? null : (String) v;
   }
   public String getRecordingManagementURL() {
      Object v = values.get("recordingManagementURL");
      return v == null ? null : (String) v;
   }
   public String getRegisterAccountOwnerLink() {
      Object v = values.get("registerAccountOwnerLink");
      return v == null ? null : (String) v;
   }
   public String getRegisterPrivacyPolicyLink() {
      Object v = values.get("registerPrivacyPolicyLink");
      return v == null ? null : (String) v;
   }
   public String getRegisterTermsLink() {
      Object v = values.get("registerTermsLink");
      return v == null ? null : (String) v;
   }
   public String getShareBoxFileInASUrl() {
      Object v = values.get("shareBoxFileInASUrl");
      return v == null ? null : (String) v;
   }
   public String getShareDropboxFileInASUrl() {
      Object v = values.get("shareDropboxFileInASUrl");
      return v == null ? null : (String) v;
   }
   public String getShareGoogleDriveFileInASUrl() {
      Object v = values.get("shareGoogleDriveFileInASUrl");
      return v == null ? null : (String) v;
   }
   public String getShareOneDriveFileInASUrl() {
      Object v = values.get("shareOneDriveFileInASUrl");
      return v == null ? null : (String) v;
   }
   public CustomizeInfo getStartRecordingDisclaimer() {
      return (CustomizeInfo) values.get("startRecordingDisclaimer");
   }
   public String getUpgradeUrl() {
      Object v = values.get("upgradeUrl");
      return v == null ? null : (String) v;
   }
   public com.belrozo.videobox.ptapp.MeetingInfoProtos.UserPhoneInfoList getUserPhoneInfos() {
      return (com.belrozo.videobox.ptapp.MeetingInfoProtos.UserPhoneInfoList) values.get("userPhoneInfos");
   }
   public String getVanityMeetingID() {
      Object v = values.get("vanityMeetingID");
      return v == null ? null : (String) v;
   }
   public boolean inSilentMode() {
      return (Boolean) values.getOrDefault("inSilentMode", false);
   }
   public boolean isAnnoationOff() {
      return (Boolean) values.getOrDefault("annoationOff", false);
   }
   public boolean isArchiveOnMeetingChatLegalNoticeAvailable() {
      return (Boolean) values.getOrDefault("archiveOnMeetingChatLegalNoticeAvailable", false);
   }
   public boolean isAttendeeAnnotationLocked() {
      return (Boolean) values.getOrDefault("attendeeAnnotationLocked", false);
   }
   public boolean isAttendeeTollFreeCallOutEnabled() {
      return (Boolean) values.getOrDefault("attendeeTollFreeCallOutEnabled", false);
   }
   public boolean isAudioOnlyMeeting() {
      return (Boolean) values.getOrDefault("audioOnlyMeeting", false);
   }
   public boolean isAudioWatermarkEnabled() {
      return (Boolean) values.getOrDefault("audioWatermarkEnabled", false);
   }
   public boolean isAuthLocalRecordDisabled() {
      return (Boolean) values.getOrDefault("authLocalRecordDisabled", false);
   }
   public boolean isBindTelephoneUserEnable() {
      return (Boolean) values.getOrDefault("bindTelephoneUserEnable", false);
   }
   public boolean isBoxInMeetingOn(int a0) {
      return (Boolean) values.getOrDefault("boxInMeetingOn", false);
   }
   public boolean isCMRRecordingOnMeetingChatLegalNoticeAvailable() {
      return (Boolean) values.getOrDefault("cMRRecordingOnMeetingChatLegalNoticeAvailable", false);
   }
   public boolean isCall() {
      return (Boolean) values.getOrDefault("call", false);
   }
   public boolean isChatOff() {
      return (Boolean) values.getOrDefault("chatOff", false);
   }
   public boolean isClosedCaptionLegalNoticeAvailable() {
      return (Boolean) values.getOrDefault("closedCaptionLegalNoticeAvailable", false);
   }
   public boolean isDirectShareClient() {
      return (Boolean) values.getOrDefault("directShareClient", false);
   }
   public boolean isDropBoxInMeetingOn(int a0) {
      return (Boolean) values.getOrDefault("dropBoxInMeetingOn", false);
   }
   public boolean isE2EEncMeeting() {
      return (Boolean) values.getOrDefault("e2EEncMeeting", false);
   }
   public boolean isGoogleDriveInMeeting(int a0) {
      return (Boolean) values.getOrDefault("googleDriveInMeeting", false);
   }
   public boolean isHighlightGuestFeatureEnabled() {
      return (Boolean) values.getOrDefault("highlightGuestFeatureEnabled", false);
   }
   public boolean isHostOnlyCMREnabled() {
      return (Boolean) values.getOrDefault("hostOnlyCMREnabled", false);
   }
   public boolean isInVideoCompanionMode() {
      return (Boolean) values.getOrDefault("inVideoCompanionMode", false);
   }
   public boolean isLeaveAssignNewHostEnabled() {
      return (Boolean) values.getOrDefault("leaveAssignNewHostEnabled", false);
   }
   public boolean isLocalRecordDisabled() {
      return (Boolean) values.getOrDefault("localRecordDisabled", false);
   }
   public boolean isLocalRecordingOnAnnotationLegalNoticeAvailable() {
      return (Boolean) values.getOrDefault("localRecordingOnAnnotationLegalNoticeAvailable", false);
   }
   public boolean isLocalRecordingOnMeetingChatLegalNoticeAvailable() {
      return (Boolean) values.getOrDefault("localRecordingOnMeetingChatLegalNoticeAvailable", false);
   }
   public boolean isLoginUser() {
      return (Boolean) values.getOrDefault("loginUser", false);
   }
   public boolean isMMRSupportViewOnlyClient() {
      return (Boolean) values.getOrDefault("mMRSupportViewOnlyClient", false);
   }
   public boolean isMMRSupportWaitingRoomMsg() {
      return (Boolean) values.getOrDefault("mMRSupportWaitingRoomMsg", false);
   }
   public boolean isMasterConfSupportPutUserinWaitingListUponEntry() {
      return (Boolean) values.getOrDefault("masterConfSupportPutUserinWaitingListUponEntry", false);
   }
   public boolean isMasterConfSupportSilentMode() {
      return (Boolean) values.getOrDefault("masterConfSupportSilentMode", false);
   }
   public boolean isMeetingArchivingDisclaimerAvailable() {
      return (Boolean) values.getOrDefault("meetingArchivingDisclaimerAvailable", false);
   }
   public boolean isMeetingChatLegalNoticeAvailable() {
      return (Boolean) values.getOrDefault("meetingChatLegalNoticeAvailable", false);
   }
   public boolean isMeetingSupportCameraControl() {
      return (Boolean) values.getOrDefault("meetingSupportCameraControl", true); // the engine lets participants ask to control a camera
   }
   public boolean isMeetingSupportInvite() {
      return (Boolean) values.getOrDefault("meetingSupportInvite", false);
   }
   public boolean isMeetingSupportSilentMode() {
      return (Boolean) values.getOrDefault("meetingSupportSilentMode", false);
   }
   public boolean isMessageAndFeedbackNotifyEnabled() {
      return (Boolean) values.getOrDefault("messageAndFeedbackNotifyEnabled", false);
   }
   public boolean isNeedHideMeetingNumber() {
      return (Boolean) values.getOrDefault("needHideMeetingNumber", false);
   }
   public boolean isNeedHideMeetingPasscode() {
      return (Boolean) values.getOrDefault("needHideMeetingPasscode", false);
   }
   public boolean isOneDriveInMeetingOn(int a0) {
      return (Boolean) values.getOrDefault("oneDriveInMeetingOn", false);
   }
   public boolean isPTLogin() {
      // whether the main process is signed in
      return (Boolean) values.getOrDefault("pTLogin", com.belrozo.videobox.ptapp.PTApp.getInstance().isWebSignedOn());
   }
   public boolean isPracticeSessionFeatureOn() {
      return (Boolean) values.getOrDefault("practiceSessionFeatureOn", false);
   }
   public boolean isPrivateChatOFF() {
      return (Boolean) values.getOrDefault("privateChatOFF", false);
   }
   public boolean isRecordDisabled() {
      return (Boolean) values.getOrDefault("recordDisabled", false);
   }
   public boolean isReportIssueEnabled() {
      return (Boolean) values.getOrDefault("reportIssueEnabled", false);
   }
   public boolean isShareAnnotationLegalNoticeAvailable() {
      return (Boolean) values.getOrDefault("shareAnnotationLegalNoticeAvailable", false);
   }
   public boolean isShareBoxComOFF() {
      return (Boolean) values.getOrDefault("shareBoxComOFF", false);
   }
   public boolean isShareDropBoxOFF() {
      return (Boolean) values.getOrDefault("shareDropBoxOFF", false);
   }
   public boolean isShareGoogleDriveOFF() {
      return (Boolean) values.getOrDefault("shareGoogleDriveOFF", false);
   }
   public boolean isShareMyPronounsEnabled() {
      return (Boolean) values.getOrDefault("shareMyPronounsEnabled", false);
   }
   public boolean isShareOneDriveOFF() {
      return (Boolean) values.getOrDefault("shareOneDriveOFF", false);
   }
   public boolean isShareOnlyMeeting() {
      return (Boolean) values.getOrDefault("shareOnlyMeeting", false);
   }
   public boolean isSupportCallIn() {
      return (Boolean) values.getOrDefault("supportCallIn", false);
   }
   public boolean isSupportConfidentialWaterMarker() {
      return (Boolean) values.getOrDefault("supportConfidentialWaterMarker", false);
   }
   public boolean isUnbindTelephoneUserEnable() {
      return (Boolean) values.getOrDefault("unbindTelephoneUserEnable", false);
   }
   public boolean isUnencryptedDataPromptEnabled() {
      return (Boolean) values.getOrDefault("unencryptedDataPromptEnabled", false);
   }
   public boolean isUseAllEmojis() {
      return (Boolean) values.getOrDefault("useAllEmojis", false);
   }
   public boolean isWebinar() {
      return (Boolean) values.getOrDefault("webinar", false);
   }
   public boolean needPromptLiveStreamDisclaimer() {
      return (Boolean) values.getOrDefault("needPromptLiveStreamDisclaimer", false);
   }
   public boolean needPromptNDIBroadcastDisclaimer() {
      return (Boolean) values.getOrDefault("needPromptNDIBroadcastDisclaimer", false);
   }
   public boolean needPromptStartRecordingDisclaimer() {
      return (Boolean) values.getOrDefault("needPromptStartRecordingDisclaimer", false);
   }
   public boolean notSupportTelephony() {
      return (Boolean) values.getOrDefault("notSupportTelephony", false);
   }
   public boolean notSupportVoIP() {
      return (Boolean) values.getOrDefault("notSupportVoIP", false);
   }
   public boolean supportPutUserinWaitingListUponEntryFeature() {
      return (Boolean) values.getOrDefault("supportPutUserinWaitingListUponEntryFeature", false);
   }

   public String getMeetingTopic() {
      return (String) values.get("meetingTopic");
   }

   // ---- used by the meeting SDK bridge ----
   public boolean isQANDAOFF() {
      return (Boolean) values.getOrDefault("QANDAOFF", false);
   }

   /** The text to copy for an invite: the join link, and the passcode under the given label when there is one. */
   public String getJoinMeetingUrlForInviteCopy(String passcodeLabel) {
      com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto item = getMeetingItem();
      String url = item == null ? null : item.getJoinMeetingUrlForInvite();
      if (url == null) {
         return null;
      }
      String password = getRawMeetingPassword();
      return password == null || password.isEmpty() ? url : url + "\n" + passcodeLabel + ": " + password;
   }
}
