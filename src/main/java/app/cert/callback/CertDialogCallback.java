package app.cert.callback;

import androidx.fragment.app.FragmentActivity;

/** The certificate dialog as its presenter sees it. */
public interface CertDialogCallback {
   FragmentActivity getActivity();

   /** Closes the dialog (and its host screen). */
   void dismiss();
}
