package app.chat.ui;

import com.belrozo.videobox.view.ConfChatListViewForWaitingRoom;

/**
 * Posted by the waiting-room chat when messages arrive: takes the queued batch, reloads the list
 * once and scrolls to the newest message when the list follows the bottom.
 */
public final class ChatListRefresher implements Runnable {
   private final ConfChatListViewForWaitingRoom listView;

   public ChatListRefresher(ConfChatListViewForWaitingRoom listView) {
      this.listView = listView;
   }

   @Override
   public void run() {
      listView.refreshTask = null;
      listView.pendingMessages.clear();
      listView.reloadAll();
      if (listView.autoScroll) {
         listView.scrollToBottom(true);
      }
   }
}
