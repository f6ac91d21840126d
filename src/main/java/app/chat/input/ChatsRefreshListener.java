/*
 * UI task that refreshes the chats list view held by the callback context. It does nothing when
 * that view is null, and it passes its tag up to UiTask.
 */
package app.chat.input;

import app.model.ShareCallback;
import app.model.task.UiTask;

import com.belrozo.videobox.view.mm.MMChatsListView;

public final class ChatsRefreshListener extends UiTask
{
  public ChatsRefreshListener(ChatsListContext fragment, String tag) {
    super(tag);
  }
  
  public void run(ShareCallback callback) {
    MMChatsListView chatsListView = ((ChatsListContext)callback).chatsListView;
    if (chatsListView != null) {
      chatsListView.refreshData();
    }
  }
}
