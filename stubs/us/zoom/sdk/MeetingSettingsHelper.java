// Stand-in for the meeting SDK's meeting settings, kept in memory.
package us.zoom.sdk;

public class MeetingSettingsHelper {
   private boolean customizedMeetingUIEnabled;
   private boolean autoConnectVoIP;
   private boolean muteMyMicrophoneWhenJoin;

   public void setCustomizedMeetingUIEnabled(boolean enabled) {
      customizedMeetingUIEnabled = enabled;
   }

   public boolean isCustomizedMeetingUIEnabled() {
      return customizedMeetingUIEnabled;
   }

   public void setAutoConnectVoIPWhenJoinMeeting(boolean enabled) {
      autoConnectVoIP = enabled;
   }

   public boolean isAutoConnectVoIPWhenJoinMeetingEnabled() {
      return autoConnectVoIP;
   }

   public void setMuteMyMicrophoneWhenJoinMeeting(boolean enabled) {
      muteMyMicrophoneWhenJoin = enabled;
   }

   public boolean isMuteMyMicrophoneWhenJoinMeetingEnabled() {
      return muteMyMicrophoneWhenJoin;
   }

   /** Texts and icons of the notification shown while in a meeting; null for the defaults. */
   public void setCustomizedNotificationData(CustomizedNotificationData data) {
      meeting.api.ConfNotificationHelper.customNotificationData = data;
   }
}
