package app.chat.ui2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a chat message list: a message of a session (or thread reply) as the list shows it,
 * or a marker row (time, unread divider, "more comments", meeting end) that the adapters insert.
 * The fields are filled by the code that reads the chat engine; this class only holds them and
 * answers the questions the rows ask.
 */
public class MessageItem {
   /** Row type of a time marker (see MessageListAdapter). */
   public static final int TYPE_TIME_MARKER = 19;
   /** Row type of the "load more" marker that createMarker makes. */
   public static final int TYPE_LOAD_MORE = 46;
   /** Row type of a file shared from a cloud drive (its fileIntegration), IntegrationFileReceiveView. */
   public static final int TYPE_INTEGRATION_FILE = 67;
   /** Row type of a meeting's card in my notes (Post / View / Close), MeetingNotesItemView. */
   public static final int TYPE_MEETING_NOTES = 68;
   /** Row type of my text that is the session's pinned message, PreviewSendMessageView. */
   public static final int TYPE_PINNED_TEXT_SEND = 69;

   public String sessionId;
   public String messageId;
   public String threadId;
   public String itemKey;
   public String guid;
   public String senderJid;
   public String senderId;
   public String senderName;
   public String fromJid;
   public String buddyJid;
   public String screenName;
   public String fromScreenName;
   public String pinnedByJid;
   public String pinnerJid;
   public String fileWebId;
   public String fileName;
   public String giphyId;
   public String localFilePath;
   public String cardMessageId;
   public String anchorGuid;
   public String copyString;
   public String body;
   public String contentText;
   public CharSequence text;
   public CharSequence content;
   /** The files of a file message, and their info and transfer state keyed by the file index ("0", "1", ...). */
   public List<com.belrozo.videobox.ptapp.mm.ZoomMessage.FileID> fileIds;
   public java.util.Map<String, com.belrozo.videobox.ptapp.mm.ZoomMessage.FileInfo> fileInfoMap = new java.util.HashMap<>();
   public java.util.Map<String, com.belrozo.videobox.ptapp.mm.ZoomMessage.FileTransferInfo> fileTransferInfoMap = new java.util.HashMap<>();

   public int messageType;
   public int itemType;
   public int sendStatus;
   public int msgState;
   public int messageState;
   /** The send failed (MessageViewHolder shows the failure icon; ResendClickListener clears it). */
   public boolean isSendFailed;
   public int chatType;
   public int replyCount;
   public int commentCount;
   public int totalCommentsCount;
   public int accountStatus;
   public boolean bubbleStyle;
   public boolean bubbleMode;
   public int postMode;
   public boolean theme;
   public int previewErrorCode;
   public int anchorIndex;
   public int audioLength;
   public int readState;

   public long msgTime;
   public long sortTime;
   public long serverTime;
   public long timestamp;
   public long startTime;
   public long anchorTime;
   public long sendTime;
   public long messageTime;
   public long editTime;

   public boolean isStarred;
   public boolean isStarredMessage;
   public boolean isStarredByMe;
   public boolean canStar;
   public boolean isPinned;
   public boolean isPinnedMessage;
   public boolean isPinnable;
   public boolean contentUpdated;
   public boolean fromSelf;
   public boolean isFromMe;
   public boolean isOwnMessage;
   public boolean isOwnSession;
   public boolean isPlaying;
   public boolean isPlayed;
   public boolean isGrouped;
   public boolean isEncrypted;
   public boolean isE2E;
   public boolean isMarker;
   public boolean isRecalled;
   public boolean isPrivate;
   public boolean isHighlighted;
   public boolean isHidden;
   public boolean isDeleted;
   public boolean isChanged;
   public boolean isDownloading;
   public boolean isExternalUser;
   public boolean isGroupMessage;
   public boolean isFromThread;
   public boolean fromThread;
   public boolean isOneWay;
   public boolean isInSession;
   public boolean isRead;
   public boolean isUpdate;
   public boolean isForward;
   public boolean isComment;
   public boolean isFileDownloaded;
   public boolean inStarredList;
   public boolean showOtherInfo;
   public boolean showPostedBy;
   public boolean showPostInfo;
   public boolean hideStarAndReactions;
   public boolean hideReactions;
   public boolean hideSender;
   public boolean hideSenderInfo;
   public boolean hasMeetingEnd;
   public boolean hasAnchor;
   public boolean needsPreviewDownload;
   public boolean previewFailed;
   public boolean shouldAutoDownload;
   public com.belrozo.videobox.ptapp.IMProtos.FileIntegrationInfo fileIntegration;
   public boolean unpinDisabled;

