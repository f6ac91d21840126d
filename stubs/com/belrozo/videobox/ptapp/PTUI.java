// Stand-in for the main-process engine's UI callback hub (minimal: SDK auth results).
package com.belrozo.videobox.ptapp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.androidlib.util.IListener;

public class PTUI {
   public interface ISDKAuthListener extends IListener {
      void onSDKAuth(int result);
   }

   private static final PTUI INSTANCE = new PTUI();
   private final List<ISDKAuthListener> sdkAuthListeners = new CopyOnWriteArrayList<>();

   public static PTUI getInstance() {
      return INSTANCE;
   }

   public void addSDKAuthListener(ISDKAuthListener listener) {
      if (!sdkAuthListeners.contains(listener)) sdkAuthListeners.add(listener);
   }

   public void removeSDKAuthListener(ISDKAuthListener listener) {
      sdkAuthListeners.remove(listener);
   }

   void notifySDKAuth(int result) {
      for (ISDKAuthListener listener : sdkAuthListeners) listener.onSDKAuth(result);
   }

   // ---- Sign-in events: the engine reports sign-in results as app events
   // (0 = web sign-in done, 84 = a second-factor code request answered) and asks for consent.
   public static final int EVENT_WEB_LOGIN = 0;
   public static final int EVENT_WEB_LOGOUT = 1;
   public static final int EVENT_IM_LOGIN = 8;
   public static final int EVENT_WEB_ACCESS_FAIL = 39;
   public static final int EVENT_SMS_CODE_RETURN = 83;

   // ---- version check events
   /** The engine finished a version check and a newer version is ready. */
   public static final int EVENT_NEW_VERSION_READY = 24;
   /** The engine finished a version check and the installed version is the newest. */
   public static final int EVENT_NO_NEW_VERSION = 25;
   /** The version check could not reach the service. */
   public static final int EVENT_CHECK_VERSION_FAILED = 26;

   // ---- schedule events
   /** A "schedule for" profile asked of the web arrived (PTApp.getScheduleForProfileByIdFromWeb). */
   public static final int EVENT_SCHEDULE_FOR_PROFILE_READY = 120;
   /** The meeting list was reloaded (for another host filter). */
   public static final int EVENT_MEETING_LIST_CHANGED = 121;
   /** A room's answer to presenting this device's screen to it (its status as the result). */
   public static final int EVENT_PRESENT_TO_ROOM = 122;

   public interface IPTUIListener extends IListener {
      void onPTAppEvent(int event, long result);

      void onDataNetworkStatusChanged(boolean available);

      void onPTAppCustomEvent(int event, long result);

      /** The engine could not verify a server's certificate and asks the user whether to go on. */
      default void onVerifyCertEvent(VerifyCertEvent event) {
      }
   }

   public static class SimplePTUIListener implements IPTUIListener {
      @Override
      public void onPTAppEvent(int event, long result) {
      }

      @Override
      public void onDataNetworkStatusChanged(boolean available) {
      }

      @Override
      public void onPTAppCustomEvent(int event, long result) {
      }
      public void onNumberCacheUpdated(java.util.Set<String> numbers) {
      }
   }

   /** Consent (GDPR) prompts and the forced sign-out that follows a refusal. */
   public interface IGDPRListener extends IListener {
      void NotifyUIToLogOut();

      void OnShowPrivacyDialog(String privacyUrl, String title);
   }

   private final List<IPTUIListener> ptuiListeners = new CopyOnWriteArrayList<>();
   private final List<IGDPRListener> gdprListeners = new CopyOnWriteArrayList<>();
   private boolean gdprConfirmed;
   private boolean loginDisclaimerConfirmed;
   private boolean inMfa;

   public void addPTUIListener(IPTUIListener listener) {
      if (listener != null && !ptuiListeners.contains(listener)) ptuiListeners.add(listener);
   }

   public void removePTUIListener(IPTUIListener listener) {
      ptuiListeners.remove(listener);
   }

   public void addGDPRListener(IGDPRListener listener) {
      if (listener != null && !gdprListeners.contains(listener)) gdprListeners.add(listener);
   }

   public void removeGDPRListener(IGDPRListener listener) {
      gdprListeners.remove(listener);
   }

   /** Reports an app event to every listener, as the engine does from its callback thread. */
   public void dispatchPTAppEvent(int event, long result) {
      for (IPTUIListener listener : ptuiListeners) listener.onPTAppEvent(event, result);
   }

   /** What the engine does when the data network comes or goes. */
   public void dispatchDataNetworkStatusChanged(boolean available) {
      for (IPTUIListener listener : ptuiListeners) listener.onDataNetworkStatusChanged(available);
   }

   public void setGDPRConfirmed(boolean confirmed) {
      gdprConfirmed = confirmed;
   }

   public void ClearGDPRConfirmFlag() {
      gdprConfirmed = false;
   }

   public void ClearLoginDisclaimerConfirmFlag() {
      loginDisclaimerConfirmed = false;
   }

   public void setmIsInMFA(boolean inMfa) {
      this.inMfa = inMfa;
   }

   // ---- Third-party and SSO sign-in callbacks.
   public interface IAuthInternationalHandlerListener extends IListener {
      void onPKCEFacebookAuthReturn(String token, String nickName, long requestID, long result, String errMsg);

      void onOAuthTokenReturn(int type, long result, String apiKey, String apiSecret, String accessToken, String eventId, String str, String errMsg, long timeStamp);

      void onPKCEGoogleAuthReturn(String authCode, String idToken, long result, String errMsg);
   }

   public interface ICheckVanityUrlListener extends IListener {
      void onCheckyVanityUrl(boolean isValid, int errorCode);
   }

   private final List<IAuthInternationalHandlerListener> authHandlers = new CopyOnWriteArrayList<>();
   private final List<ICheckVanityUrlListener> vanityUrlListeners = new CopyOnWriteArrayList<>();

   public void addAuthInternationalHandler(IAuthInternationalHandlerListener listener) {
      if (listener != null && !authHandlers.contains(listener)) authHandlers.add(listener);
   }

   public void removeAuthInternationalHandler(IAuthInternationalHandlerListener listener) {
      authHandlers.remove(listener);
   }

   /** The SSO handler is registered as an auth handler too. */
   public void removeAuthSsoHandler(IAuthInternationalHandlerListener listener) {
      authHandlers.remove(listener);
   }

   /** What the engine reports when the Google sign-in page hands back its codes. */
   public void dispatchPKCEGoogleAuthReturn(String authCode, String idToken, long result, String errMsg) {
      for (IAuthInternationalHandlerListener listener : authHandlers) listener.onPKCEGoogleAuthReturn(authCode, idToken, result, errMsg);
   }

   public void addCheckVanityUrlListener(ICheckVanityUrlListener listener) {
      if (listener != null && !vanityUrlListeners.contains(listener)) vanityUrlListeners.add(listener);
   }

   public void removeCheckVanityUrlListener(ICheckVanityUrlListener listener) {
      vanityUrlListeners.remove(listener);
   }

   void notifyCheckVanityUrl(boolean valid, int errorCode) {
      for (ICheckVanityUrlListener listener : vanityUrlListeners) listener.onCheckyVanityUrl(valid, errorCode);
   }

   // ---- certificate prompts
   void dispatchVerifyCertEvent(VerifyCertEvent event) {
      for (IPTUIListener listener : ptuiListeners) listener.onVerifyCertEvent(event);
   }
}
