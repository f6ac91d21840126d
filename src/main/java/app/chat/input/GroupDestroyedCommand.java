/*
 * UI task run when a chat group is destroyed. If the fragment's activity implements ActionHost,
 * the activity is told through onGroupDestroyed. Otherwise the event is only logged.
 */
package app.chat.input;

import android.os.Handler;

import com.belrozo.videobox.ptapp.PTApp;

import app.camera2.ActionHost;
import app.camera2.AppHandlers;
import app.model.ShareCallback;
import app.model.task.UiTask;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class GroupDestroyedCommand extends UiTask {
    public GroupDestroyedCommand(ChatInfoFragment groupDestroyedListener, String name) {
        super(name);
    }

    @Override
    public final void run(ShareCallback fragment) {
        // The callback is cast to ChatInfoFragment, so any other callback type fails here with a
        // ClassCastException.
        ZMActivity activity = (ZMActivity)((ChatInfoFragment)fragment).getActivity();
        // A null activity fails this instanceof test and falls through to the logging branch.
        if (activity instanceof ActionHost) {
            ((ActionHost)activity).onGroupDestroyed();
        } else {
            ZMLog.d("MMChatInfoFragment", "run: On_NotifyGroupDestroyV2");
            Handler handler = AppHandlers.mainHandler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("MMChatInfoFragmentOn_NotifyGroupDestroyV2");
            }
        }

    }
}
