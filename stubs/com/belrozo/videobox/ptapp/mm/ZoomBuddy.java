// Stand-in for the chat engine's contact object (IM): one contact (or the signed-in user) kept in
// memory by the chat engine stand-in.
package com.belrozo.videobox.ptapp.mm;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one contact's fields in memory. The constructor turns a null screen name or e-mail into an
 * empty string. getE2EAbility and isIMBlockedByIB read the signed-in account's JSON from
 * MeetingServer on each call and match this jid case-insensitively; isIMBlockedByIB also matches
 * the e-mail. isContactCanChat is true only for an active account status (0) that is not pending.
 */
public class ZoomBuddy {
   private final String jid;
   private String screenName;
   private String firstName = "";
   private String lastName = "";
   private String email;
   private String phoneNumber = "";
   private String signature = "";
   private String localPicturePath = "";
   private boolean pending;
   private boolean robot;
   private boolean zoomRoom;
   private int accountStatus;
   private int presenceStatus;
   private final List<String> additionalNumbers = new ArrayList<>();

   public ZoomBuddy(String jid, String screenName, String email) {
      this.jid = jid;
      this.screenName = screenName == null ? "" : screenName;
      this.email = email == null ? "" : email;
   }

   public String getJid() {
      return jid;
   }

   public String getScreenName() {
      return screenName;
   }

   public String getFirstName() {
      return firstName;
   }

   public String getLastName() {
      return lastName;
   }

   public String getEmail() {
      return email;
   }

   public String getPhoneNumber() {
      return phoneNumber;
   }

   public void setPhoneNumber(String phoneNumber) {
      this.phoneNumber = phoneNumber == null ? "" : phoneNumber;
   }

   public List<String> getCompletedAdditionalNumbers() {
      return new ArrayList<>(additionalNumbers);
   }

   public String getSignature() {
      return signature;
   }

   void setScreenName(String screenName) {
      this.screenName = screenName;
   }

   void setSignature(String signature) {
      this.signature = signature == null ? "" : signature;
   }

   public String getLocalPicturePath() {
      return localPicturePath;
   }

   public boolean isPending() {
      return pending;
   }

   void setPending(boolean pending) {
      this.pending = pending;
   }

   public boolean isRobot() {
      return robot;
   }

   public void setRobot(boolean robot) {
      this.robot = robot;
   }

   public boolean isAuditRobot() {
      return false;
   }

   public boolean isZoomRoom() {
      return zoomRoom;
   }

   public boolean getIsRoomDevice() {
      return zoomRoom;
   }

   /** 0 active, 1 deactivated. */
   public int getAccountStatus() {
      return accountStatus;
   }

   /** 0 offline, 1 away, 2 busy, 3 online. */
   public int getPresenceStatus() {
      return presenceStatus;
   }

   public void setPresenceStatus(int presenceStatus) {
      this.presenceStatus = presenceStatus;
   }

   /** No end-to-end keys are kept here: 0 means not able. */
   /** 2 (encrypted) for a contact whose chats the signed-in account keeps end-to-end encrypted ("e2eChats" of its data), else 0. */
   public int getE2EAbility(int myOption) {
      org.json.JSONObject account = com.belrozo.videobox.ptapp.MeetingServer.getInstance().currentAccount();
      org.json.JSONArray e2e = account == null ? null : account.optJSONArray("e2eChats");
      for (int i = 0; e2e != null && i < e2e.length(); i++) {
         if (e2e.optString(i).equalsIgnoreCase(jid)) {
            return 2;
         }
      }
      return 0;
   }

   public boolean hasOnlineE2EResource() {
      return false;
   }

   public boolean isContactCanChat() {
      return accountStatus == 0 && !pending;
   }

   /** Whether the signed-in account's information barrier ("informationBarrier" of its data: jids or addresses) stops chats with this contact. */
   public boolean isIMBlockedByIB() {
      org.json.JSONObject account = com.belrozo.videobox.ptapp.MeetingServer.getInstance().currentAccount();
      org.json.JSONArray barred = account == null ? null : account.optJSONArray("informationBarrier");
      for (int i = 0; barred != null && i < barred.length(); i++) {
         if (barred.optString(i).equalsIgnoreCase(jid) || barred.optString(i).equalsIgnoreCase(email)) {
            return true;
         }
      }
      return false;
   }

   public ICloudSIPCallNumber getCloudSIPCallNumber() {
      return null;
   }

   // SlashCommandPopupView: a robot's slash commands and the prefix
   // its commands are typed with.
   private final java.util.List<com.belrozo.videobox.ptapp.IMProtos.RobotCommand> robotCommands = new java.util.ArrayList<>();
   private String robotCmdPrefix;

   public java.util.List<com.belrozo.videobox.ptapp.IMProtos.RobotCommand> getRobotCommands() {
      return new java.util.ArrayList<>(robotCommands);
   }

   public void addRobotCommand(com.belrozo.videobox.ptapp.IMProtos.RobotCommand command) {
      robotCommands.add(command);
   }

   public String getRobotCmdPrefix() {
      return robotCmdPrefix;
   }

   public void setRobotCmdPrefix(String prefix) {
      robotCmdPrefix = prefix;
   }
}
