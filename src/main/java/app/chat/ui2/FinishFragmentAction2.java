/*
 * UiTask that finishes the dialog fragment it receives as its callback when it runs. The callback
 * must be a DialogHost, which is a ZMDialogFragment, or the cast throws.
 */
package app.chat.ui2;

import app.model.ShareCallback;
import app.model.task.UiTask;
import us.zoom.androidlib.app.ZMDialogFragment;

public final class FinishFragmentAction2 extends UiTask {

    public FinishFragmentAction2(DialogHost host, String name) {
        super(name);
    }

    @Override
    public final void run(ShareCallback callback) {
        ZMDialogFragment dialogFragment = (DialogHost)callback;
        int flag = DialogHost.flag;
        dialogFragment.finishFragment(true);
    }
}
