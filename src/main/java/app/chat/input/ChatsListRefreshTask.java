/*
 * UI task whose run casts the callback to ChatsListContext and calls c0() on that context's chats
 * list view when the view is set. The constructor keeps only the task id.
 */
package app.chat.input;

import com.belrozo.videobox.view.mm.MMChatsListView;

import app.model.ShareCallback;
import app.model.task.UiTask;

/**
 * Task run against the chats list view of a {@link ChatsListContext}.
 */
public final class ChatsListRefreshTask extends UiTask {

    public ChatsListRefreshTask(ChatsListContext mainChats, String taskId) {
        super(taskId);
    }

    @Override
    public final void run(ShareCallback cx) {
        // The callback must be a ChatsListContext; any other type throws ClassCastException here.
        ChatsListContext chatsList = (ChatsListContext) cx;
        MMChatsListView mmChatsListView = chatsList.chatsListView;

        if (mmChatsListView != null) {
            mmChatsListView.c0();
        }
    }
}
