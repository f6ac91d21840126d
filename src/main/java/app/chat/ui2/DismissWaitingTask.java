/*
 * UI task that closes the waiting dialog on a PostingPermissionsFragment and then reacts to the
 * stored action code. A code of 0 reloads announcers and refreshes the permission view; any other
 * code shows an error toast for that code.
 */
package app.chat.ui2;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import us.zoom.androidlib.app.ZMDialogFragment;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class DismissWaitingTask extends UiTask {
    public final int action;

    public DismissWaitingTask(PostingPermissionsFragment router, String s, int action, GroupAction groupAction) {
        super(s);
        this.action = action;
    }

    @Override
    public final void run(ShareCallback shareCallback) {
        // The callback must be a PostingPermissionsFragment.
        PostingPermissionsFragment router = (PostingPermissionsFragment) shareCallback;
        int i = action;
        FragmentManager fragmentManager = router.getFragmentManager();
        if (fragmentManager != null) {
            // A dialog found by the "WaitingDialog" tag is dismissed first, and the held
            // waitingDialog is the fallback. Once a fragment manager exists, the field is cleared
            // either way.
            DialogFragment fragment = (ZMDialogFragment) fragmentManager.findFragmentByTag("WaitingDialog");
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
            } else {
                DialogFragment waitingDialog = router.waitingDialog;
                if (waitingDialog != null) {
                    try {
                        waitingDialog.dismissAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            router.waitingDialog = null;
        }
        if (i == 0) {
            router.loadAnnouncers();
            router.refreshPermissionView();
        } else {
            router.showErrorToast(i);
        }
    }
}
