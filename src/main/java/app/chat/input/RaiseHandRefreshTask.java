/*
 * UI task, named by the string passed to UiTask, that runs on a ChatListDialog callback. It calls
 * a() on the dialog's raise-hand list view, notifies a_4 of changed data, then refreshes the
 * dialog view.
 */
package app.chat.input;

import com.belrozo.videobox.view.WebinarRaiseHandListView;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class RaiseHandRefreshTask extends UiTask {
    public RaiseHandRefreshTask(ChatListDialog chatListDialog, String str) {
        super(str);
    }

    @Override
    public final void run(ShareCallback callback) {
        ChatListDialog chatListDialog = (ChatListDialog) callback;
        WebinarRaiseHandListView raiseHandListView = chatListDialog.raiseHandListView;
        raiseHandListView.a();
        raiseHandListView.a_4.notifyDataSetChanged();
        chatListDialog.refreshView();
    }
}
