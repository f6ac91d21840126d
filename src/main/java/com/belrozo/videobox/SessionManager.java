package com.belrozo.videobox;

/**
 * The signed-in session's fingerprint sign-in state: whether fingerprint sign-in is on for the app,
 * whether this session turned it off, and whether a fingerprint was saved for it.
 */
public final class SessionManager {
   private static final SessionManager instance = new SessionManager();

   public static boolean fingerprintLoginEnabled;
   public boolean fingerprintDisabled;
   public boolean savedFingerprint;

   public static SessionManager getInstance() {
      return instance;
   }

   public static boolean isFingerprintLoginEnabled() {
      return fingerprintLoginEnabled;
   }

   public boolean isFingerprintDisabled() {
      return fingerprintDisabled;
   }

   public boolean hasSavedFingerprint() {
      return savedFingerprint;
   }
}
