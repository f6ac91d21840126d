/*
 * Reports a gallery save back to the preview fragment. onStart shows a cancelable wait dialog, and
 * onResult closes it and shows a success or failure toast. The fragment's progressDialog field is
 * the shared state; the cancel and dismiss listeners set it to null, so onResult dismisses only a
 * dialog that is still referenced.
 */
package app.files.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;

import media.save.ImageSaver;
import app.ui.quicksearch.AppToast;

import com.brivivel.zoom.R;

public final class SaveToAlbumCallback implements ImageSaver.SaveCallback {
    public SaveToAlbumCallback(PbxContentPreviewFragment owner) {
        this.owner = owner;
    }

    public final PbxContentPreviewFragment owner;

    @Override
    public final void onStart() {
        Activity activity = owner.getActivity();
        if (activity != null) {
            // Any earlier wait dialog is dismissed before a new one replaces it in the field.
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
            PbxContentPreviewFragment owner = this.owner;
            owner.progressDialog = new ProgressDialog(activity);
            // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog has no title bar.
            owner.progressDialog.requestWindowFeature(1);
            owner.progressDialog.setMessage(activity.getString(R.string.zm_msg_waiting));
            owner.progressDialog.setCanceledOnTouchOutside(false);
            owner.progressDialog.setCancelable(true);
            owner.progressDialog.setOnCancelListener(new ProgressCancelListener(owner));
            owner.progressDialog.setOnDismissListener(new ProgressDismissListener(owner));
            owner.progressDialog.show();
        }
    }

    @Override
    public final void onResult(final boolean success) {
        // The result is posted to the fragment's handler, so the dialog and toast work runs on
        // that handler's thread even when the saver reports from another thread.
        owner.handler.post(
                new Runnable() {
                    @Override
                    public final void run() {
                        final PbxContentPreviewFragment pbxContentPreviewFragment = owner;
                        final boolean savedResult = success;
                        if (pbxContentPreviewFragment.progressDialog != null) {
                            // Exceptions from dismiss are swallowed so the toast still shows.
                            try {
                                pbxContentPreviewFragment.progressDialog.dismiss();
                            } catch (Exception unused) {
                            }
                        }
                        FragmentActivity activity = pbxContentPreviewFragment.getActivity();
                        if (activity != null) {
                            AppToast.show(activity, savedResult ? R.string.zm_mm_msg_saved_to_album : R.string.zm_mm_msg_saved_to_album_failed_102727, 0);
                        }
                    }

                });
    }
}
