// Stand-in for the native meeting engine (CmmConfStatus): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class CmmConfStatus extends app.conf.audio.ConfInstComponent {
   public CmmConfStatus(int confinstType) {
      super(confinstType);
   }

   @Override
   public String getTag() {
      return "CmmConfStatus";
   }
   public final HashMap<String, Object> values = new HashMap<>();
   public boolean canIAdmitOthersWhenNoHost() {
      return (Boolean) values.getOrDefault("canIAdmitOthersWhenNoHost", false);
   }
   public void changeAttendeeChatPriviledge(int a0) {
      values.put("attendeeChatPriviledge", a0);
   }
   public int getAttendeeChatPriviledge() {
      Object v = values.get("attendeeChatPriviledge");
      return v == null ? 0 : (Integer) v;
   }
   public int getAttendeeVideoControlMode() {
      Object v = values.get("attendeeVideoControlMode");
      return v == null ? 0 : (Integer) v;
   }
   public int getAttendeeVideoLayoutMode() {
      Object v = values.get("attendeeVideoLayoutMode");
      return v == null ? 0 : (Integer) v;
   }
   public int getCallMeStatus() {
      Object v = values.get("callMeStatus");
      return v == null ? 0 : (Integer) v;
   }
   public String getLiveChannelUrL(int a0) {
      Object v = values.get("liveChannelUrL");
      return v == null ? null : (String) v;
   }
   public int getLiveChannelsCount() {
      Object v = values.get("liveChannelsCount");
      return v == null ? 0 : (Integer) v;
   }
   public String getLiveChannelsName(int a0) {
      Object v = values.get("liveChannelsName");
      return v == null ? null : (String) v;
   }
   public long getMeetingArchiveOptions() {
      Object v = values.get("meetingArchiveOptions");
      return v == null ? 0L : (Long) v;
   }
   public com.belrozo.videobox.common.conf.MyBandwidthLimitInfo getMyBandwidthLimitInfo() {
      return (com.belrozo.videobox.common.conf.MyBandwidthLimitInfo) values.get("myBandwidthLimitInfo");
   }
   public boolean getShowBandwidthLimitAgain() {
      return (Boolean) values.getOrDefault("showBandwidthLimitAgain", false);
   }
   public void hangUp() {
      // ends the call to my phone, if one is ringing
      values.put("callOutInProgress", false);
   }
   public boolean isAllowMessageAndFeedbackNotify() {
      return (Boolean) values.getOrDefault("allowMessageAndFeedbackNotify", false);
   }
   public boolean isAllowParticipantRename() {
      return (Boolean) values.getOrDefault("allowParticipantRename", false);
   }
   public boolean isAssistantAdminExisting() {
      return (Boolean) values.getOrDefault("assistantAdminExisting", false);
   }
   public boolean isAudioArchiveEnabled(long a0) {
      return (Boolean) values.getOrDefault("audioArchiveEnabled", false);
   }
   public boolean isAvatarAllowed() {
      return (Boolean) values.getOrDefault("avatarAllowed", false);
   }
   public boolean isBOModerator() {
      return (Boolean) values.getOrDefault("bOModerator", false);
   }
   public boolean isBandwidthLimitEnabled() {
      return (Boolean) values.getOrDefault("bandwidthLimitEnabled", false);
   }
   public boolean isCallOutInProgress() {
      return (Boolean) values.getOrDefault("callOutInProgress", false);
   }
   public boolean isChatArchiveEnabled(long a0) {
      return (Boolean) values.getOrDefault("chatArchiveEnabled", false);
   }
   public boolean isCloseCaptionArchiveEnabled(long a0) {
      return (Boolean) values.getOrDefault("closeCaptionArchiveEnabled", false);
   }
   public boolean isConfLocked() {
      return (Boolean) values.getOrDefault("confLocked", false);
   }
   public boolean isHost() {
      Object v = values.get("host");
      if (v != null) {
         return (Boolean) v;
      }
      // as the engine: the status tells whether myself is the meeting's host
      CmmUser me = ConfMgr.getInstance().getMyself();
      return me != null && me.isHost();
   }
   public boolean isHostViewingShareInWebinar() {
      return (Boolean) values.getOrDefault("hostViewingShareInWebinar", false);
   }
   public boolean isInPracticeSession() {
      return (Boolean) values.getOrDefault("inPracticeSession", false);
   }
   public boolean isLiveChannelsOn(int a0) {
      return (Boolean) values.getOrDefault("liveChannelsOn", false);
   }
   public boolean isLiveOn() {
      return (Boolean) values.getOrDefault("liveOn", false);
   }
   public boolean isLiveUnencrypted() {
      return (Boolean) values.getOrDefault("liveUnencrypted", false);
   }
   public boolean isMasterConfHost(long a0) {
      if (values.containsKey("masterConfHost")) {
         return (Boolean) values.get("masterConfHost");
      }
      // the host of the main meeting (this stand-in keeps no breakout rooms)
      CmmUser user = ConfMgr.getInstance().getUserById(a0);
      return user != null && user.isHost();
   }
   public boolean isMyself(long a0) {
      CmmUser me = ConfMgr.getInstance().getMyself();
      return me != null && me.getNodeId() == a0;
   }
   public boolean isNDIBroadcasting() {
      return (Boolean) values.getOrDefault("nDIBroadcasting", false);
   }
   public boolean isPrivateChatArchiveEnabled(long a0) {
      return (Boolean) values.getOrDefault("privateChatArchiveEnabled", false);
   }
   public boolean isRemoteAdminExisting() {
      return (Boolean) values.getOrDefault("remoteAdminExisting", false);
   }
   public boolean isSameUser(int a0, int a1, int a2, long a3) {
      return (Boolean) values.getOrDefault("sameUser", false);
   }
   public boolean isSameUser(int a0, long a1, int a2, long a3) {
      return (Boolean) values.getOrDefault("sameUser", false);
   }
   public boolean isStartVideoDisabled() {
      return (Boolean) values.getOrDefault("startVideoDisabled", false);
   }
   public boolean isVideoArchiveEnabled(long a0) {
      return (Boolean) values.getOrDefault("videoArchiveEnabled", false);
   }
   public boolean isWatermarkOn() {
      return (Boolean) values.getOrDefault("watermarkOn", false);
   }
   public void setAllowRequestLiveTranscriptEnabled(boolean a0) {
      // whether participants may ask the host for live transcription
      values.put("allowRequestLiveTranscriptEnabled", a0);
   }
   public void setLangcode(String a0) {
      values.put("langcode", a0);
   }
   public void setLiveLayoutMode(boolean a0) {
   }
   public boolean startCallOut(String a0) {
      // the engine calls my phone to bring its audio into the meeting; one call at a time
      if (a0 == null || a0.trim().isEmpty() || isCallOutInProgress()) {
         return false;
      }
      values.put("callOutNumber", a0);
      values.put("callOutInProgress", true);
      return true;
   }

   /** The host's layout (0 speaker, 1 gallery) that view-only attendees follow. */
   public boolean setAttendeeVideoLayoutMode(int mode) {
      values.put("attendeeVideoLayoutMode", mode);
      return true;
   }
}
