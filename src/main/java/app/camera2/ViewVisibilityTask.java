/*
 * UI task that switches a call controller between its primary and secondary views according to a
 * view mode.
 */
package app.camera2;

import android.view.View;
import app.model.ShareCallback;
import app.model.task.UiTask;

public final class ViewVisibilityTask extends UiTask {
    public final long viewMode;

    public ViewVisibilityTask(CallController owner, String helpContext, long viewMode) {
        super(helpContext);
        this.viewMode = viewMode;
    }

    public final void run(ShareCallback callback) {
        CallController owner = (CallController) callback;
        int mode = (int) this.viewMode;
        // Modes 1 and 2 show the secondary view, and any other value, including 0, shows the
        // primary view; afterwards exactly one of the two is visible.
        if (mode == 1 || mode == 2) {
            owner.primaryView.setVisibility(View.GONE);
            owner.secondaryView.setVisibility(View.VISIBLE);
            return;
        }
        owner.primaryView.setVisibility(View.VISIBLE);
        owner.secondaryView.setVisibility(View.GONE);
    }
}
