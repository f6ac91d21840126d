// Stand-in for the native engine's main entry (the client application object): state in memory only.
package com.belrozo.videobox.ptapp;

public class PTApp {

   private static final PTApp INSTANCE = new PTApp();

   public static PTApp getInstance() {
      return INSTANCE;
   }

   // Sign-in, answered by the account service stand-in (AccountServer).
   /** Login type of the current session (AccountServer.getLoginType): 100 address and password, 2 Google, ...; -1 signed out. */
   public int getPTLoginType() {
      return AccountServer.getInstance().getLoginType();
   }

   public boolean isWebSignedOn() {
      return AccountServer.getInstance().isSignedIn();
   }

   /** True while a sign-in waits for its second factor. */
   public boolean isAuthenticating() {
      return AccountServer.getInstance().isWaitingForMfa();
   }

   /** Signs in with the token kept from the last sign-in; false without a valid one. */
   public boolean autoSignin() {
      return AccountServer.getInstance().autoSignIn() == AccountServer.OK;
   }

   /** Signs out of the account service; a session that was signed in hears the web sign-out event, as from the engine. */
   public void logout(int reason) {
      boolean signedIn = isWebSignedOn();
      AccountServer.getInstance().signOut();
      if (signedIn) {
         postEvent(PTUI.EVENT_WEB_LOGOUT, 0);
      }
   }
   // Chat engine (IM) accessors.
   public com.belrozo.videobox.ptapp.mm.ZoomMessenger getZoomMessenger() {
      return com.belrozo.videobox.ptapp.mm.ZoomMessenger.getInstance();
   }

   public boolean hasZoomMessenger() {
      return true;
   }

   public com.belrozo.videobox.ptapp.mm.MMFileContentMgr getZoomFileContentMgr() {
      return getZoomMessenger().getZoomFileContentMgr();
   }

   public com.belrozo.videobox.ptapp.mm.NotificationSettingMgr getNotificationSettingMgr() {
      return getZoomMessenger().getNotificationSettingMgr();
   }

   public com.belrozo.videobox.ptapp.mm.SearchMgr getSearchMgr() {
      return getZoomMessenger().getSearchMgr();
   }
   /** Full logging: some callers throw on states that should not happen while it is on. */
   public static boolean isEnableFullLog;
   /** The phone (SIP/PBX) engine. */
   public com.belrozo.videobox.sip.server.ISIPCallAPI getSipCallAPI() {
      return com.belrozo.videobox.sip.server.ISIPCallAPI.getInstance();
   }

   /** The phone engine's number formatter. */
   public com.belrozo.videobox.sip.server.ZMPhoneNumberHelper getZMPhoneNumberHelper() {
      return com.belrozo.videobox.sip.server.ZMPhoneNumberHelper.getInstance();
   }

   // ---- SDK start-up (used by the meeting SDK bridge): sdk_Auth acts as the sign-in service for
   // SDK tokens. It takes a JWT of three base64url parts whose payload is a JSON object, refuses it
   // once its "exp" has passed, and reports the result to PTUI's SDK auth listeners.

   /** Result codes reported to PTUI.ISDKAuthListener. */
   public static final int SDK_AUTH_SUCCESS = 0;
   public static final int SDK_AUTH_TOKEN_EXPIRED = 4;
   public static final int SDK_AUTH_TOKEN_INVALID = 5;

   private PTAppAPI4SDKSinkUI sdkSink;
   private String zoomDomain;

   public void setPTAppAPI4SDKSink(PTAppAPI4SDKSinkUI sink) {
      sdkSink = sink;
   }

   public void configZoomDomain(String domain) {
      zoomDomain = domain;
   }

   public String getZoomDomain() {
      return zoomDomain;
   }

   /**
    * Checks the token and reports the result to PTUI's SDK auth listeners. Returns false, and
    * reports nothing, when no token was given.
    */
   public boolean sdk_Auth(String appKey, String appSecret, String jwtToken) {
      if (jwtToken == null || jwtToken.isEmpty()) return false;
      PTUI.getInstance().notifySDKAuth(checkSdkToken(jwtToken));
      return true;
   }

