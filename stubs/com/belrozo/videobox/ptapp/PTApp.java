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

   /** Checks a second-factor code; 0 when the sign-in is complete. */
   public int confirmMultiFactorAuth(String userMfaToken, String code, int type) {
      return AccountServer.getInstance().confirmMfa(code);
   }

   /** The cloud phone's call history (sip part). */
   public com.belrozo.videobox.sip.CallHistoryMgr getCallHistoryMgr() {
      return com.belrozo.videobox.sip.CallHistoryMgr.getInstance();
   }
}
