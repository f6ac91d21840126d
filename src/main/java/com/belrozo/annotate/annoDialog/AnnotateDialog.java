/*
 * Shows an alert with one OK button whose message reports an annotation error, a saved picture or
 * a failed save. The two flags choose the message and must be set before the dialog is shown. They
 * are written to the instance state and read back when the dialog is rebuilt, so the same message
 * survives recreation.
 */
package com.belrozo.annotate.annoDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Tells whether saving the annotated share picture worked, or that annotation hit an error. One
 * shown per fragment manager: getInstance dismisses the one shown and hands back a new one.
 */
public class AnnotateDialog extends ZMDialogFragment {

   private static final String KEY_SHOW_ERROR_DIALOG = "showErrorDialog";
   private static final String KEY_SAVE_SUCCESS = "saveSuccess";

   private boolean showErrorDialog;
   private boolean saveSuccess;

   /**
    * Any dialog found under the class-name tag is dismissed. The one returned is new, unshown and
    * has both flags false.
    */
   public static AnnotateDialog getInstance(FragmentManager fm) {
      Fragment shown = fm.findFragmentByTag(AnnotateDialog.class.getName());
      if (shown instanceof AnnotateDialog) {
         ((AnnotateDialog) shown).dismissAllowingStateLoss();
      }
      return new AnnotateDialog();
   }

   public void setIsShowErrowDialog(boolean showErrorDialog) {
      this.showErrorDialog = showErrorDialog;
   }

   public void setIsSaveSuccess(boolean saveSuccess) {
      this.saveSuccess = saveSuccess;
   }

   @Override
   public void onSaveInstanceState(@NonNull Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putBoolean(KEY_SHOW_ERROR_DIALOG, showErrorDialog);
      outState.putBoolean(KEY_SAVE_SUCCESS, saveSuccess);
   }

   @NonNull
   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      // On recreation the saved flags replace the fields, and the fields' current values serve
      // only as defaults.
      if (savedInstanceState != null) {
         showErrorDialog = savedInstanceState.getBoolean(KEY_SHOW_ERROR_DIALOG, showErrorDialog);
         saveSuccess = savedInstanceState.getBoolean(KEY_SAVE_SUCCESS, saveSuccess);
      }
      // The error flag wins over the save result. With showErrorDialog false and saveSuccess
      // false, the save-failed message shows.
      int message = showErrorDialog ? R.string.zm_annotate_error_meetdlg
            : saveSuccess ? R.string.zm_annotate_saved_meetdlg : R.string.zm_annotate_save_failed_meetdlg;
      return new AlertDialog.Builder(requireActivity())
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .create();
   }
}
