package app.chat.ui2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

/**
 * A message row of a chat session's list as the thread and comment screens keep it: a
 * {@link MessageItem} with its list key and row id.
 */
public class ChatSession extends MessageItem {
   /** Sort key of the row (a marker row keeps the time it stands for; 0 = at the top). */
   public long key;
   /** Id of the row: the message id, or a marker's own id. */
   public String itemId;
   /** The screen that last showed the row (its file and link actions need one). */
   public Activity activity;

   /** Binds the row to the screen that acts on it. */
   public void prepare(Activity activity) {
      this.activity = activity;
      if (itemId == null) {
         itemId = messageId;
      }
   }

   // The row as the session's message list (ResultAdapter) keeps it: its kind of row (19 a time
   // row, 36 the new-messages mark, else the message's kind), the message's state, times, and the
   // marks the list puts on it (bubble tail, sender hidden under the same sender, pin).
   public int type;
   /** The message's state (1 sending, 4 send failed, 6 being edited...). */
   public int status;
   /** The time the row shows. */
   public long time;
   /** Whether the row stands for a message of the session (false: not to be listed). */
   public boolean valid = true;
   /** Whether the message has been read (false while it is marked unread). */
   public boolean read = true;
   /** Whether the thread has comments: 1 yes, 0 no. */
   public int threadHasComments;
   public boolean hasCommentReplies;
   public long lastReplyTime;
   public int markUnreadCount;
   public int atAllCount;
   public int atMeCount;
   public boolean showBubbleTail;
   public boolean readOnly;
   public boolean senderHidden;
   public boolean pinned;
   public boolean pinnedMatch;
   /** The key of the message's file in the file store (null: no file). */
   public String fileKey;

   public boolean isRecalled() {
      return isRecalled;
   }

   /** A message of the session (not a time or mark row, nor a comment) may get replies. */
   public boolean canReply() {
      return !isComment && !isMarker && type != MessageItem.TYPE_TIME_MARKER && type != 36
            && !TextUtils.isEmpty(messageId);
   }

