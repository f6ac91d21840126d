// Stand-in for the chat engine's conversation object (IM): the messages, unread count and pins of one
// one-to-one or group session, kept in memory by the chat engine stand-in.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.List;

public class ZoomChatSession {
   private final ZoomMessenger messenger;
   private final String sessionId;
   private final boolean group;
   private final List<ZoomMessage> messages = new ArrayList<>();
   private int unreadCount;
   private int markedUnreadCount;
   private final List<IMProtos.PinMessageInfo> pins = new ArrayList<>();
   private IMProtos.PinMessageInfo topPin;
   private boolean topPinHidden;

   ZoomChatSession(ZoomMessenger messenger, String sessionId, boolean group) {
      this.messenger = messenger;
      this.sessionId = sessionId;
      this.group = group;
   }

   public String getSessionId() {
      return sessionId;
   }

   public boolean isGroup() {
      return group;
   }

   public ZoomGroup getSessionGroup() {
      return group ? messenger.getGroupById(sessionId) : null;
   }

   public ZoomBuddy getSessionBuddy() {
      return group ? null : messenger.getBuddyWithJID(sessionId);
   }

   /** Sends a text message from the signed-in user; it is in this session at once. */
   public ZoomMessage sendTextMessage(String body) {
      return messenger.postMessage(this, body, null);
   }

   /** Sends the GIPHY GIF of this id (a type 12 message), in the thread of threadId when given. */
   public ZoomMessage sendGiphyMessage(String giphyId, String threadId) {
      return messenger.postMessage(this, "", threadId, 12, giphyId);
   }

   /** A GIPHY GIF that only I see until I send it (a type 13 message, its body the keyword it was found by). */
   public ZoomMessage sendGiphyPreview(String giphyId, String keyword, String threadId) {
      return messenger.postMessage(this, keyword, threadId, 13, giphyId);
   }

   /** Sends a file of the signed-in user kept at localPath: a picture message (type 1) or a file message (10). */
   public ZoomMessage sendFileMessage(String name, String localPath, boolean picture) {
      ZoomMessage.FileInfo file = new ZoomMessage.FileInfo();
      file.name = name;
      file.localPath = localPath;
      file.type = picture ? 1 : 0;
      file.size = new java.io.File(localPath).length();
      return messenger.postMessage(this, "", null, picture ? 1 : 10, "", file);
   }

   /** Sends my voice message (type 3) recorded at localPath, of this many seconds, in the thread of threadId when given. */
   public ZoomMessage sendAudioMessage(String localPath, int seconds, String threadId) {
      ZoomMessage.FileInfo file = new ZoomMessage.FileInfo();
      file.name = new java.io.File(localPath).getName();
      file.localPath = localPath;
      file.audioLength = seconds;
      return messenger.postMessage(this, "", threadId, 3, "", file);
   }

   /** Sends a reply in the thread of threadId. */
   public ZoomMessage sendReply(String threadId, String body) {
      return messenger.postMessage(this, body, threadId);
   }

   void add(ZoomMessage m) {
      messages.add(m);
   }

   boolean remove(String messageId) {
      ZoomMessage m = getMessageById(messageId);
      return m != null && messages.remove(m);
   }

   public int getMessageCount() {
      return messages.size();
   }

   public ZoomMessage getMessageAt(int index) {
      return index >= 0 && index < messages.size() ? messages.get(index) : null;
   }

   public List<ZoomMessage> getMessages() {
      return new ArrayList<>(messages);
   }

   /** The newest message of the session; a GIPHY preview (type 13) is mine alone until sent, so it is not one. */
   public ZoomMessage getLastMessage() {
      for (int i = messages.size() - 1; i >= 0; i--) {
         if (messages.get(i).getMessageType() != 13) {
            return messages.get(i);
         }
      }
      return null;
   }

   public ZoomMessage getMessageById(String messageId) {
      if (messageId == null) {
         return null;
      }
      for (ZoomMessage m : messages) {
         if (messageId.equals(m.getMessageID())) {
            return m;
         }
      }
      return null;
   }

   public ZoomMessage getMessageByXMPPGuid(String guid) {
      if (guid == null) {
         return null;
      }
      for (ZoomMessage m : messages) {
         if (guid.equals(m.getMessageXMPPGuid())) {
            return m;
         }
      }
      return null;
   }

   /** The message with this server time; the flag (search the local store only) changes nothing here. */
   public ZoomMessage getMessageByServerTime(long svrTime, boolean localOnly) {
      return getMessageByServerTime(svrTime);
   }

   public ZoomMessage getMessageByServerTime(long svrTime) {
      for (ZoomMessage m : messages) {
         if (m.getServerSideTime() == svrTime) {
            return m;
         }
      }
      return null;
   }

   public int getUnreadMessageCount() {
      return unreadCount;
   }

   void incUnread() {
      unreadCount++;
   }

   public boolean markAllMessagesAsRead() {
      unreadCount = 0;
      markedUnreadCount = 0;
      markedUnreadIds.clear();
      return true;
   }

