/*
 * A UI task that, when run, treats the sharer as a GroupMemberSearchFragment and finishes it with
 * true.
 */
package app.chat.ui2;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class FinishFragmentAction extends UiTask {

    @Override
    public final void run(final ShareCallback sharer) {
        // Throws ClassCastException if the sharer is of any other type.
        final GroupMemberSearchFragment searchFragment = (GroupMemberSearchFragment) sharer;
        searchFragment.finishFragment(true);
    }

    public FinishFragmentAction(final GroupMemberSearchFragment fragment, final String sharerWireName) {
        super(sharerWireName);
    }
}
