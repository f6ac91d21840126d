/*
 * Turns a long-press menu pick into an engine call on the row's chat. onContextMenuClick reads the
 * picked MenuItem2's action from the adapter, and perform runs that action against the chat whose
 * id is item.sessionId. Any code perform does not handle falls to default and returns before the
 * refresh.
 */
package app.chat.ui2;

import android.view.View;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomBuddyGroup;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMChatsListView;

import java.util.Collections;
import java.util.List;

import app.chat.ui.ReactionMenuDialog2;
import app.meeting.settings.ui.ContextMenuAdapter;
import app.ui.quicksearch.MenuItem2;

/**
 * Carries out the entry picked in a chat row's long-press menu (ChatsLongClickListener builds it):
 * 0 hide the chat, 1 add the contact to a contact group, 2 the presence line (nothing to do),
 * 3 star, 4 unstar, 5 mark as read, 6 mark as unread, 7 mute or unmute a group. The list is
 * refreshed afterwards.
 */
public final class ContextMenuCallback implements ReactionMenuDialog2.OnMenuItemClickListener {
   public static final int ACTION_HIDE = 0;
   public static final int ACTION_ADD_TO_GROUP = 1;
   public static final int ACTION_STAR = 3;
   public static final int ACTION_UNSTAR = 4;
   public static final int ACTION_MARK_READ = 5;
   public static final int ACTION_MARK_UNREAD = 6;
   public static final int ACTION_MUTE = 7;
   /** NotificationSettingMgr MUC setting "nothing" (muted). */
   private static final int NOTIFY_NOTHING = 3;

   public final MMChatsListView listView;
   public final ContextMenuAdapter adapter;
   public final ChatSessionListItem item;

   public ContextMenuCallback(MMChatsListView listView, ContextMenuAdapter adapter, ChatSessionListItem item) {
      this.listView = listView;
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public void onContextMenuClick(View v, int pos) {
      // pos indexes the adapter's entries. A null entry runs nothing.
      MenuItem2 menuItem = (MenuItem2) adapter.getItem(pos);
      if (menuItem != null) {
         perform(menuItem.getAction());
      }
   }

   public void perform(int action) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      // Without the engine or a row nothing runs, and the list is not refreshed either.
      if (messenger == null || item == null) {
         return;
      }
      String sessionId = item.sessionId;
      // session may be null. Only mark read and mark unread use it, and they check it first; hide,
      // star and unstar go by the id alone.
      ZoomChatSession session = messenger.getSessionById(sessionId);
      switch (action) {
         case ACTION_HIDE:
            messenger.deleteSession(sessionId);
            break;
         case ACTION_ADD_TO_GROUP: {
            // Only the first personal contact group gets the contact. With no personal groups, or
            // when the session id is not a buddy's JID, nothing is added.
            List<ZoomBuddyGroup> groups = ZMBuddySyncInstance.getInsatance().getPersonalGroups();
            ZoomBuddy buddy = messenger.getBuddyWithJID(sessionId);
            if (!groups.isEmpty() && buddy != null) {
               groups.get(0).addBuddy(buddy);
            }
            break;
         }
         case ACTION_STAR:
            messenger.starSessionSetStar(sessionId, true);
            break;
         case ACTION_UNSTAR:
            messenger.starSessionSetStar(sessionId, false);
            break;
         case ACTION_MARK_READ:
            if (session != null) {
               session.markAllMessagesAsRead();
            }
            break;
         case ACTION_MARK_UNREAD:
            if (session != null) {
               // The session picks which message to mark. When it returns none, nothing is marked.
               ZoomMessage last = session.getLastMessageForMarkAsUnread();
               if (last != null) {
                  session.markMessageAsUnread(last.getMessageID());
               }
            }
            break;
         case ACTION_MUTE: {
            NotificationSettingMgr settings = messenger.getNotificationSettingMgr();
            if (settings != null) {
               // isMuted is the row's state as it was built. A muted group gets its MUC setting
               // reset, and an unmuted one is set to NOTIFY_NOTHING.
               if (item.isMuted) {
                  settings.resetMUCSettings(Collections.singletonList(sessionId));
               } else {
                  settings.setMUCSetting(sessionId, NOTIFY_NOTHING);
               }
            }
            break;
         }
         default:
            // This returns rather than breaks, so an unhandled code skips the refresh below.
            return;
      }
      // Runs after every handled action, whatever the engine call returned.
      listView.refreshData();
   }
}
