package app.chat.ui2;

import android.content.Context;
import android.text.TextUtils;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.brivivel.zoom.R;

/**
 * One row of the chats list: a one-to-one chat, a group chat or a channel (room), with what the
 * row shows (title, last message, unread counts, draft) and what the list sorts by.
 */
public class ChatSessionListItem {
   /** kind: a one-to-one chat, a group chat, a channel, or the contact requests session. */
   public static final int KIND_BUDDY = 1;
   public static final int KIND_GROUP = 2;
   public static final int KIND_ROOM = 3;
   public static final int KIND_CONTACT_REQUESTS = 4;

   public String sessionId;
   public String title;
   public int kind;
   public boolean isGroup;
   public boolean isRoom;
   public boolean isMuted;
   public boolean isForceE2EGroup;
   public IMAddrBookItem addressBookItem;

   public int unreadCount;
   public int unreadCountBySetting;
   public int markUnreadCount;
   public boolean hasUnreadMessageAtMe;
   public String atMeLabel;

   public CharSequence lastMessageText;
   public CharSequence lastMessageSummary;
   public long lastMessageTime;
   public long lastSearchAndOpenTime;

   public CharSequence draftText;
   public CharSequence draftSummary;
   public long draftTime;

   private boolean starred;

   /** The row of a session as the engine has it now; null for no session. */
   public static ChatSessionListItem create(ZoomChatSession session, ZoomMessenger messenger, Context context) {
      if (session == null || messenger == null) {
         return null;
      }
      ChatSessionListItem item = new ChatSessionListItem();
      item.sessionId = session.getSessionId();
      item.isGroup = session.isGroup();
      if (TextUtils.equals(item.sessionId, messenger.getContactRequestsSessionID())) {
         item.kind = KIND_CONTACT_REQUESTS;
         item.title = context.getString(R.string.zm_contact_requests_83123);
      } else if (item.isGroup) {
         ZoomGroup group = session.getSessionGroup();
         if (group != null) {
            item.isRoom = group.isRoom();
            item.isForceE2EGroup = group.isForceE2EGroup();
            item.title = group.getGroupDisplayName(context);
         }
         item.kind = item.isRoom ? KIND_ROOM : KIND_GROUP;
      } else {
         ZoomBuddy buddy = session.getSessionBuddy();
         if (buddy == null) {
            // The chat with oneself (my notes) has no session buddy.
            buddy = messenger.getMyself();
         }
         item.addressBookItem = IMAddrBookItem.h(buddy);
         item.title = buddy == null ? item.sessionId : buddy.getScreenName();
         item.kind = KIND_BUDDY;
      }
      NotificationSettingMgr settings = messenger.getNotificationSettingMgr();
      item.isMuted = settings != null && settings.isMutedSession(item.sessionId);
      item.unreadCount = session.getUnreadMessageCount();
      // A muted session counts nothing by the notification setting.
      item.unreadCountBySetting = item.isMuted ? 0 : item.unreadCount;
      item.markUnreadCount = session.getMarkUnreadMessageCount();
      ZoomMessage last = session.getLastMessage();
      if (last != null) {
         // a picture (a GIF too) or file message has no text: "Image" or its file's name stands for it
         item.lastMessageText = !TextUtils.isEmpty(last.getBody()) ? last.getBody()
               : last.getMessageType() == 1 || last.getMessageType() == 12 ? context.getString(R.string.zm_sip_sms_summary_single_image_187397)
               : last.getFileInfo(0) != null ? last.getFileInfo(0).name : last.getBody();
         item.lastMessageTime = last.getServerSideTime();
      }
      item.starred = messenger.isStarSession(item.sessionId);
      return item;
   }

   /** Whether the session is an announcement (broadcast) group. */
   public static boolean isBroadcastGroup(String sessionId) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null || sessionId == null) {
         return false;
      }
      ZoomGroup group = messenger.getGroupById(sessionId);
      return group != null && group.isBroadcast();
   }

   public boolean isMyStarredSession() {
      return starred;
   }

   public boolean hasDraft() {
      return !TextUtils.isEmpty(draftText);
   }
}
