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
}
