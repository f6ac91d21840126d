// Stand-in for the native engine's main entry (the client application object): state in memory only.
package com.belrozo.videobox.ptapp;

public class PTApp {

   private static final PTApp INSTANCE = new PTApp();

   public static PTApp getInstance() {
      return INSTANCE;
   }

   // Sign-in, answered by the account service stand-in (AccountServer).
   /** Login type of the current session: 100 = address and password; -1 signed out. */
   public int getPTLoginType() {
      return AccountServer.getInstance().isSignedIn() ? 100 : -1;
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

   public void logout(int reason) {
      AccountServer.getInstance().signOut();
   }
   // Chat engine (IM) accessors, added by the chat-input part.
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

   public PTAppAPI4SDKSinkUI getPTAppAPI4SDKSink() {
      return sdkSink;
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

   public String getRencentJid() {
      return recentJid;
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
      return AccountServer.getInstance().requestMfaCode() ? 0 : AccountServer.AUTH_FAILED;
   }

   /**
    * Sends a second-factor code: 0 when a sign-in waits for one. The check's result comes later,
    * as the engine's web sign-in event (PTUI app event 0: 0 signed in, else the error code).
    */
   public int confirmMultiFactorAuth(String userMfaToken, String code, int type) {
      final AccountServer server = AccountServer.getInstance();
      if (!server.isWaitingForMfa()) {
         return AccountServer.AUTH_FAILED;
      }
      final int result = server.confirmMfa(code);
      new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> PTUI.getInstance().dispatchPTAppEvent(0, result));
      return 0;
   }

   // ---- Second factor and consent (shell part).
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

   /** The last consent answer, null before one. */
   public Boolean getGDPRAnswer() {
      return gdprAnswer;
   }

   // ---- Sign-in by text message (shell part). Results come later as PTUI app events, as from the
   // engine: EVENT_SMS_CODE_RETURN for the code request or a refused code, EVENT_WEB_LOGIN once signed in.
   private void postEvent(final int event, final long result) {
      new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> PTUI.getInstance().dispatchPTAppEvent(event, result));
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

   // ---- Log (shell part): the engine writes its log in memory; a flush counts as written out.
   private int logFlushCount;

   public void flushLog() {
      logFlushCount++;
   }

   public int getLogFlushCount() {
      return logFlushCount;
   }
   // Meeting part: web pages the account's settings name by type, a call to leave before another starts.
   /** Web page addresses by type, as the account's web settings give them; none until they arrive. */
   public final java.util.HashMap<Integer, String> urlsByType = new java.util.HashMap<>();

   public String getURLByType(int type) {
      return urlsByType.get(type);
   }

   public boolean hasActiveCall() {
      return com.belrozo.videobox.confapp.ConfMgr.getInstance().isConfConnected();
   }

   /** Leaves the meeting in progress at once. */
   public void forceSyncLeaveCurrentCall() {
      if (hasActiveCall()) {
         com.belrozo.videobox.confapp.ConfMgr.getInstance().leaveConference();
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
      long id = com.belrozo.videobox.confapp.ConfMgr.getInstance().getConfContext().getMeetingId();
      return id == 0L ? null : String.valueOf(id);
   }

   /** The user's scheduled meetings. */
   public MeetingHelper getMeetingHelper() {
      return MeetingHelper.getInstance();
   }

   // ---- version check (chat-input part)

   private boolean checkingVersion;

   /**
    * Starts a version check. The engine knows no release newer than the installed one, so the
    * check ends with "no new version"; with the data network off it fails. False while one runs.
    */
   public boolean checkForUpdates(boolean manual) {
      if (checkingVersion) {
         return false;
      }
      checkingVersion = true;
      try {
         PTUI.getInstance().dispatchPTAppEvent(isDataNetworkAvailable ? PTUI.EVENT_NO_NEW_VERSION
               : PTUI.EVENT_CHECK_VERSION_FAILED, 0);
      } finally {
         checkingVersion = false;
      }
      return true;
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

   // ---- diagnostics reports (chat-input part): kept in memory instead of uploaded with the logs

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

   /** The cloud phone's call history (sip part). */
   public com.belrozo.videobox.sip.CallHistoryMgr getCallHistoryMgr() {
      return com.belrozo.videobox.sip.CallHistoryMgr.getInstance();
   }

   // ---- display name (chat-input part)

   /** The signed-in user's display name, or null when signed out. */
   public String getMyName() {
      PTUserProfile profile = getCurrentUserProfile();
      return profile == null ? null : profile.getUserName();
   }

   /** Display names (nicknames) can be edited apart from first and last name. */
   public boolean isShowNickName() {
      return true;
   }

   // ---- group members (chat-ui2 part)

   private com.belrozo.videobox.ptapp.mm.GroupMemberSynchronizer groupMemberSynchronizer;

   /** Keeps the members of the user's groups in step with the chat server. */
   public com.belrozo.videobox.ptapp.mm.GroupMemberSynchronizer getGroupMemberSynchronizer() {
      if (groupMemberSynchronizer == null) {
         groupMemberSynchronizer = new com.belrozo.videobox.ptapp.mm.GroupMemberSynchronizer();
      }
      return groupMemberSynchronizer;
   }
}
