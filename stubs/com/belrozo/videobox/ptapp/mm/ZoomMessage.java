// Stand-in for the chat engine's message object (IM): one message of a session, kept in memory by
// the chat engine stand-in.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.IMProtos;

public class ZoomMessage {
   public static final int TYPE_TEXT = 0;
   public static final int STATE_SENT = 2;
   public static final int STATE_SEND_FAILED = 4;
   public static final int STATE_RECEIVED = 7;

   private final String messageId;
   private final String xmppGuid;
   private final String senderId;
   private final String sessionId;
   private String body;
   private final int messageType;
   private int messageState;
   private final long serverSideTime;
   private String threadId = "";
   private boolean played;
   private int totalCommentsCount;
   private boolean deletedThread;
   private String giphyId = "";
   private IMProtos.FontStyle fontStyle;
   private IMProtos.AtInfoList atInfoList;

   ZoomMessage(String messageId, String sessionId, String senderId, String body, int messageType, int state, long serverSideTime) {
      this.messageId = messageId;
      this.xmppGuid = messageId;
      this.sessionId = sessionId;
      this.senderId = senderId;
      this.body = body;
      this.messageType = messageType;
      this.messageState = state;
      this.serverSideTime = serverSideTime;
   }

   public String getMessageID() {
      return messageId;
   }

   public String getMessageXMPPGuid() {
      return xmppGuid;
   }

   public String getSenderID() {
      return senderId;
   }

   public String getSessionID() {
      return sessionId;
   }

   public String getBody() {
      return body;
   }

   /** When the sender last edited the message (0: never). */
   private long editTime;

   void setBody(String body, long editTime) {
      this.body = body;
      this.editTime = editTime;
   }

   public long getEditTime() {
      return editTime;
   }

   public int getMessageType() {
      return messageType;
   }

   public int getMessageState() {
      return messageState;
   }

   public long getServerSideTime() {
      return serverSideTime;
   }

   public long getStamp() {
      return serverSideTime;
   }

   public String getThreadID() {
      return threadId;
   }

   void setThreadID(String threadId) {
      this.threadId = threadId == null ? "" : threadId;
   }

   public boolean isComment() {
      return !threadId.isEmpty();
   }

   public int getTotalCommentsCount() {
      return totalCommentsCount;
   }

   void addComment() {
      totalCommentsCount++;
   }

   void removeComment() {
      totalCommentsCount--;
   }

   public boolean IsDeletedThread() {
      return deletedThread;
   }

   public boolean isE2EMessage() {
      return false;
   }

   public String getGiphyID() {
      return giphyId;
   }

   void setGiphyID(String giphyId) {
      this.giphyId = giphyId;
   }

   public IMProtos.FontStyle getFontStyte() {
      return fontStyle;
   }

   public IMProtos.AtInfoList getMsgAtInfoList() {
      return atInfoList;
   }

   public boolean setAsPlayed(boolean played) {
      this.played = played;
      return true;
   }

   public FileTransferInfo getFileTransferInfo(long fileIndex) {
      return null;
   }

   public static class FileID {
      public String fileWebID;
      public long fileIndex;
   }

   public static class FileInfo {
      public String name;
      public long size;
      public int type;
      public String localPath = "";
      /** Where the chat server keeps another user's file, which a download fetches; null for none. */
      public String serverPath;
      /** A voice file's length in seconds. */
      public int audioLength;

      public String getLocalPath() {
         return localPath;
      }
   }

   public static class FileTransferInfo {
      public int state;
      public long bitsPerSecond;
      public long transferredSize;
      public int prevError;
   }

   // The files of a file message, by index.
   public final java.util.Map<Long, FileInfo> fileInfos = new java.util.LinkedHashMap<>();

   public FileInfo getFileInfo(long fileIndex) {
      return fileInfos.get(fileIndex);
   }

   /** A voice message's length in seconds. */
   public int getAudioLength() {
      return fileInfos.isEmpty() ? 0 : fileInfos.get(0L).audioLength;
   }

   /** The message's files, in index order, as the chat shows them. */
   public java.util.List<app.chat.ui2.ContentFile> getAllMMZoomFiles() {
      java.util.List<app.chat.ui2.ContentFile> files = new java.util.ArrayList<>();
      for (Long index : fileInfos.keySet()) {
         app.chat.ui2.ContentFile file = app.chat.ui2.ContentFile.createFromMessage(sessionId, messageId, index);
         if (file != null) {
            files.add(file);
         }
      }
      return files;
   }

   // Meeting2ChatBottomSheet: the meeting card a meeting-to-chat
   // message carries: its summary, where it was posted, its state and the chat type it was posted
   // to (2 a channel); set when the engine stand-in is given such a card.
   private app.chat.ui2.MessageItem.CardSummary meetingCardSummary;
   private app.chat.ui2.MessageItem.CardPostInfo meetingCardPostInfo;
   private int meetingCardState;
   private int meetCardChatType;

   public void setMeetingCard(app.chat.ui2.MessageItem.CardSummary summary, app.chat.ui2.MessageItem.CardPostInfo postInfo,
         int state, int chatType) {
      meetingCardSummary = summary;
      meetingCardPostInfo = postInfo;
      meetingCardState = state;
      meetCardChatType = chatType;
   }

   public app.chat.ui2.MessageItem.CardSummary getMeetingCardSummaryInfo() {
      return meetingCardSummary;
   }

   /** A file shared from a cloud drive (ZoomMessenger.receiveIntegrationFile), null for others. */
   IMProtos.FileIntegrationInfo fileIntegration;

   public IMProtos.FileIntegrationInfo getFileIntegration() {
      return fileIntegration;
   }

   /** A bot's template card (ZoomMessenger.receiveBotCard) as the server's JSON, null for others. */
   String template;

   public String getTemplate() {
      return template;
   }

   public app.chat.ui2.MessageItem.CardPostInfo getMeetingCardPostInfo() {
      return meetingCardPostInfo;
   }

   public int getMeetingCardState() {
      return meetingCardState;
   }

   public int getMeetCardChatType() {
      return meetCardChatType;
   }

   // The reactions' detail sheet: who reacted with which emoji, in
   // the order they did.
   private final java.util.Map<String, java.util.List<String>> reactionUsers = new java.util.LinkedHashMap<>();

   public void addReaction(String emoji, String jid) {
      java.util.List<String> users = reactionUsers.get(emoji);
      if (users == null) {
         users = new java.util.ArrayList<>();
         reactionUsers.put(emoji, users);
      }
      if (!users.contains(jid)) {
         users.add(jid);
      }
   }

   public void removeReaction(String emoji, String jid) {
      java.util.List<String> users = reactionUsers.get(emoji);
      if (users != null && users.remove(jid) && users.isEmpty()) {
         reactionUsers.remove(emoji);
      }
   }

   /** The emojis given to the message, in the order they were first given. */
   public java.util.List<String> getReactionEmojis() {
      return new java.util.ArrayList<>(reactionUsers.keySet());
   }

   public java.util.List<String> getReactionUsers(String emoji) {
      java.util.List<String> users = reactionUsers.get(emoji);
      return users == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(users);
   }
}