   private static int checkSdkToken(String jwtToken) {
      String[] parts = jwtToken.split("\\.");
      if (parts.length != 3 || parts[0].isEmpty() || parts[1].isEmpty() || parts[2].isEmpty()) {
         return SDK_AUTH_TOKEN_INVALID;
      }
      try {
         byte[] payload = android.util.Base64.decode(parts[1],
            android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
         org.json.JSONObject claims = new org.json.JSONObject(new String(payload, "UTF-8"));
         if (claims.has("exp") && claims.getLong("exp") * 1000L <= System.currentTimeMillis()) {
            return SDK_AUTH_TOKEN_EXPIRED;
         }
         return SDK_AUTH_SUCCESS;
      } catch (Exception e) {
         return SDK_AUTH_TOKEN_INVALID;
      }
   }

   // More of the sign-in, answered by AccountServer.
   private String recentJid = "";

   /** The chat id of the last signed-in user, kept for the next start; cleared on failures. */
   public void setRencentJid(String jid) {
      recentJid = jid == null ? "" : jid;
   }

   /** A readable reason for the last refused sign-in; the account service gives none. */
   public String getLoginReadableError() {
      return null;
   }

   public PTUserProfile getCurrentUserProfile() {
      String email = AccountServer.getInstance().getSignedInEmail();
      return email == null ? null : new PTUserProfile(email);
   }

   /** The account to offer again after a sign-out, or null when none signed in yet. */
   public PTAppProtos.ZoomAccount getSavedZoomAccount() {
      String email = AccountServer.getInstance().getLastEmail();
      return email == null ? null : new PTAppProtos.ZoomAccount(email);
   }

   public java.util.List<PTAppProtos.ZoomWorkSpace> getZoomWorkspaceList() {
      AccountServer server = AccountServer.getInstance();
      java.util.List<PTAppProtos.ZoomWorkSpace> list = new java.util.ArrayList<>();
      java.util.List<String> domains = server.getDomains();
      for (int i = 0; i < domains.size(); i++) {
         list.add(new PTAppProtos.ZoomWorkSpace(domains.get(i), domains.get(i).equals(server.getActiveDomain()), i == 0));
      }
      return list;
   }

   public PTAppProtos.ZoomWorkSpace getActiveZoomWorkspace() {
      for (PTAppProtos.ZoomWorkSpace workspace : getZoomWorkspaceList()) {
         if (workspace.getBActive()) {
            return workspace;
         }
      }
      return null;
   }

   public boolean switchZoomWorkspace(String url) {
      return AccountServer.getInstance().selectDomain(url);
   }

   public boolean removeVanityUrl(String url) {
      return AccountServer.getInstance().removeDomain(url);
   }

   /** Government clouds are told apart by their domain. */
   public boolean isZoomGovCloud(String url) {
      return url != null && url.endsWith(".gov");
   }

   /** Sends a new second-factor code (choice 2 = text, 3 = call); 0 when sent. */
   public int requestMFACode(String userMfaToken, int choice) {
      return AccountServer.getInstance().requestMfaCode(userMfaToken) ? 0 : AccountServer.AUTH_FAILED;
   }

   /**
    * Sends a second-factor code of the token's sign-in: 0 when sent. The check's result comes later,
    * as the engine's web sign-in event (PTUI app event 0: 0 signed in, else the error code).
    */
   public int confirmMultiFactorAuth(String userMfaToken, String code, int type) {
      postEvent(PTUI.EVENT_WEB_LOGIN, AccountServer.getInstance().confirmMfa(userMfaToken, code));
      return 0;
   }

   // ---- Second factor and consent.
   /** What the sign-in waiting for a second factor offers: text or call to the account's phone. */
   public PTAppProtos.MultiFactorAuth getPendingMultiFactorAuth() {
      AccountServer server = AccountServer.getInstance();
      String phone = server.getPendingMfaPhone();
      if (phone == null) {
         return null;
      }
      return new PTAppProtos.MultiFactorAuth(false, true, true, false, phone, server.getPendingMfaToken());
   }

   private Boolean gdprAnswer;

   /** The user's answer to the consent prompt; a refusal signs out. */
   public void confirmGDPR(boolean agree) {
      gdprAnswer = agree;
      PTUI.getInstance().setGDPRConfirmed(agree);
      if (!agree) {
         logout(0);
      }
   }

   // ---- Sign-in by text message. Results come later as PTUI app events, as from the
   // engine: EVENT_SMS_CODE_RETURN for the code request or a refused code, EVENT_WEB_LOGIN once signed in.
   // The answer comes behind what the asking screen queued meanwhile (its "Please wait" dialog).
   private void postEvent(final int event, final long result) {
      final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
      main.post(() -> main.post(() -> PTUI.getInstance().dispatchPTAppEvent(event, result)));
   }

   /** Asks for a sign-in code by text; false when no phone was given. */
   public boolean sendSMSCodeForLogin(String countryCode, String phoneNumber) {
      if (phoneNumber == null || phoneNumber.trim().isEmpty()) {
         return false;
      }
      String phone = (countryCode == null ? "" : countryCode) + phoneNumber.trim();
      postEvent(PTUI.EVENT_SMS_CODE_RETURN, AccountServer.getInstance().sendLoginSmsCode(phone, System.currentTimeMillis()));
      return true;
   }

   /** Signs in with a texted code; false when nothing was given. */
   public boolean loginWithSMSCode(String countryCode, String phoneNumber, String code) {
      if (phoneNumber == null || code == null || code.isEmpty()) {
         return false;
      }
      String phone = (countryCode == null ? "" : countryCode) + phoneNumber.trim();
      int result = AccountServer.getInstance().signInWithSmsCode(phone, code);
      if (result == AccountServer.OK) {
         postEvent(PTUI.EVENT_WEB_LOGIN, 0);
      } else {
         postEvent(PTUI.EVENT_SMS_CODE_RETURN, result);
      }
      return true;
   }

   // ---- Log: the engine writes its log in memory; a flush counts as written out.
   private int logFlushCount;

   public void flushLog() {
      logFlushCount++;
   }

   // Web pages the account's settings name by type, a call to leave before another starts.
   /** Web page addresses by type, as the account's web settings give them; else those of the meeting service's data. */
   public final java.util.HashMap<Integer, String> urlsByType = new java.util.HashMap<>();

   public String getURLByType(int type) {
      String url = urlsByType.get(type);
      if (url == null) {
         org.json.JSONObject account = MeetingServer.getInstance().currentAccount();
         org.json.JSONObject urls = (account != null ? account : MeetingServer.getInstance().getAccount("*")).optJSONObject("urls");
         url = urls == null ? null : urls.optString(String.valueOf(type), null);
      }
      return url;
   }

   public boolean hasActiveCall() {
      return com.belrozo.videobox.confapp.ConfMgr.getInstance().isConfConnected();
   }

   /** Leaves the meeting in progress at once: the main side asks the meeting to leave (reason 10), as the engine does. */
   public void forceSyncLeaveCurrentCall() {
      if (hasActiveCall()) {
         conf.control.ConfControllerMgr.instance.onConfNativeMsg(
               new app.conf.message.ConfNativeMsg<>(app.conf.message.ConfNativeMsgType.PT_ASK_TO_LEAVE, 10));
      }
   }

   /** Lets the engine handle its queued messages; the stand-in handles each call at once. */
   public void dispatchIdleMessage() {
   }

   /** The number of the meeting in progress, 0 when none. */
   public long getActiveMeetingNo() {
      return hasActiveCall() ? com.belrozo.videobox.confapp.ConfMgr.getInstance().getConfContext().getConfNumber() : 0L;
   }

   /** The id of the meeting in progress, null when none or when the meeting has no id. */
   public String getActiveCallId() {
      if (!hasActiveCall()) {
         return null;
      }
      return com.belrozo.videobox.confapp.ConfMgr.getInstance().getConfContext().getMeetingId();
   }

   /** The user's scheduled meetings. */
   public MeetingHelper getMeetingHelper() {
      return MeetingHelper.getInstance();
   }

   // ---- version check

   private boolean checkingVersion;

   /**
    * Starts a version check: a new version is ready when the latest one the meeting service names
    * (MeetingServer) is above the installed one, else "no new version"; with the data network off it
    * fails. False while one runs.
    */
   public boolean checkForUpdates(boolean manual) {
      if (checkingVersion) {
         return false;
      }
      checkingVersion = true;
      try {
         PTUI.getInstance().dispatchPTAppEvent(!isDataNetworkAvailable ? PTUI.EVENT_CHECK_VERSION_FAILED
               : isNewer(MeetingServer.getInstance().getLatestVersion(), installedVersion()) ? PTUI.EVENT_NEW_VERSION_READY
               : PTUI.EVENT_NO_NEW_VERSION, 0);
      } finally {
         checkingVersion = false;
      }
      return true;
   }

   private static String installedVersion() {
      android.content.Context context = app.camera2.AppContext2.getContext();
      try {
         return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      } catch (android.content.pm.PackageManager.NameNotFoundException e) {
         return "";
      }
   }

   /** Whether version a ("6.2.0") is above version b, compared number by number. */
   private static boolean isNewer(String a, String b) {
      String[] x = a == null ? new String[0] : a.split("\\.");
      String[] y = b == null ? new String[0] : b.split("\\.");
      for (int i = 0; i < Math.max(x.length, y.length); i++) {
         int d = Integer.compare(part(x, i), part(y, i));
         if (d != 0) {
            return d > 0;
         }
      }
      return false;
   }

   private static int part(String[] parts, int i) {
      try {
         return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D.*", "")) : 0;
      } catch (NumberFormatException e) {
         return 0;
      }
   }

   private boolean isDataNetworkAvailable = true;

   /** What the device reports when the data network comes or goes. */
   public void setDataNetworkAvailable(boolean available) {
      if (isDataNetworkAvailable != available) {
         isDataNetworkAvailable = available;
         PTUI.getInstance().dispatchDataNetworkStatusChanged(available);
      }
   }

   public boolean isDataNetworkAvailable() {
      return isDataNetworkAvailable;
   }

   // ---- diagnostics reports: kept in memory instead of uploaded with the logs

   private final java.util.List<String> diagnosticReports = new java.util.ArrayList<>();

   /** Sends a problem report of a feature (0 meeting, 1 chat, 2 phone, 3 webinar, 4 other); false without text. */
   public boolean uploadDiagnosticReport(int feature, String description, long occurredAt) {
      if (description == null || description.trim().isEmpty() || feature < 0) {
         return false;
      }
      diagnosticReports.add(feature + "|" + occurredAt + "|" + description.trim());
      return true;
   }

   /** The reports sent so far ("feature|time|text"). */
   public java.util.List<String> getDiagnosticReports() {
      return new java.util.ArrayList<>(diagnosticReports);
   }

   /** File extensions (lower case) the account's chat policy refuses; empty: every type is allowed. */
   public final java.util.Set<String> blockedChatFileTypes = new java.util.HashSet<>();

   /** Whether a file of this extension may be sent in chat (not on the account's blocked list). */
   public boolean isFileTypeAllowSendInChat(String fileExt) {
      return fileExt == null || !blockedChatFileTypes.contains(fileExt.toLowerCase(java.util.Locale.US));
   }

   /** 1: the file may be downloaded; 0: its type is blocked; 2: ask first (downloadFlag 1 asks). */
   public int isFileTypeAllowDownloadInChat(String fileExt, int downloadFlag) {
      if (!isFileTypeAllowSendInChat(fileExt)) {
         return 0;
      }
      return downloadFlag == 1 ? 2 : 1;
   }

   /** URL type of the page on advanced chat encryption, as the account's web settings give it. */
   public static final int URL_TYPE_ADVANCED_CHAT = 25;

   public String getAdvancedChatUrl() {
      return getURLByType(URL_TYPE_ADVANCED_CHAT);
   }

   /** The cloud phone's call history. */
   public com.belrozo.videobox.sip.CallHistoryMgr getCallHistoryMgr() {
      return com.belrozo.videobox.sip.CallHistoryMgr.getInstance();
   }

   // ---- display name

   /** The signed-in user's display name (the saved one, else the address's user part), or null when signed out. */
   public String getMyName() {
      PTUserProfile profile = getCurrentUserProfile();
      return profile == null ? null : profile.getUserName();
   }

   /** Saves the signed-in user's names (Settings > Names); false while signed out. */
   public boolean setUserNames(String firstName, String lastName, String displayName) {
      String email = AccountServer.getInstance().getSignedInEmail();
      if (email == null) {
         return false;
      }
      AccountServer.getInstance().setNames(email, firstName, lastName, displayName);
      getZoomMessenger().setMyScreenName(getMyName());
      return true;
   }

   /** Display names (nicknames) can be edited apart from first and last name. */
   public boolean isShowNickName() {
      return true;
   }

   private final java.util.List<String> memLog = new java.util.ArrayList<>();

   /** Writes a line to the engine's memory log; false while no user is signed in (nothing written). */
   public boolean memlog(int level, String msg) {
      if (!isWebSignedOn()) {
         return false;
      }
      memLog.add(level + " " + msg);
      return true;
   }

   private final java.util.Map<String, String[]> proxyAuth = new java.util.HashMap<>();

   /** Fills the saved credentials of the proxy into userName[0] and password[0]: 1 when there are some, else 0. */
   public int getAuthInfo(int proxyType, String host, int port, String[] userName, String[] password) {
      String[] saved = proxyAuth.get(proxyType + " " + host + ":" + port);
      if (saved == null) {
         return 0;
      }
      userName[0] = saved[0];
      password[0] = saved[1];
      return 1;
   }

   // ---- main/meeting messages

   private PTBuddyHelper buddyHelper;
   /** Whether the screen is presented to a room; stopped from the meeting side. */
   public boolean presentingToRoom;
   public boolean needCheckSwitchCall;

   public PTBuddyHelper getBuddyHelper() {
      if (buddyHelper == null) buddyHelper = new PTBuddyHelper();
      return buddyHelper;
   }

   public void stopPresentToRoom(boolean leaveMeeting) {
      showPresentToRoomCancelStatus |= presentingToRoom;
      presentingToRoom = false;
   }

   public void setNeedCheckSwitchCall(boolean need) {
      needCheckSwitchCall = need;
   }

   /** The emoji package version JSON as the server gave it; none is known here. */
   public String getEmojiVersion() {
      return getZoomMessenger() == null ? "" : getZoomMessenger().emojiVersionGetJsonStr();
   }

   private com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr privateStickerMgr;
   /** File sharing in chats is turned off by the account's policy. */
   public boolean fileTransferDisabled;

   public com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr getZoomPrivateStickerMgr() {
      if (privateStickerMgr == null) privateStickerMgr = new com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr();
      return privateStickerMgr;
   }

   public boolean isFileTransferDisabled() {
      return fileTransferDisabled;
   }

   // ---- age gate: the sign-in service refuses users younger than AGE_GATING_MIN_AGE.

   public static final int AGE_GATING_MIN_AGE = 16;
   /** The result of a check: 0 old enough, 1041 too young, 1 the date could not be read. */
   public static final int AGE_GATING_TOO_YOUNG = 1041;
   /** App event that carries the result of checkAgeGating. */
   public static final int EVENT_AGE_GATING_RESULT = 91;
   /** Birth dates confirmed (type:date), in order. */
   public final java.util.List<String> confirmedAges = new java.util.ArrayList<>();

   /** Age on today's date of a "yyyy-MM-dd" birth date; -1 when it cannot be read. */
   public static int ageOf(String birthDate) {
      try {
         java.util.Calendar birth = java.util.Calendar.getInstance();
         birth.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(birthDate));
         java.util.Calendar now = java.util.Calendar.getInstance();
         int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
         if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
         return age;
      } catch (Exception e) {
         return -1;
      }
   }

