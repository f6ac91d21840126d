/*
 * A UI task that, when run against a ContactEntry callback, closes that fragment only if the
 * stored result code is 0; any other code leaves the fragment open.
 */
package app.chat.ui2;

import app.model.ShareCallback;
import app.model.task.UiTask;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * A specific UiTask: finishes the fragment when the result code is 0.
 */
public final class ConditionalDismissTask extends UiTask 
{
    
    public final int resultCode;

    /**
     * The caller argument is not stored; only the name goes to UiTask and the code is kept for
     * run.
     */
    public ConditionalDismissTask(ContactEntry caller, String taskName, int resultCode) {
        super(taskName);
        this.resultCode = resultCode;
    }

    @Override
    public final void run(ShareCallback callback) {
        if (resultCode == 0) {
            // The callback must be a ContactEntry, or this cast throws ClassCastException.
            ZMDialogFragment dialog = (ContactEntry) callback;
            dialog.finishFragment(true);
        }
    }
}
