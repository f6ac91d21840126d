/*
 * A named UI task that passes its callback, which must be a CallActivity, to the activity's step
 * handler.
 */
package app.camera2;

import app.model.ShareCallback;

import app.model.task.UiTask;

public final class StepAction extends UiTask {
    public StepAction(CallActivity callActivity, String paramString) { super(paramString); }

    @Override
    public final void run(ShareCallback callback) {
        CallActivity.handleStepAction((CallActivity)callback);
    }
}
