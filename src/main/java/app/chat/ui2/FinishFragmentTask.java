/*
 * UI task that casts its callback to MemberSelectDialog and calls finishFragment(true); only the
 * string reaches UiTask.
 */
package app.chat.ui2;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class FinishFragmentTask extends UiTask {
    public FinishFragmentTask(MemberSelectDialog dialog, String s) {
        super(s);
    }

    @Override
    public final void run(ShareCallback shareCallback) {
        ((MemberSelectDialog) shareCallback).finishFragment(true);
    }
}
