package app.cert.presenter;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.VerifyCertEvent;

import app.cert.callback.CertDialogCallback;
import app.chat.input.CertificateViewerFragment;

/**
 * The buttons of the untrusted-certificate dialog: "Trust anyway" and "Don't trust" give the
 * engine the user's answer and close the dialog; "View certificates" shows the certificate.
 */
public class CertPresenter implements DialogInterface.OnClickListener {
   public final PTApp ptApp;
   public CertDialogCallback callback;
   public VerifyCertEvent certEvent;

   public CertPresenter(PTApp ptApp) {
      this.ptApp = ptApp;
   }

   /** Hands the answer for the certificate to the engine; nothing without an event. */
   public void setResult(boolean trust) {
      if (certEvent != null) {
         ptApp.VTLSConfirmAcceptCertItem(certEvent.cert_item_, trust);
      }
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if (which == DialogInterface.BUTTON_NEUTRAL) {
         showCertificate();
         return;
      }
      setResult(which == DialogInterface.BUTTON_POSITIVE);
      if (callback != null) {
         callback.dismiss();
      }
   }

   private void showCertificate() {
      FragmentActivity activity = callback == null ? null : callback.getActivity();
      if (activity == null || certEvent == null) {
         return;
      }
      CertificateViewerFragment viewer = new CertificateViewerFragment();
      Bundle args = new Bundle();
      args.putSerializable("verifyCertEvent", certEvent);
      viewer.setArguments(args);
      viewer.show(activity.getSupportFragmentManager(), CertificateViewerFragment.class.getName());
   }
}