   public boolean markMessageAsUnread(String messageId) {
      if (getMessageById(messageId) == null) {
         return false;
      }
      markedUnreadCount++;
      markedUnreadIds.add(messageId);
      return true;
   }

   public int getMarkUnreadMessageCount() {
      return markedUnreadCount;
   }

   /** The newest message that came from someone else. */
   public ZoomMessage getLastMessageForMarkAsUnread() {
      ZoomBuddy me = messenger.getMyself();
      for (int i = messages.size() - 1; i >= 0; i--) {
         ZoomMessage m = messages.get(i);
         if (me == null || !me.getJid().equals(m.getSenderID())) {
            return m;
         }
      }
      return null;
   }

   public boolean checkAutoDownloadForMessage(String messageId) {
      return false;
   }

   public boolean downloadPreviewAttachmentForMessage(String messageId) {
      return false;
   }

   List<IMProtos.PinMessageInfo> pins() {
      return pins;
   }

   public IMProtos.PinMessageInfo getTopPinMessage() {
      return topPinHidden ? null : topPin;
   }

   void setTopPin(IMProtos.PinMessageInfo info) {
      topPin = info;
      topPinHidden = false;
   }

   /** Pins the message at the top of this session; the request id, or null when it cannot be pinned. */
   public String topPinMessage(String messageId) {
      return messenger.pinMessage(sessionId, messageId);
   }

   public boolean setHideTopPinMessage() {
      if (topPin == null) {
         return false;
      }
      topPinHidden = true;
      return true;
   }

   // File downloads asked for ("messageId/fileIndex"); the server's copy of the
   // file lands in the app's files, and the engine confirms (error 1: not connected, or no copy to fetch).
   public final java.util.List<String> fileDownloads = new java.util.ArrayList<>();

   public boolean downloadFileForMessage(String messageId, long fileIndex) {
      if (getMessageById(messageId) == null) {
         return false;
      }
      fileDownloads.add(messageId + "/" + fileIndex);
      ZoomMessage.FileInfo info = getMessageById(messageId).getFileInfo(fileIndex);
      int error = 1;
      android.content.Context context = app.camera2.AppContext2.getContext();
      if (messenger.isConnectionGood() && info != null && info.serverPath != null && context != null) {
         java.io.File to = new java.io.File(context.getFilesDir(), "downloads/" + messageId + "/" + info.name);
         to.getParentFile().mkdirs();
         try {
            java.nio.file.Files.copy(new java.io.File(info.serverPath).toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            info.localPath = to.getPath();
            error = 0;
         } catch (java.io.IOException e) {
            error = 1;
         }
      }
      messenger.confirmFileDownloaded(sessionId, messageId, fileIndex, error);
      return true;
   }

   // Takes the top pin off this session; the request id, or null when none is pinned.
   public String unTopPinMessage(String messageId) {
      return messenger.unTopPinMessage(sessionId);
   }

   // The messages marked unread (markMessageAsUnread) until all are read.
   public final java.util.Set<String> markedUnreadIds = new java.util.HashSet<>();

   public boolean isMessageMarkUnread(String messageId) {
      return markedUnreadIds.contains(messageId);
   }

   // Pin and unpin by the message's server time (the pin history).
   /** Pins the message with this server time at the top; the request id, or null when none has it. */
   public String topPinMessage(long svrTime) {
      ZoomMessage m = getMessageByServerTime(svrTime, true);
      return m == null ? null : topPinMessage(m.getMessageID());
   }

   /** Takes the top pin off when it is the message with this server time; the request id, or null. */
   public String unTopPinMessage(long svrTime) {
      IMProtos.PinMessageInfo top = getTopPinMessage();
      if (top == null || top.getMessage() == null || top.getMessage().getSvrTime() != svrTime) {
         return null;
      }
      return messenger.unTopPinMessage(sessionId);
   }

   /** Downloads the file at fileIndex of the message into the given path (kept as asked; nothing is fetched). */
   public boolean downloadFileForMessage(String messageId, long fileIndex, String path, boolean openWhenDone) {
      return downloadFileForMessage(messageId, fileIndex);
   }

   /**
    * Edits a message found by its XMPP guid (a file viewer drops one file of a
    * message): the new text replaces the body; mentions and styles are taken as given. False for an
    * unknown message or one that is not the signed-in user's.
    */
   public boolean editMessageByXMPPGuid(CharSequence body, String guid, String sessionId, boolean isE2E, String e2eFakeMessage,
         List<com.belrozo.videobox.ptapp.IMProtos.AtInfoItem> atInfoItems, boolean isAtAll,
         List<com.belrozo.videobox.ptapp.IMProtos.FontStyleItem> fontStyleItems) {
      ZoomMessage m = getMessageByXMPPGuid(guid);
      return m != null && messenger.editMessage(getSessionId(), m.getMessageID(), body == null ? "" : body.toString());
   }
}