   /**
    * The row of a message of the session: its row as MessageItem gives it (0 a text I sent, 1 one I
    * got; mine told by its sender), my pinned text its own. Null when there is no message.
    */
   public static ChatSession create(ZoomMessage message, String sessionId, ZoomMessenger messenger, boolean isGroup,
         boolean isMyMsg, Context activity, Object extra, MMFileContentMgr fileContentMgr) {
      if (message == null) {
         return null;
      }
      ZoomBuddy myself = messenger == null ? null : messenger.getMyself();
      boolean mine = myself != null && TextUtils.equals(myself.getJid(), message.getSenderID());
      MessageItem source = MessageItem.create(message, sessionId, messenger, isGroup, mine, activity, extra, fileContentMgr);
      ChatSession item = new ChatSession();
      item.sessionId = source.sessionId;
      item.messageId = source.messageId;
      item.itemId = source.messageId;
      item.guid = source.guid;
      item.threadId = source.threadId;
      item.senderId = source.senderId;
      item.senderJid = source.senderJid;
      item.fromJid = source.fromJid;
      item.senderName = source.senderName;
      item.screenName = source.screenName;
      item.body = source.body;
      item.text = source.text;
      item.messageType = source.messageType;
      item.messageState = source.messageState;
      item.serverTime = source.serverTime;
      item.messageTime = source.messageTime;
      item.editTime = source.editTime;
      item.isComment = source.isComment;
      item.isGroupMessage = source.isGroupMessage;
      item.fileIds = source.fileIds;
      item.linkPreviews = source.linkPreviews;
      item.giphyId = source.giphyId;
      item.localFilePath = source.localFilePath;
      item.audioLength = source.audioLength;
      item.activity = source.activity instanceof Activity ? (Activity) source.activity : null;
      item.isFromMe = mine;
      item.fromSelf = mine;
      item.isMine = mine;
      item.status = message.getMessageState();
      item.sendStatus = message.getMessageState();
      ZoomChatSession session = messenger == null ? null : messenger.findSessionById(sessionId);
      com.belrozo.videobox.ptapp.IMProtos.PinMessageInfo pin = session == null ? null : session.getTopPinMessage();
      item.isPinned = pin != null && TextUtils.equals(item.messageId, pin.getMessage().getGuid());
      item.type = item.isPinned && source.itemType == 0 ? MessageItem.TYPE_PINNED_TEXT_SEND : source.itemType;
      item.itemType = item.type;
      item.time = message.getStamp();
      item.msgTime = message.getStamp();
      item.sortTime = message.getServerSideTime() != 0 ? message.getServerSideTime() : message.getStamp();
      item.key = item.sortTime;
      item.replyCount = message.getTotalCommentsCount();
      item.totalCommentsCount = message.getTotalCommentsCount();
      item.read = session == null || !session.isMessageMarkUnread(item.messageId);
      item.isRead = item.read;
      // What the message rows (MessageItemView2, MeetToChatItemView) show: the text, whether it is
      // mine, starred, its reactions and its meeting card (row type 48).
      item.itemKey = item.messageId;
      item.content = TextUtils.isEmpty(item.body) ? null : item.body;
      item.text = item.content;
      item.isOwnMessage = mine;
      item.fromScreenName = item.screenName;
      item.timestamp = item.serverTime;
      item.isStarred = item.isStarredByMe = messenger != null && messenger.isStarMessage(sessionId, item.serverTime);
      for (String emoji : message.getReactionEmojis()) {
         item.reactions.put(emoji, message.getReactionUsers(emoji).size());
      }
      item.cardSummary = message.getMeetingCardSummaryInfo();
      item.postInfo = message.getMeetingCardPostInfo();
      item.fileIntegration = message.getFileIntegration();
      if (item.fileIntegration != null) {
         item.type = item.itemType = MessageItem.TYPE_INTEGRATION_FILE;
      }
      if (item.cardSummary != null) {
         // in my notes the card offers Post / View / Close (MeetingNotesItemView), its post mode the card's state
         boolean notes = myself != null && myself.getJid().equals(sessionId);
         item.type = item.itemType = notes ? MessageItem.TYPE_MEETING_NOTES : 48;
         item.postMode = message.getMeetingCardState();
         item.cardMessageId = item.messageId;
      }
      return item;
   }

   /** A time row at the given time. */
   public static ChatSession createDateRow(long time) {
      ChatSession item = new ChatSession();
      item.type = MessageItem.TYPE_TIME_MARKER;
      item.itemType = MessageItem.TYPE_TIME_MARKER;
      item.time = time;
      item.msgTime = time;
      item.sortTime = time;
      item.key = time;
      item.itemId = "time" + time;
      return item;
   }

   /** The row view for a kind of row. */
   public static MessageItemView createItemView(Context context, int type) {
      return MessageItem.createView(context, type);
   }

   /** The row view for a kind of message. */
   public static MessageItemView createMessageItemView(Context context, int type) {
      return MessageItem.createView(context, type);
   }

   /** The row of a message as a file viewer's actions see it (same as {@link #create}). */
   public static ChatSession fromMessage(ZoomMessage message, String sessionId, ZoomMessenger messenger, boolean isGroup,
         boolean isMyMsg, Context activity, Object extra, MMFileContentMgr fileContentMgr) {
      return create(message, sessionId, messenger, isGroup, isMyMsg, activity, extra, fileContentMgr);
   }

   /**
    * The file viewer's delete of a one-file message: takes the message back from its chat (only my
    * own); true when the engine did.
    */
   public boolean sendMessage(Context context) {
      ZoomMessenger messenger = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger();
      return messenger != null && messenger.revokeMessage(sessionId, messageId);
   }
}