   public CardSummary cardSummary;
   public CardPostInfo postInfo;
   /** The replies of a thread's top message, as the threads list shows them under it. */
   public List<MessageItem> replies;

   /** A "load more" row anchored at the given time (the adapters put it where more messages can be fetched). */
   public static MessageItem createMarker(long anchorTime) {
      MessageItem marker = new MessageItem();
      marker.itemType = TYPE_LOAD_MORE;
      marker.isMarker = true;
      marker.anchorTime = anchorTime;
      marker.msgTime = anchorTime;
      marker.sortTime = anchorTime;
      marker.itemKey = "LOAD_MORE_" + anchorTime;
      return marker;
   }

   /** Marker rows and rows without a message id never group with their neighbours. */
   public boolean isSpecialItem() {
      return isMarker || itemType == TYPE_TIME_MARKER || itemType == TYPE_LOAD_MORE || itemType == 47
            || itemType == 53 || itemType == 65 || TextUtils.isEmpty(messageId);
   }

   public boolean isSelfMessage() {
      return fromSelf || isFromMe || isOwnMessage;
   }

   public boolean isFromSelf() {
      return isSelfMessage();
   }

   public boolean isFromOther() {
      return !isSelfMessage();
   }

   public boolean hasScreenName() {
      return !TextUtils.isEmpty(screenName);
   }

   /** A grouped row follows a row of the same sender, so it does not repeat the name. */
   public boolean showsSenderName() {
      return !isGrouped && hasScreenName() && !isSelfMessage();
   }

   public boolean showsSelfName() {
      return !isGrouped && isSelfMessage();
   }

   public boolean isEncrypted() {
      return isEncrypted || isE2E;
   }

   public boolean isUnpinDisabled() {
      return unpinDisabled;
   }

   @Override
   public String toString() {
      return "MessageItem{" + itemKey + ", type=" + itemType + ", time=" + msgTime + "}";
   }

   /** The summary of a meeting card message: title, times, recording and who took part. */
   public static class CardSummary {
      public String title;
      /** The meeting's host (the meeting-to-chat sheet falls back to it). */
      public String hostJid;
      public String displayName;
      public String buddyJid;
      public String groupJid;
      public String groupId;
      public String recordUrl;
      public long startTime;
      public long endTime;
      public int totalCount;
      public boolean hasChat;
      public boolean hasRecord;
      public List<CardMember> members = new ArrayList<>();
   }

   public static class CardMember {
      public String jid;
      public String screenName;
      public String avatarPath;
   }

   /** Where a meeting card was posted: the session (jid) and its name. */
   public static class CardPostInfo {
      public String jid;
      public String name;
      public String sessionJid;
   }

   // For DeleteMessageDialogFragment.

   /** The screen the item acts for (opening files, tracking). */
   public android.content.Context activity;

   public void setActivity(android.content.Context activity) {
      this.activity = activity;
   }

