/*
 * A UI task that, when run, closes the ContactEntry fragment passed as its callback, with no
 * condition; the constructor's first argument is ignored.
 */
package app.chat.ui2;

import app.model.ShareCallback;
import app.model.task.UiTask;
import us.zoom.androidlib.app.ZMDialogFragment;

public final class DismissFragmentTask2 extends UiTask {

    public DismissFragmentTask2(ContactEntry contactEntry, String str) {
        super(str);
    }

    @Override
    public final void run(ShareCallback shareCallback) {
        ZMDialogFragment dialog = (ContactEntry) shareCallback;
        dialog.finishFragment(true);
    }
}
