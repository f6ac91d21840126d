package us.zoom.androidlib.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import us.zoom.androidlib.data.ListenerList;

/**
 * The device's fingerprint reader: whether sign-in by fingerprint can be offered (a reader, an
 * enrolled finger and a secure lock screen), the running scan's cancel signal, and the listeners
 * told of a successful scan.
 */
public class FingerprintUtil {

   /** What a scan reports to the screen that started it. */
   public interface IFingerprintResultListener {
      boolean isAttached();

      void onAuthenticateSucceeded(FingerprintManager.AuthenticationResult result);

      void onAuthenticateError(int errorCode, CharSequence errString);

      void onAuthenticateHelp(int helpCode, CharSequence helpString);

      void onAuthenticateFailed();

      void onAuthenticateStart();

      void onInSecurity();

      void onNoEnroll();

      void onNoHardwareDetected();

      void onSupport();
   }

   /** Told of every successful scan. */
   public interface FingerprintAuthCallBack extends IListener {
      void onFingerprintAuthSuccess(FingerprintManager.AuthenticationResult result);
   }

   private static FingerprintUtil instance;

   public KeyguardManager keyguardManager;
   public FingerprintManager fingerprintManager;
   public CancellationSignal cancellationSignal;
   public final ListenerList listenerList = new ListenerList();

   public static synchronized FingerprintUtil getInstance() {
      if (instance == null) {
         instance = new FingerprintUtil();
      }
      return instance;
   }

   /** Takes the lock screen and fingerprint services of the context. */
   public void init(Context context) {
      if (context == null) {
         return;
      }
      keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
      fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
   }

   public boolean isHardwareDetected() {
      try {
         return fingerprintManager != null && fingerprintManager.isHardwareDetected();
      } catch (Exception e) {
         return false;
      }
   }

   /** A reader, at least one enrolled finger and a secure lock screen. */
   public boolean isSupportFingerprint() {
      if (!isHardwareDetected()) {
         return false;
      }
      try {
         return fingerprintManager.hasEnrolledFingerprints() && keyguardManager != null && keyguardManager.isKeyguardSecure();
      } catch (Exception e) {
         return false;
      }
   }

   public void addListener(FingerprintAuthCallBack listener) {
      listenerList.add(listener);
   }
}