   /**
    * The item of a message of a session: ids, sender, text, times and kind. Null when there is no
    * message. (The extra and file-manager arguments are taken for the message's files, which the
    * fields here do not describe.)
    */
   public static MessageItem create(com.belrozo.videobox.ptapp.mm.ZoomMessage message, String sessionId,
         com.belrozo.videobox.ptapp.mm.ZoomMessenger messenger, boolean isGroup, boolean isMyMsg,
         android.content.Context activity, Object extra, com.belrozo.videobox.ptapp.mm.MMFileContentMgr fileContentMgr) {
      if (message == null) {
         return null;
      }
      MessageItem item = new MessageItem();
      item.sessionId = sessionId;
      item.messageId = message.getMessageID();
      item.guid = message.getMessageXMPPGuid();
      item.threadId = message.getThreadID();
      item.senderId = message.getSenderID();
      item.senderJid = message.getSenderID();
      item.fromJid = message.getSenderID();
      com.belrozo.videobox.ptapp.mm.ZoomBuddy sender = messenger == null ? null : messenger.getBuddyWithJID(message.getSenderID());
      if (sender != null) {
         item.senderName = sender.getScreenName();
         item.screenName = sender.getScreenName();
      }
      item.body = message.getBody();
      item.text = message.getBody();
      // the engine's picture message (type 1) is the lists' picture row: 5 my own, 4 another's; its
      // voice message (3) the audio row, 3 and 2; its GIPHY message (12) the GIPHY row, 33 and 32
      int type = message.getMessageType();
      // several files (17): 59 my own, 60 another's (ChatUtils' send checks name 59)
      item.messageType = type == 1 ? (isMyMsg ? 5 : 4) : type == 3 ? (isMyMsg ? 3 : 2) : type == 12 ? (isMyMsg ? 33 : 32)
            : type == 17 ? (isMyMsg ? 59 : 60) : type;
      // the row: a text is 0 when mine and 1 when another's (MessageListAdapter.markHeadAsSelf)
      item.itemType = type == com.belrozo.videobox.ptapp.mm.ZoomMessage.TYPE_TEXT ? (isMyMsg ? 0 : 1) : item.messageType;
      item.giphyId = message.getGiphyID();
      item.audioLength = message.getAudioLength();
      item.messageState = message.getMessageState();
      item.serverTime = message.getServerSideTime();
      item.messageTime = message.getStamp();
      item.editTime = message.getEditTime();
      item.isComment = message.isComment();
      item.fromThread = item.isFromThread = message.isComment();
      item.replyCount = message.getTotalCommentsCount();
      item.fileIds = new ArrayList<>();
      List<String> names = new ArrayList<>();
      for (ContentFile file : message.getAllMMZoomFiles()) {
         com.belrozo.videobox.ptapp.mm.ZoomMessage.FileID id = new com.belrozo.videobox.ptapp.mm.ZoomMessage.FileID();
         id.fileIndex = file.getFileIndex();
         id.fileWebID = file.getWebFileID();
         item.fileIds.add(id);
         names.add(file.getFileName());
         if (item.localFilePath == null) {
            item.localFilePath = file.getLocalPath();
         }
      }
      // a picture or file message has no text: its files' names stand for it in the lists' rows
      if (TextUtils.isEmpty(item.body) && !names.isEmpty()) {
         item.fileName = names.get(0);
         item.text = TextUtils.join(", ", names);
      }
      // a bot's card comes with its message: the preview of the message's link
      LinkPreviewItem card = message.getTemplate() == null ? null : LinkPreviewItem.fromTemplate(item.body, message.getTemplate());
      if (card != null) {
         item.linkPreviews.add(card);
      }
      item.isGroupMessage = isGroup;
      item.isFromMe = isMyMsg;
      item.fromSelf = isMyMsg;
      item.activity = activity;
      return item;
   }

   // The reactions on the message, emoji -> how many people chose it (shown by ReactionLabelsView).
   public java.util.LinkedHashMap<String, Integer> reactions = new java.util.LinkedHashMap<>();
   // The sender as a contact, made on first show by the starred rows.
   public com.belrozo.videobox.view.IMAddrBookItem addrBookItem;

   // The transfer state of the message's file at this index (null: none known).
   public com.belrozo.videobox.ptapp.mm.ZoomMessage.FileTransferInfo getFileTransferInfo(long index) {
      return fileTransferInfoMap.get(String.valueOf(index));
   }

