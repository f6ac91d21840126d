/*
 * After a group action finishes, tells the ChatInfoFragment so and, for action type 0, asks the
 * host activity to perform its action if it is an ActionHost. The constructor keeps only the tag
 * and action type.
 */
package app.chat.input;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import app.camera2.ActionHost;
import app.model.ShareCallback;
import app.model.task.UiTask;

import us.zoom.androidlib.app.ZMActivity;

public final class SettingsActionTask extends UiTask {
    public final int actionType;

    public SettingsActionTask(ChatInfoFragment controllerScheduler,
            String taskTag, int actionType, GroupAction groupAction) {
        super(taskTag);
        this.actionType = actionType;
    }

    @Override
    public final void run(ShareCallback controller) {
        // An unchecked cast, so any controller other than ChatInfoFragment throws
        // ClassCastException.
        ChatInfoFragment schedulerController = (ChatInfoFragment) controller;
        schedulerController.onGroupActionDone();
        // Only type 0 reaches the host activity; every other type stops after onGroupActionDone.
        if (actionType == 0) {
            ZMActivity activity = (ZMActivity) schedulerController.getActivity();
            if (activity instanceof ActionHost) {
                ((ActionHost) activity).performAction();
            }
        }
    }
}