   private static int ageGatingResult(String birthDate) {
      int age = ageOf(birthDate);
      return age < 0 ? 1 : age < AGE_GATING_MIN_AGE ? AGE_GATING_TOO_YOUNG : 0;
   }

   /** The gate a signed-in account with no birth date is asked for (its sign-in waits for it). */
   public static final int AGE_GATING_CONFIRM = 1;

   /** The age gate the engine asks for now: the signed-in account's confirmation, else the check before sign-up (102). */
   public int getAgeGatingType() {
      return AccountServer.getInstance().needsAgeConfirmation() ? AGE_GATING_CONFIRM : 102;
   }

   /**
    * Confirms the age of a signed-in user at once: 0 when old enough; a sign-in waiting for it then goes on (web sign-in
    * event). A cancel gives up the sign-in waiting for it: signed out (web sign-out event).
    */
   public int confirmAgeGating(boolean cancel, int type, String birthDate) {
      if (cancel) {
         if (AccountServer.getInstance().needsAgeConfirmation()) {
            logout(0);
         }
         return 0;
      }
      int result = ageGatingResult(birthDate);
      if (result == 0) {
         confirmedAges.add(type + ":" + birthDate);
         if (AccountServer.getInstance().confirmAge(birthDate)) {
            postEvent(PTUI.EVENT_WEB_LOGIN, 0);
         }
      }
      return result;
   }