   // Reads the transfer state of the file at this index again from the engine.
   public void refreshTransfer(long index) {
      com.belrozo.videobox.ptapp.mm.ZoomMessenger messenger = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger();
      com.belrozo.videobox.ptapp.mm.ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
      com.belrozo.videobox.ptapp.mm.ZoomMessage message = session == null ? null : session.getMessageById(messageId);
      com.belrozo.videobox.ptapp.mm.ZoomMessage.FileTransferInfo info = message == null ? null : message.getFileTransferInfo(index);
      if (info != null) {
         fileTransferInfoMap.put(String.valueOf(index), info);
      }
   }

   // The pin history, app.chat.input.ItemFragment: the addresses in
   // the text and their previews, who pinned the message, whether it is mine, the item of a message
   // for a starred or pinned list, and that list's rows by kind of message.
   public List<String> links = new ArrayList<>();
   public List<LinkPreviewItem> linkPreviews = new ArrayList<>();
   public String pinner;
   public boolean isMine;

   public boolean isExternalSender() {
      return isExternalUser;
   }

   /**
    * The item of a message as the starred (canStar) or pinned (pinnable) lists show it; contact is
    * the session's other person (null for a group). Null when there is no message.
    */
   public static MessageItem fromMessage(com.belrozo.videobox.ptapp.mm.ZoomMessage message, String sessionId,
         com.belrozo.videobox.ptapp.mm.ZoomMessenger messenger, boolean isGroup, boolean isMyMsg,
         android.content.Context activity, com.belrozo.videobox.view.IMAddrBookItem contact,
         com.belrozo.videobox.ptapp.mm.MMFileContentMgr fileContentMgr, boolean canStar, boolean pinnable) {
      MessageItem item = create(message, sessionId, messenger, isGroup, isMyMsg, activity, contact, fileContentMgr);
      if (item == null) {
         return null;
      }
      item.isMine = isMyMsg;
      item.isOwnMessage = isMyMsg;
      item.buddyJid = isGroup ? message.getSenderID() : sessionId;
      item.timestamp = item.serverTime != 0L ? item.serverTime : item.messageTime;
      item.canStar = item.isStarredMessage = canStar;
      item.isPinnable = item.isPinnedMessage = pinnable;
      item.links = new ArrayList<>(app.util2.AppUtils.extractUrls(item.body));
      return item;
   }

   private static boolean isRow(android.view.View view, Class<?> type) {
      return view != null && view.getClass() == type;
   }

   private static MessageItemView starredRow(android.content.Context context, android.view.View convertView) {
      return isRow(convertView, app.chat.message.view.StarredMessageView.class) ? (MessageItemView) convertView
            : new app.chat.message.view.StarredMessageView(context);
   }

   private static MessageItemView fileRow(android.content.Context context, android.view.View convertView) {
      return isRow(convertView, app.chat.message.view.StarredFileItemView.class) ? (MessageItemView) convertView
            : new app.chat.message.view.StarredFileItemView(context);
   }

   private static MessageItemView audioRow(android.content.Context context, android.view.View convertView) {
      return isRow(convertView, app.chat.message.view.StarredAudioReceiveView.class) ? (MessageItemView) convertView
            : new app.chat.message.view.StarredAudioReceiveView(context);
   }

   /** The rows of the starred and pinned lists, reusing convertView when it is that row already. */
   public static MessageItemView createTextView(android.content.Context context, android.view.View convertView, boolean sent) {
      return starredRow(context, convertView);
   }

   public static MessageItemView createAudioView(android.content.Context context, android.view.View convertView, boolean sent) {
      return audioRow(context, convertView);
   }

   public static MessageItemView createFileView(android.content.Context context, android.view.View convertView, boolean sent) {
      return fileRow(context, convertView);
   }

   public static MessageItemView createImageView(android.content.Context context, android.view.View convertView, boolean sent) {
      return fileRow(context, convertView);
   }

   public static MessageItemView createSystemView(android.content.Context context, android.view.View convertView, boolean sent) {
      return isRow(convertView, SystemMessageView.class) ? (MessageItemView) convertView : new SystemMessageView(context);
   }

