/*
 * Handles a group-destroy result. The chat info fragment always runs prepareDestroy first, and
 * only mode 0 goes further: a hosting ActionHost activity is told the group is gone, and any other
 * activity leads to a throw when full logging is on.
 */
package app.chat.input;

import app.camera2.ActionHost;
import app.model.ShareCallback;
import app.model.task.UiTask;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class DestroyGroupTask extends UiTask {
    public final int mode;

    public DestroyGroupTask(ChatInfoFragment owner, String targetId, int mode) {
        super(targetId);
        this.mode = mode;
    }

    @Override
    public final void run(ShareCallback callback) {
        // The cast assumes the callback is a ChatInfoFragment.
        ChatInfoFragment infoFragment = (ChatInfoFragment) callback;
        infoFragment.prepareDestroy();
        ZMActivity zmActivity = (ZMActivity) infoFragment.getActivity();
        if (mode != 0) {
            return;
        }

        if (zmActivity instanceof ActionHost) {
            ((ActionHost) zmActivity).onGroupDestroyed();
            return;
        }

        ZMLog.a("MMChatInfoFragment", "run: On_DestroyGroup");
        if (PTApp.isEnableFullLog) {
            throw new NullPointerException("MMChatInfoFragmentOn_DestroyGroup");
        }
    }
}
