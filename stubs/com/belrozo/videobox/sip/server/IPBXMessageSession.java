// Stand-in for the native PBX SMS session object: a handle into IPBXMessageDataAPI's store.
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.List;

public class IPBXMessageSession {
   /** The session's handle; 0 when the session is gone. */
   public long a;

   public IPBXMessageSession(long handle) {
      this.a = handle;
   }

   private IPBXMessageDataAPI.SessionData data(long handle) {
      Object o = IPBXMessageDataAPI.getInstance().get(handle);
      return o instanceof IPBXMessageDataAPI.SessionData ? (IPBXMessageDataAPI.SessionData) o : null;
   }

   /** The session id. */
   public String a() {
      IPBXMessageDataAPI.SessionData d = data(a);
      return d == null ? null : d.id;
   }

   public String getPeerNumber() {
      IPBXMessageDataAPI.SessionData d = data(a);
      return d == null ? null : d.peerNumber;
   }

   public int getTotalUnReadCountImpl(long handle) {
      IPBXMessageDataAPI.SessionData d = data(handle);
      return d == null ? 0 : d.unreadCount();
   }

   public String getDraftTextImpl(long handle) {
      IPBXMessageDataAPI.SessionData d = data(handle);
      return d == null ? null : d.draft;
   }

   public void setDraftTextImpl(long handle, String text) {
      IPBXMessageDataAPI.SessionData d = data(handle);
      if (d != null) d.draft = text;
   }

   public long getUpdatedTimeImpl(long handle) {
      IPBXMessageDataAPI.SessionData d = data(handle);
      return d == null ? 0 : d.updatedTime();
   }

   public String getLastViewedMessageIdImpl(long handle) {
      IPBXMessageDataAPI.SessionData d = data(handle);
      return d == null ? null : d.lastViewedMessageId;
   }

   public int getCountOfMessageImpl(long handle) {
      IPBXMessageDataAPI.SessionData d = data(handle);
      return d == null ? 0 : d.messages.size();
   }

   /** Handle of the newest message, 0 when there is none. */
   public long getLatestMessageImpl(long handle) {
      IPBXMessageDataAPI.SessionData d = data(handle);
      return d == null || d.messages.isEmpty() ? 0 : d.messages.get(d.messages.size() - 1).handle;
   }

   public int getMarkAsUnReadMessageCountImpl(long handle) {
      return getMarkAsUnReadMessagesImpl(handle).size();
   }

   public List<String> getMarkAsUnReadMessagesImpl(long handle) {
      List<String> ids = new ArrayList<>();
      IPBXMessageDataAPI.SessionData d = data(handle);
      if (d != null) {
         for (IPBXMessageDataAPI.MessageData m : d.messages) {
            if (m.markedUnread) ids.add(m.id);
         }
      }
      return ids;
   }

   /** 1 when the session's push notifications are muted, else 0. */
   public int getPushNotificationMuteStatusImpl(long handle) {
      IPBXMessageDataAPI.SessionData d = data(handle);
      return d != null && d.muted ? 1 : 0;
   }

   /** This user's side. */
   public PTAppProtos.PBXMessageContact c() {
      return data(a) == null ? null : IPBXMessageDataAPI.myContact();
   }

   /** The other parties in their byte form. */
   public byte[] getOthersImpl(long handle) {
      IPBXMessageDataAPI.SessionData d = data(handle);
      if (d == null) return null;
      List<PTAppProtos.PBXMessageContact> list = new ArrayList<>();
      list.add(IPBXMessageDataAPI.peerContact(d.peerNumber));
      return new PTAppProtos.PBXMessageContactList(list).toByteArray();
   }

   /** 1 when this user sent the latest message, 2 when it was received, 0 without messages. */
   public int getDirectionImpl(long handle) {
      IPBXMessageDataAPI.SessionData d = data(handle);
      return d == null || d.messages.isEmpty() ? 0 : (d.messages.get(d.messages.size() - 1).outgoing ? 1 : 2);
   }

   public PhoneProtos.PBXSessionEngaged g() {
      IPBXMessageDataAPI.SessionData d = data(a);
      return d == null ? null : d.engaged;
   }

   public PhoneProtos.PBXExtension h() {
      IPBXMessageDataAPI.SessionData d = data(a);
      return d == null ? null : d.extension;
   }

   public PhoneProtos.PBXExtension getExtension() {
      return h();
   }

   /** The message with this id in this session, or null. */
   public IPBXMessage b(String messageId) {
      IPBXMessageDataAPI.SessionData d = data(a);
      if (d == null || messageId == null) return null;
      for (IPBXMessageDataAPI.MessageData m : d.messages) {
         if (m.id.equals(messageId)) return new IPBXMessage(m.handle);
      }
      return null;
   }

   public IPBXMessage getMessageById(String messageId) {
      return b(messageId);
   }

   /** The attachment with this id in this session, or null. */
   public IPBXFile f(String fileId) {
      IPBXMessageDataAPI.SessionData d = data(a);
      if (d == null || fileId == null) return null;
      for (IPBXMessageDataAPI.MessageData m : d.messages) {
         for (Long h : m.files) {
            IPBXFile.FileData f = IPBXFile.get(h);
            if (f != null && fileId.equals(f.id)) return new IPBXFile(h);
         }
      }
      return null;
   }

   public IPBXFile getFileById(String fileId) {
      return f(fileId);
   }

   /** The auto-reply rule of the session: none is set on the stand-in. */
   public Object getReplyRule() {
      return null;
   }

   /** Ids of the attachments of this session's messages, oldest message first. */
   public List<String> getAllFileIdsImpl(long handle) {
      IPBXMessageDataAPI.SessionData d = data(handle);
      List<String> ids = new ArrayList<>();
      if (d == null) return ids;
      for (IPBXMessageDataAPI.MessageData m : d.messages) {
         for (Long h : m.files) {
            IPBXFile.FileData f = IPBXFile.get(h);
            if (f != null) ids.add(f.id);
         }
      }
      return ids;
   }
}