   public static MessageItemView createMeetingCardView(android.content.Context context, android.view.View convertView) {
      return starredRow(context, convertView);
   }

   public static MessageItemView createEventCardView(android.content.Context context, android.view.View convertView) {
      return starredRow(context, convertView);
   }

   public static MessageItemView createPreviewCardView(android.content.Context context, android.view.View convertView) {
      return starredRow(context, convertView);
   }

   public static MessageItemView createInviteView(android.content.Context context, android.view.View convertView, boolean sent) {
      return starredRow(context, convertView);
   }

   public static MessageItemView createCodeSnippetView(android.content.Context context, android.view.View convertView, boolean sent) {
      return starredRow(context, convertView);
   }

   public static MessageItemView createVoicemailView(android.content.Context context, android.view.View convertView, boolean sent) {
      return audioRow(context, convertView);
   }

   public static MessageItemView createCallLogView(android.content.Context context, android.view.View convertView) {
      return starredRow(context, convertView);
   }

   public static MessageItemView createWhiteboardView(android.content.Context context, android.view.View convertView, boolean sent) {
      return fileRow(context, convertView);
   }
   // The text's link spans (parts the engine marked as links).
   public List<ClickableMessageSpan> linkSpans;

   // The thread's comments list, MessageListAdapter: why the message
   // could not be delivered (null: it was), its row bound to a list's holder, and the row made for
   // a row type (marker rows: time, comment split, load more; the meeting end; a message).
   public String deliveryError;

   public void bindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
      if (holder.itemView instanceof MessageItemView) {
         ((MessageItemView) holder.itemView).setMessageItem(this);
      }
   }

   public static MessageItemView createViewForType(android.content.Context context, int itemType) {
      return new SystemMessageView(context);
   }

   public static MessageItemView createView(android.content.Context context, int itemType) {
      switch (itemType) {
         case TYPE_TIME_MARKER:
            return new app.chat.message.view.TimeMessageView(context);
         case TYPE_LOAD_MORE:
         case 47:
         case 53:
            return new SystemMessageView(context);
         case 36:
            return new SystemMessageView(context);
         case 48:
            return new app.chat.message.view.MeetToChatItemView(context);
         case TYPE_MEETING_NOTES:
            return new app.chat.message.view.MeetingNotesItemView(context);
         case 65:
            return new app.chat.message.view.MeetingEndItemView(context);
         case TYPE_INTEGRATION_FILE:
            return new app.chat.message.view.IntegrationFileReceiveView(context);
         case 0:
            return new app.chat.message.view.TextSendView(context);
         case 1:
            return new app.chat.message.view.TextReceiveItemView(context);
         case TYPE_PINNED_TEXT_SEND:
            return new app.chat.message.view.PreviewSendMessageView(context);
         case 60:
            return new app.chat.message.view.MultipleMessageReceiveView(context);
         case 2:
            return new app.chat.message.view.StarredAudioReceiveView(context);
         case 3:
            return new app.chat.message.view.AudioSendView(context);
         case 13:
         case 32:
         case 33:
            return new app.chat.message.view.GiphyMessageView(context);
         default:
            return new app.chat.message.view.MessageItemView2(context);
      }
   }

   // The reactions' detail sheet: the reactions as a list, each emoji
   // with its count, in the order they were first given (the map's order is its timestamp).
   public List<app.chat.ui.mm.ReactionInfo> reactionList() {
      List<app.chat.ui.mm.ReactionInfo> list = new ArrayList<>();
      if (reactions == null) {
         return list;
      }
      long order = 0;
      for (java.util.Map.Entry<String, Integer> e : reactions.entrySet()) {
         app.chat.ui.mm.ReactionInfo info = new app.chat.ui.mm.ReactionInfo();
         info.emoji = e.getKey();
         info.count = e.getValue() == null ? 0 : e.getValue();
         info.timestamp = order++;
         list.add(info);
      }
      return list;
   }

   // The chat input's file-share menu: what the cloud-file share of a
   // thread names it by (its thread's id).
   public String identity;
}
