package app.camera2;

import android.os.Bundle;

import app.camera2.VersionUpdate.UpdateStateManager;
import app.chat.input.ConfirmDialogFragment;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Holds the update dialog (ConfirmDialogFragment) over the app: the new-version prompt, or the
 * download's progress or failure; or the prompt to trust a server whose certificate does not verify
 * (extra verifyCertEvent); or the data-loss-prevention notice. It closes with the dialog.
 */
public class HostActivity extends ZMActivity {

   /** Holds the data-loss-prevention notice (DlpEnableDialog), which closes this screen with it. */
   public static final String EXTRA_DLP_NOTICE = "dlpNotice";

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (savedInstanceState != null) {
         return;
      }
      if (getIntent().getBooleanExtra(EXTRA_DLP_NOTICE, false)) {
         new app.meeting.dialogs.DlpEnableDialog().show(getSupportFragmentManager(), "DlpEnableDialog");
         return;
      }
      java.io.Serializable cert = getIntent().getSerializableExtra("verifyCertEvent");
      if (cert != null) {
         // The question closes on any button: once the certificate viewer (View certificates) closes it comes
         // back; closed otherwise (an answer, Back), this screen goes with it.
         getSupportFragmentManager().registerFragmentLifecycleCallbacks(new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f) {
               if (f instanceof app.chat.input.CertificateViewerFragment && !isFinishing()) {
                  new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> showCertQuestion(cert));
               } else if (f instanceof app.chat.input.CertDialogFragment
                     && fm.findFragmentByTag(app.chat.input.CertificateViewerFragment.class.getName()) == null) {
                  finish();
               }
            }
         }, false);
         showCertQuestion(cert);
         return;
      }
      UpdateStateManager manager = UpdateStateManager.getInstance(this);
      if (manager.state == UpdateStateManager.STATE_READY) {
         ConfirmDialogFragment.newInstance(manager.version, manager.note, null)
               .show(getSupportFragmentManager(), ConfirmDialogFragment.class.getName());
      } else if (manager.state == UpdateStateManager.STATE_DOWNLOADING || manager.state == UpdateStateManager.STATE_FAILED) {
         ConfirmDialogFragment.showIfNeeded(this);
      } else {
         finish();
      }
   }

   private void showCertQuestion(java.io.Serializable cert) {
      if (!isFinishing() && !isDestroyed()) {
         app.chat.input.CertDialogFragment.newInstance((com.belrozo.videobox.ptapp.VerifyCertEvent) cert, null)
               .show(getSupportFragmentManager(), app.chat.input.CertDialogFragment.class.getName());
      }
   }
}
