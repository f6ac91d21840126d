// Stand-in for the native meeting engine (CmmUser): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class CmmUser {
   public final HashMap<String, Object> values = new HashMap<>();
   public boolean canActAsCCEditor() {
      return (Boolean) values.getOrDefault("canActAsCCEditor", false);
   }
   public boolean canActAsCoHost() {
      return (Boolean) values.getOrDefault("canActAsCoHost", false);
   }
   public boolean canEditCC() {
      return (Boolean) values.getOrDefault("canEditCC", false);
   }
   public boolean canPinMultipleVideo() {
      return (Boolean) values.getOrDefault("canPinMultipleVideo", false);
   }
   public boolean canRecord() {
      return (Boolean) values.getOrDefault("canRecord", false);
   }
   public boolean clientOSSupportRecord() {
      return (Boolean) values.getOrDefault("clientOSSupportRecord", false);
   }
   public boolean clientSupportPinMultipleVideo() {
      return (Boolean) values.getOrDefault("clientSupportPinMultipleVideo", false);
   }
   public boolean containsKeyInScreenName(String a0) {
      return (Boolean) values.getOrDefault("containsKeyInScreenName", false);
   }
   public String getAttendeeID() {
      Object v = values.get("attendeeID");
      return v == null ? null : (String) v;
   }
   public ConfAppProtos.CmmAudioStatus getAudioStatusObj() {
      return audioStatus;
   }
   public int getClientCapability() {
      Object v = values.get("clientCapability");
      return v == null ? 0 : (Integer) v;
   }
   public String getConfUserID() {
      Object v = values.get("confUserID");
      return v == null ? null : (String) v;
   }
   public int getEmojiReactionSkinTone() {
      Object v = values.get("emojiReactionSkinTone");
      return v == null ? 0 : (Integer) v;
   }
   public int getEmojiReactionType() {
      Object v = values.get("emojiReactionType");
      return v == null ? 0 : (Integer) v;
   }
   public String getEmojiReactionUnicode() {
      Object v = values.get("emojiReactionUnicode");
      return v == null ? null : (String) v;
   }
   public int getFeedback() {
      Object v = values.get("feedback");
      return v == null ? 0 : (Integer) v;
   }
   public int getInterpreterActiveLan() {
      Object v = values.get("interpreterActiveLan");
      return v == null ? 0 : (Integer) v;
   }
   public long getNodeId() {
      Object v = values.get("nodeId");
      return v == null ? 0L : (Long) v;
   }
   public int getParticipantActiveLan() {
      Object v = values.get("participantActiveLan");
      return v == null ? 0 : (Integer) v;
   }
   public String getParticipantID() {
      Object v = values.get("participantID");
      return v == null ? null : (String) v;
   }
   public String getPronouns() {
      // the engine answers "" for a user who shares no pronouns
      Object v = values.get("pronouns");
      return v == null ? "" : (String) v;
   }
   public boolean getRaiseHandState() {
      return (Boolean) values.getOrDefault("raiseHandState", false);
   }
   public long getRaiseHandTimestamp() {
      Object v = values.get("raiseHandTimestamp");
      return v == null ? 0L : (Long) v;
   }
   public String getScreenName() {
      Object v = values.get("screenName");
      return v == null ? null : (String) v;
   }
   public int getSkinTone() {
      Object v = values.get("skinTone");
      return v == null ? 0 : (Integer) v;
   }
   public String getSmallPicPath() {
      Object v = values.get("smallPicPath");
      return v == null ? null : (String) v;
   }
   public String getUnencryptedInfo() {
      Object v = values.get("unencryptedInfo");
      return v == null ? null : (String) v;
   }
   public long getUniqueUserID() {
      Object v = values.get("uniqueUserID");
      return v == null ? 0L : (Long) v;
   }
   public int getUserAuthStatus() {
      Object v = values.get("userAuthStatus");
      return v == null ? 0 : (Integer) v;
   }
   public long getUserDeviceId() {
      Object v = values.get("userDeviceId");
      return v == null ? 0L : (Long) v;
   }
   public String getUserFBID() {
      Object v = values.get("userFBID");
      return v == null ? null : (String) v;
   }
   public String getUserGUID() {
      Object v = values.get("userGUID");
      return v == null ? null : (String) v;
   }
   public String getUserZoomID() {
      Object v = values.get("userZoomID");
      return v == null ? null : (String) v;
   }
   public ConfAppProtos.CmmVideoStatus getVideoStatusObj() {
      return videoStatus;
   }
   public boolean inSilentMode() {
      return (Boolean) values.getOrDefault("inSilentMode", false);
   }
   public boolean isBOModerator() {
      return (Boolean) values.getOrDefault("bOModerator", false);
   }
   public boolean isBoundTelClientUser() {
      return (Boolean) values.getOrDefault("boundTelClientUser", false);
   }
   public boolean isCoHost() {
      return (Boolean) values.getOrDefault("coHost", false);
   }
   public boolean isFailoverUser() {
      return (Boolean) values.getOrDefault("failoverUser", false);
   }
   public boolean isGuest() {
      return (Boolean) values.getOrDefault("guest", false);
   }
   public boolean isH323User() {
      return (Boolean) values.getOrDefault("h323User", false);
   }
   public boolean isHost() {
      return (Boolean) values.getOrDefault("host", false);
   }
   public boolean isHostCoHost() {
      return isHost() || isCoHost();
   }
   public boolean isInAttentionMode() {
      return (Boolean) values.getOrDefault("inAttentionMode", false);
   }
   public boolean isInterpreter() {
      return (Boolean) values.getOrDefault("interpreter", false);
   }
   public boolean isLeavingSilentMode() {
      return (Boolean) values.getOrDefault("leavingSilentMode", false);
   }
   public boolean isMMRUser() {
      return (Boolean) values.getOrDefault("mMRUser", false);
   }
   public boolean isNoAudioClientUser() {
      return (Boolean) values.getOrDefault("noAudioClientUser", false);
   }
   public boolean isNoHostUser() {
      return (Boolean) values.getOrDefault("noHostUser", false);
   }
   public boolean isNonVerbalFeedbackExpired() {
      return (Boolean) values.getOrDefault("nonVerbalFeedbackExpired", false);
   }
   public boolean isPureCallInUser() {
      return (Boolean) values.getOrDefault("pureCallInUser", false);
   }
   public boolean isRecording() {
      return (Boolean) values.getOrDefault("recording", false);
   }
   public boolean isSharingPureComputerAudio() {
      return (Boolean) values.getOrDefault("sharingPureComputerAudio", false);
   }
   public boolean isUserInKbCrypto() {
      return (Boolean) values.getOrDefault("userInKbCrypto", false);
   }
   public boolean isViewOnlyUser() {
      return (Boolean) values.getOrDefault("viewOnlyUser", false);
   }
   public boolean isViewOnlyUserCanTalk() {
      return (Boolean) values.getOrDefault("viewOnlyUserCanTalk", false);
   }
   public boolean supportSwitchCam() {
      return (Boolean) values.getOrDefault("supportSwitchCam", false);
   }
   public boolean videoCanMuteByHost() {
      return (Boolean) values.getOrDefault("videoCanMuteByHost", false);
   }
   public boolean videoCanUnmuteByHost() {
      return (Boolean) values.getOrDefault("videoCanUnmuteByHost", false);
   }

   private final ConfAppProtos.CmmAudioStatus audioStatus = new ConfAppProtos.CmmAudioStatus();
   private final ConfAppProtos.CmmVideoStatus videoStatus = new ConfAppProtos.CmmVideoStatus();
}