   /** Starts a check before sign-up; its result comes later as EVENT_AGE_GATING_RESULT. False for no date. */
   public boolean checkAgeGating(final String birthDate) {
      if (birthDate == null || birthDate.length() == 0) return false;
      final int result = ageGatingResult(birthDate);
      new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
         @Override
         public void run() {
            PTUI.getInstance().dispatchPTAppEvent(EVENT_AGE_GATING_RESULT, result);
         }
      });
      return true;
   }

   /** Asks for the activation email of a new account (AccountServer mails its link); false for a bad or taken address. */
   public boolean sendActivationEmail(String email, String birthDate) {
      return AccountServer.getInstance().requestActivation(email, birthDate);
   }

   private final PTUserSetting userSetting = new PTUserSetting();
   /** The alternative hosts the user may schedule for (with their PMI). */
   public final java.util.List<MeetingInfoProtos.AlterHost> altHosts = new java.util.ArrayList<>();

   public PTUserSetting getUserSetting() {
      return userSetting;
   }

   public int getAltHostCount() {
      return altHosts.size();
   }

   public MeetingInfoProtos.AlterHost getAltHostAt(int index) {
      return index >= 0 && index < altHosts.size() ? altHosts.get(index) : null;
   }

   // The open-source licences page.
   /** URL type of the open-source licences page, as the account's web settings give it. */
   public static final int URL_TYPE_OPEN_SOURCE = 13;

   /**
    * The open-source licences page in the language (OpenSourceFragment's ids: 1 English, 2 simplified
    * Chinese, ...) for the vendor (empty for none); null until the web settings give its address.
    */
   public String getOpenSourceUrl(int languageId, String vendor) {
      String base = getURLByType(URL_TYPE_OPEN_SOURCE);
      if (base == null || base.isEmpty()) {
         return null;
      }
      android.net.Uri.Builder b = android.net.Uri.parse(base).buildUpon().appendQueryParameter("lang", String.valueOf(languageId));
      if (vendor != null && !vendor.isEmpty()) {
         b.appendQueryParameter("vendor", vendor);
      }
      return b.build().toString();
   }
   // Room devices (H.323/SIP room systems) called from this app, most recent first.
   private final java.util.ArrayList<RoomDevice> roomDevices = new java.util.ArrayList<>();

   public java.util.List<RoomDevice> getRoomDevices() {
      return new java.util.ArrayList<>(roomDevices);
   }

   /** Calls a room system; a device without an address cannot be called. A called device is kept first in getRoomDevices(). */
   public boolean startVideoCallWithRoomSystem(RoomDevice device, int type, int flags) {
      if (device == null || android.text.TextUtils.isEmpty(device.getAddress())) {
         return false;
      }
      for (int i = roomDevices.size() - 1; i >= 0; i--) {
         if (device.getAddress().equalsIgnoreCase(roomDevices.get(i).getAddress())) {
            roomDevices.remove(i);
         }
      }
      roomDevices.add(0, device);
      return true;
   }

   // ---- group members

   private com.belrozo.videobox.ptapp.mm.GroupMemberSynchronizer groupMemberSynchronizer;

   /** Keeps the members of the user's groups in step with the chat server. */
   public com.belrozo.videobox.ptapp.mm.GroupMemberSynchronizer getGroupMemberSynchronizer() {
      if (groupMemberSynchronizer == null) {
         groupMemberSynchronizer = new com.belrozo.videobox.ptapp.mm.GroupMemberSynchronizer();
      }
      return groupMemberSynchronizer;
   }

   private boolean needToReturnToMeetingOnResume;
   private String restrictedLoginDomains = "";

   /** After a sign-out from inside a meeting: whether the app goes back to the meeting when it resumes. */
   public void setNeedToReturnToMeetingOnResume(boolean need) {
      needToReturnToMeetingOnResume = need;
   }

   public boolean isNeedToReturnToMeetingOnResume() {
      return needToReturnToMeetingOnResume;
   }

   /** The account policy's sign-in domains (the only ones allowed to sign in); none by default. */
   public void setRestrictedLoginDomains(String... domains) {
      restrictedLoginDomains = domains == null ? "" : String.join("&", domains);
   }

   /** The restricted sign-in domains joined by '&', "" when sign-in is not restricted. */
   public String getFmtRestrictedLoginDomain() {
      return restrictedLoginDomains;
   }

   /** The region whose name order formats people's names ("" = given name first). */
   public String getRegionCodeForNameFormating() {
      return "";
   }

   /** How often the meeting list was reloaded for the host it last showed. */
   public int meetingListRefreshes;

   /** Reloads the meeting list for the host filter now set (MeetingHelper.getFilterPerson). */
   public void refreshMeetingListLastDisplayedHostIdFromDb() {
      meetingListRefreshes++;
      PTUI.getInstance().dispatchPTAppEvent(PTUI.EVENT_MEETING_LIST_CHANGED, 0);
   }

   private String urlAction = "";

   /** The join link the app was opened with ("" when none), handed to the meeting side. */
   public String getUrlAction() {
      return urlAction;
   }

   // ---- Third-party sign-in and SSO domains. Provider tokens the engine keeps, by
   // login type (0 Facebook, 2 Google, 24 Apple); a provider's answer stores one and signs in the account the
   // token names (AccountServer.signInWithProvider), as does a sign-in with a kept token.
   private final java.util.Map<Integer, String> providerTokens = new java.util.HashMap<>();
   private final FBAuthHelper fbAuthHelper = new FBAuthHelper();
   public boolean workspaceSwitchEnabled = true;

   public FBAuthHelper getFBAuthHelper() {
      return fbAuthHelper;
   }

   /** True when no sign-in token is kept to sign in with. */
   public boolean isTokenExpired() {
      return !AccountServer.getInstance().hasSavedToken();
   }

   public int loginZoomWithLocalTokenForType(int type) {
      return providerTokens.containsKey(type) ? AccountServer.getInstance().signInWithProvider(type, providerTokens.get(type)) : AccountServer.TOKEN_FAILED;
   }

   public int loginGoogleWithLocalToken() {
      return loginZoomWithLocalTokenForType(2);
   }

   public int loginFacebookWithLocalToken() {
      return loginZoomWithLocalTokenForType(0);
   }

   private int keepProviderToken(int type, String token) {
      if (token == null || token.isEmpty()) {
         return AccountServer.ILLEGAL_INPUT;
      }
      providerTokens.put(type, token);
      return AccountServer.getInstance().signInWithProvider(type, token);
   }

   public int loginWithFacebookWithToken(String token, String nickName, long requestId) {
      return keepProviderToken(0, token);
   }

   public int loginGoogleWithCodes(String authCode, String idToken) {
      return authCode == null || authCode.isEmpty() ? AccountServer.ILLEGAL_INPUT : keepProviderToken(2, idToken);
   }

   public int loginApple(int type, String apiSecret, String accessToken, String eventId, String str, String errMsg) {
      return type != 24 ? AccountServer.ILLEGAL_INPUT : keepProviderToken(24, accessToken);
   }

   /** The SSO page's answer: its token names the account (SSO login type 101; none: refused). The result comes as the web sign-in event. */
   public void loginSsoWithToken(String token) {
      if (token != null && getActiveZoomWorkspace() != null && asksToTrust(getActiveZoomWorkspace().getUrl(), token)) {
         return;
      }
      postEvent(PTUI.EVENT_WEB_LOGIN, token == null ? AccountServer.AUTH_FAILED : AccountServer.getInstance().signInWithProvider(101, token));
   }

   /** Whether the user may pick another sign-in domain (an account setting; on until set off). */
   public boolean enableWorkspaceSwitch(boolean refresh) {
      return workspaceSwitchEnabled;
   }

   /** Adds an SSO address (vanity URL) to the sign-in domains; false when malformed or listed. */
   public boolean addVanityUrl(String url) {
      return AccountServer.getInstance().addDomain(url);
   }

   /** Checks an SSO address; the answer comes on the main thread's next turn (onCheckyVanityUrl). */
   public void checkVanityUrl(String url) {
      final boolean valid = url != null && url.toLowerCase().matches("[a-z0-9-]+(\\.[a-z0-9-]+){2,}");
      new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> PTUI.getInstance().notifyCheckVanityUrl(valid, valid ? 0 : 2014));
   }

   /**
    * The SSO address of the company that an e-mail address belongs to: the listed domain whose first
    * label is the first label of the address's domain ("bob@acme.com" finds "acme.example.com"); "" when none.
    */
   public String querySSOVanityURL(String email) {
      int at = email == null ? -1 : email.indexOf('@');
      if (at < 0) {
         return "";
      }
      String company = email.substring(at + 1).toLowerCase().split("\\.")[0];
      for (String domain : AccountServer.getInstance().getDomains()) {
         String[] labels = domain.split("\\.");
         if (labels.length > 2 && labels[0].equals(company)) {
            return domain;
         }
      }
      return "";
   }

   /** The SSO cloud of the current sign-in: the active sign-in domain, null without one. */
   public PTAppProtos.ZoomWorkSpace getSSOCloudInfo() {
      return getActiveZoomWorkspace();
   }

   private final ZoomFileInfoChecker fileInfoChecker = new ZoomFileInfoChecker();

   public ZoomFileInfoChecker getZoomFileInfoChecker() {
      return fileInfoChecker;
   }

   // The sign-in captcha (RecaptchaDialog).
   /** The last answer given to the captcha, null before any; cancelled when the user gave up. */
   public String recaptchaAnswer;
   public boolean recaptchaCancelled;

   /** Asks the sign-in service for another captcha; it comes as the first one did (web sign-in event, RECAPTCHA_NEEDED). */
   public void refreshRecaptcha() {
      postEvent(PTUI.EVENT_WEB_LOGIN, AccountServer.getInstance().refreshCaptcha());
   }

   /** Hands the user's captcha answer (or the cancel) to the sign-in service. */
   public boolean confirmRecaptchaChallenge(String answer, boolean cancel) {
      recaptchaAnswer = answer;
      recaptchaCancelled = cancel;
      // The sign-in that waits for it goes on (web sign-in event), or is given up (web sign-out event).
      postEvent(cancel ? PTUI.EVENT_WEB_LOGOUT : PTUI.EVENT_WEB_LOGIN, cancel ? 0 : AccountServer.getInstance().answerCaptcha(answer));
      return true;
   }

   // The user's answer to an unverified server certificate (CertPresenter).
   private final java.util.Set<String> trustedCertHosts = new java.util.HashSet<>();
   private final java.util.Set<String> refusedCertHosts = new java.util.HashSet<>();

   /** Trusts (or refuses) the certificate of the host; the connection waiting on it goes on or stops. */
   public void VTLSConfirmAcceptCertItem(ZoomCertItem item, boolean accept) {
      if (item == null || item.host_name_ == null) {
         return;
      }
      if (accept) {
         refusedCertHosts.remove(item.host_name_);
         trustedCertHosts.add(item.host_name_);
      } else {
         trustedCertHosts.remove(item.host_name_);
         refusedCertHosts.add(item.host_name_);
      }
      answerCert(item.host_name_, accept);
   }

   public boolean isCertTrusted(String hostName) {
      return trustedCertHosts.contains(hostName);
   }

   // The engine's ringtone manager.
   private final com.belrozo.videobox.common.ZMRingtoneMgr ringtoneMgr = new com.belrozo.videobox.common.ZMRingtoneMgr();

   public com.belrozo.videobox.common.ZMRingtoneMgr getZMRingtoneMgr() {
      return ringtoneMgr;
   }

   // Contacts directory settings: the account's contact-list policy, off until set.
   private boolean syncUserGroupOn;
   private boolean keepCompanyContacts;
   private String registeredPhoneNumber;

   /** Whether the company's user groups are synced into the contacts. */
   public boolean isSyncUserGroupON() {
      return syncUserGroupOn;
   }

   /** Whether the company contacts stay listed as one group while user groups are synced. */
   public boolean isKeepCompanyContacts() {
      return keepCompanyContacts;
   }

   /** Whether the user registered a phone number (to match phone contacts). */
   public boolean isPhoneNumberRegistered() {
      return registeredPhoneNumber != null;
   }

   public void registerPhoneNumber(String number) {
      registeredPhoneNumber = number == null || number.trim().isEmpty() ? null : number.trim();
   }

   /** Whether an attachment of a PBX SMS may be downloaded: 0 when its type is on the
    *  account's blocked list, else 1. */
   public int isFileTypeAllowDownloadInPBX(String fileExt, String senderNumber) {
      return isFileTypeAllowSendInChat(fileExt) ? 1 : 0;
   }

   // An instant meeting started through the paired room.
   /**
    * Starts an instant meeting in the paired room, this device joining in companion mode (mode 0);
    * the personal meeting room when the user always uses it. False without a paired room or while
    * in a meeting.
    */
   public boolean startMeetingBySpecialMode(int mode) {
      ZmZRMgr zr = ZmZRMgr.getInstance();
      if (!zr.hasPairedZRInfo() || hasActiveCall()) {
         return false;
      }
      MeetingHelper helper = getMeetingHelper();
      MeetingInfoProtos.MeetingInfoProto pmi = helper.usePMIByDefault() ? helper.getPmiMeetingItem() : null;
      long number = pmi != null ? pmi.getMeetingNumber() : 1000000000L + (System.nanoTime() & 0x7fffffffL) % 8999999999L;
      return zr.joinMeetingBySpecialModeByMeetingNumber(number, null, null, null, "");
   }

   // The link crawler of the chat (link previews).
   public com.belrozo.videobox.ptapp.mm.CrawlerLinkPreview getLinkCrawler() {
      return com.belrozo.videobox.ptapp.mm.CrawlerLinkPreview.getInstance();
   }

   private final ZoomProductHelper zoomProductHelper = new ZoomProductHelper();

   /** The engine's product helper; the engine always has one once it runs. */
   public ZoomProductHelper getZoomProductHelper() {
      return zoomProductHelper;
   }

   // 0 no meeting, 2 in a meeting.
   public int getCallStatus() {
      return hasActiveCall() ? 2 : 0;
   }

   /** Event of a finished license query (chat-input helper B). */
   public static final int EVENT_USER_LICENSE_UPDATED = 85;

   /** Asks the account service for the user's license; the answer comes as event 85. */
   public boolean queryUserLicenseRequest() {
      if (!isWebSignedOn()) {
         return false;
      }
      PTUI.getInstance().dispatchPTAppEvent(EVENT_USER_LICENSE_UPDATED, 0);
      return true;
   }
   // ---- For the schedule screen: the users who let this user schedule
   // for them (as the account service lists them), their profiles fetched on demand, China meeting
   // servers, the plan (never paid here).
   public static final class ScheduleForProfile {
      public final String userId;
      public final String name;
      public final String email;

      public ScheduleForProfile(String userId, String name, String email) {
         this.userId = userId;
         this.name = name;
         this.email = email;
      }
   }

   private final java.util.List<ScheduleForProfile> scheduleForProfiles = new java.util.ArrayList<>();
   private final java.util.Set<String> bufferedScheduleForProfiles = new java.util.HashSet<>();
   private boolean cnMeetingOn;

   public void addScheduleForProfile(ScheduleForProfile profile) {
      scheduleForProfiles.add(profile);
   }

   public int getScheduleForProfileCount() {
      return scheduleForProfiles.size();
   }

   public ScheduleForProfile getScheduleForProfileAt(int index) {
      return scheduleForProfiles.get(index);
   }

   /** Whether the profile's settings were fetched before. */
   public boolean getScheduleForProfileByIdFromBuffer(String userId) {
      return bufferedScheduleForProfiles.contains(userId);
   }

   /** Fetches the profile's settings; the answer comes as EVENT_SCHEDULE_FOR_PROFILE_READY. */
   public boolean getScheduleForProfileByIdFromWeb(String userId, String requestId) {
      boolean known = false;
      for (ScheduleForProfile profile : scheduleForProfiles) {
         known |= profile.userId.equals(userId);
      }
      if (!known) {
         return false;
      }
      bufferedScheduleForProfiles.add(userId);
      new android.os.Handler(android.os.Looper.getMainLooper()).post(
            () -> PTUI.getInstance().dispatchPTAppEvent(PTUI.EVENT_SCHEDULE_FOR_PROFILE_READY, 0));
      return true;
   }

   public boolean isCNMeetingON() {
      return cnMeetingOn;
   }

   /** The account's plan: no purchase is ever made here, so never paid. */
   public boolean isPaidUser() {
      return false;
   }

   // ---- A share to a room was stopped and the home screen has not said so yet.
   private boolean showPresentToRoomCancelStatus;

   public boolean isShowPresentToRoomCancelStatus() {
      return showPresentToRoomCancelStatus;
   }

   public void setShowPresentToRoomCancelStatus(boolean show) {
      showPresentToRoomCancelStatus = show;
   }

   // ---- The meetings joined before from the join form, newest first,
   // one entry a meeting number or link name.
   private final java.util.List<com.belrozo.videobox.CmmSavedMeeting> savedMeetings = new java.util.ArrayList<>();

   public void saveMeeting(String meetingId, String topic) {
      savedMeetings.removeIf(m -> m.a.equals(meetingId));
      savedMeetings.add(0, new com.belrozo.videobox.CmmSavedMeeting(meetingId, topic));
   }

   public java.util.List<com.belrozo.videobox.CmmSavedMeeting> getSavedMeetingList() {
      return new java.util.ArrayList<>(savedMeetings);
   }

   public void clearSavedMeetingList() {
      savedMeetings.clear();
   }

   // SlashCommandPopupView: the helper that tells the verified phone
   // number of the user (the registered one), so the user's own phone contact is left out.
   public ABContactsHelper getABContactsHelper() {
      return new ABContactsHelper(registeredPhoneNumber);
   }

   // Chat-input helper B: the caller ID that calls out of a meeting ("" = the default number).
   private String callOutCallerID = "";

   public String getCallOutCallerID() {
      return callOutCallerID;
   }

   public void setCallOutCallerID(String id) {
      callOutCallerID = id == null ? "" : id;
   }

   /** The meeting now in progress, as listed (found by the meeting's number), else as the meeting service knows it; or null. */
   public MeetingInfoProtos.MeetingInfoProto getActiveMeetingItem() {
      com.belrozo.videobox.confapp.ConfMgr conf = com.belrozo.videobox.confapp.ConfMgr.getInstance();
      if (!conf.isConfConnected() || conf.getConfContext() == null) {
         return null;
      }
      long number = conf.getConfContext().getConfNumber();
      MeetingInfoProtos.MeetingInfoProto listed = getMeetingHelper().getMeetingItemByNumber(number);
      org.json.JSONObject known = listed == null ? MeetingServer.getInstance().getMeeting(number) : null;
      return known != null ? MeetingServer.getInstance().meetingItem(known) : listed;
   }

   // ---- chat sign-in
   private final IMHelper imHelper = new IMHelper();

   public IMHelper getIMHelper() {
      return imHelper;
   }

   // ---- Calling without a sign-in: off unless the engine is told it is offered.
   public boolean directCallAvailable;

   public boolean isDirectCallAvailable() {
      return directCallAvailable;
   }

   // Chat-input helper B: the app marketplace page, web pages opened in the browser, sharing to a room.
   /** URL type of the app marketplace, as the account's web settings give it. */
   public static final int URL_TYPE_MARKETPLACE = 29;

   public String getMarketplaceURL() {
      return getURLByType(URL_TYPE_MARKETPLACE);
   }

   /** Opens the web page of this type (getURLByType) in the default browser; false while it has no address. */
   public boolean navWebWithDefaultBrowser(int type, String extra) {
      String url = getURLByType(type);
      android.content.Context context = app.camera2.AppContext2.getContext();
      if (url == null || url.isEmpty() || context == null) {
         return false;
      }
      android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
      intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      return true;
   }

   /** The room this device shares to (by its meeting number, type 6, or its sharing code, type 5), or none. */
   public long presentingRoomNumber;
   public String presentingRoomCode;

   /** The room takes no shares: the status of the present-to-room event (PTUI.EVENT_PRESENT_TO_ROOM) that says so. */
   public static final int PRESENT_TO_ROOM_SHARE_DISABLED = 50;

   /**
    * Shares this device's screen to a room of the meeting service; false for an empty number and code. The room
    * answers through the meeting side's present-to-room sink: a number (26) or code (25) that no room has, or
    * sharing to the room turned off.
    */
   public boolean presentToRoom(int type, String sharingKey, long meetingNumber, boolean withAudio) {
      if (meetingNumber <= 0 && (sharingKey == null || sharingKey.isEmpty())) {
         return false;
      }
      org.json.JSONObject room = MeetingServer.getInstance().getRoom(meetingNumber, sharingKey);
      if (room == null || !room.optBoolean("shareScreen", true)) {
         final int status = room == null ? (type == 5 ? 25 : 26) : PRESENT_TO_ROOM_SHARE_DISABLED;
         new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> app.broadcast.ConfBroadcastReceiver.sendToConf(
               app.camera2.AppContext2.getContext(), new app.ipc.data.IpcData<>(16, new com.belrozo.videobox.broadcast.model.common.IntBroadcast(status))));
      }
      if (room == null) {
         return false;
      }
      presentingRoomNumber = meetingNumber;
      presentingRoomCode = sharingKey;
      presentingToRoom = true;
      return true;
   }

   // ---- Data-loss prevention: the account turns it on for chat and for meetings;
   // the user is told once (DlpEnableDialog), after which the engine keeps that it was told.
   public boolean dlpAppChatEnabled;
   public boolean dlpAppMeetEnabled;
   public boolean dlpAppChatNewEnableNotified;
   public boolean dlpAppMeetNewEnableNotified;

   public boolean isDlpAppChatEnabled() {
      return dlpAppChatEnabled;
   }

   public boolean isDlpAppMeetEnabled() {
      return dlpAppMeetEnabled;
   }

   public void setDlpAppChatNewEnableNotified() {
      dlpAppChatNewEnableNotified = true;
   }

   public void setDlpAppMeetNewEnableNotified() {
      dlpAppMeetNewEnableNotified = true;
   }

   // Added for PtUtils: DLP is on when the account turned it on for chat or meetings, and newly on
   // while the user has not been told of a part that is on.
   public boolean isDlpAppEnabled() {
      return dlpAppChatEnabled || dlpAppMeetEnabled;
   }

   public boolean isDlpAppNewEnabled() {
      return (dlpAppChatEnabled && !dlpAppChatNewEnableNotified) || (dlpAppMeetEnabled && !dlpAppMeetNewEnableNotified);
   }

   /** Push notifications handed to the engine, each as its two strings in the order received. */
   public final java.util.List<String[]> receivedNotifications = new java.util.ArrayList<>();

   public void nos_NotificationReceived(String first, String second) {
      receivedNotifications.add(new String[] {first, second});
   }

   // ---- What the account service does on its own
   /** The service loses the signed-in device's connection: the engine reports that its web access failed. */
   public void dropConnection() {
      if (isWebSignedOn()) {
         postEvent(PTUI.EVENT_WEB_ACCESS_FAIL, 0);
      }
   }

   /** The host whose certificate the user is asked about, and the SSO page's token whose sign-in there waits for the answer. */
   private String certAskedHost;
   private String certWaitingToken;

   /**
    * A sign-in domain whose certificate does not verify (the meeting service's data lists it) and that the user
    * has not trusted: the engine asks (VerifyCertEvent to PTUI's listeners) and the sign-in waits; true then.
    */
   private boolean asksToTrust(String host, String token) {
      org.json.JSONObject cert = MeetingServer.getInstance().getUntrustedCert(host);
      if (cert == null || isCertTrusted(host)) {
         return false;
      }
      ZoomCertItem item = new ZoomCertItem(host, cert.optInt("error"));
      item.issued_to_common_name_ = host;
      item.issued_to_organization_ = cert.optString("organization");
      item.serial_number_ = cert.optString("serial");
      item.issuer_ = cert.optString("issuer");
      item.issued_by_organization_ = cert.optString("issuerOrganization");
      item.issed_on_ = cert.optString("issuedOn");
      item.expires_on_ = cert.optString("expiresOn");
      item.finger_print_ = cert.optString("fingerprint");
      certAskedHost = host;
      certWaitingToken = token;
      VerifyCertEvent event = new VerifyCertEvent(item);
      new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> PTUI.getInstance().dispatchVerifyCertEvent(event));
      return true;
   }

   /** The sign-in that waited for the answer goes on when trusted; refused, it is given up (web sign-out event). */
   private void answerCert(String host, boolean accept) {
      if (host.equals(certAskedHost)) {
         certAskedHost = null;
         if (accept) {
            loginSsoWithToken(certWaitingToken);
         } else {
            postEvent(PTUI.EVENT_WEB_LOGOUT, 0);
         }
      }
   }
}
