package app.camera2;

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
        // Truncated to int. Modes 1 and 2 show the secondary view and hide the primary; any other
        // mode does the reverse.
        int mode = (int) this.viewMode;
        if (mode == 1 || mode == 2) {
            owner.primaryView.setVisibility(8);
            owner.secondaryView.setVisibility(0);
            return;
        }
        owner.primaryView.setVisibility(0);
        owner.secondaryView.setVisibility(8);
    }
}
