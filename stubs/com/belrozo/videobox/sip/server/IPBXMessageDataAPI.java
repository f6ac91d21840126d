// Stand-in for the native PBX SMS store: sessions and their messages in memory, reached through
// numeric handles as the native bridge does (IPBXMessageSession / IPBXMessage wrap a handle).
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.PTAppProtos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IPBXMessageDataAPI {
   /** One SMS conversation with one far end. */
   public static final class SessionData {
      public final long handle;
      public final String id;
      public final String peerNumber;
      public final List<MessageData> messages = new ArrayList<>();
      public String draft;
      public String lastViewedMessageId;
      public boolean muted;

      SessionData(long handle, String id, String peerNumber) {
         this.handle = handle;
         this.id = id;
         this.peerNumber = peerNumber;
      }

      public int unreadCount() {
         int n = 0;
         for (MessageData m : messages) {
            if (!m.read) n++;
         }
         return n;
      }

      public long updatedTime() {
         return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).createTime;
      }

      /** The extension that owns the conversation, null for this user's own number. */
      public PhoneProtos.PBXExtension extension;
      public PhoneProtos.PBXSessionEngaged engaged;
   }

   /** One SMS. */
   public static final class MessageData {
      public final long handle;
      public final String id;
      public final String sessionId;
      public final String text;
      public final long createTime;
      public final boolean outgoing;
      public boolean read;
      /** Marked unread by the user (markSessionRead with read false), apart from the unread received ones. */
      public boolean markedUnread;

      MessageData(long handle, String id, String sessionId, String text, long createTime, boolean outgoing) {
         this.handle = handle;
         this.id = id;
         this.sessionId = sessionId;
         this.text = text;
         this.createTime = createTime;
         this.outgoing = outgoing;
         this.read = outgoing;
      }

      /** Send state: 0 sent or received, 2 sending failed. */
      public int status;
      public int sendErrorCode;
      public long updatedTime;
      /** The user's number the message went out from; null for the default. */
      public String fromNumber;
      /** Handles of the attachments in IPBXFile. */
      public final List<Long> files = new ArrayList<>();
   }

   private static final IPBXMessageDataAPI instance = new IPBXMessageDataAPI();

   /** Handle of the native store; non-zero while the engine runs. */
   public long a = 1L;
   /** Sessions, newest activity first. */
   public final List<SessionData> sessions = new ArrayList<>();
   public final Map<Long, Object> handles = new HashMap<>();
   public String syncToken;
   private long nextHandle = 100;

   public static IPBXMessageDataAPI getInstance() {
      return instance;
   }

   public synchronized void reset() {
      sessions.clear();
      handles.clear();
      syncToken = null;
   }

   public synchronized SessionData findSession(String sessionId) {
      for (SessionData s : sessions) {
         if (s.id.equals(sessionId)) return s;
      }
      return null;
   }

   public synchronized SessionData findSessionByPeer(String peerNumber) {
      for (SessionData s : sessions) {
         if (s.peerNumber.equals(peerNumber)) return s;
      }
      return null;
   }

   /** Stores a message, making its session when needed, and moves the session to the top. */
   public synchronized MessageData addMessage(String peerNumber, String text, boolean outgoing) {
      SessionData session = findSessionByPeer(peerNumber);
      if (session == null) {
         session = new SessionData(nextHandle++, "sms-" + peerNumber, peerNumber);
         handles.put(session.handle, session);
      }
      sessions.remove(session);
      sessions.add(0, session);
      MessageData m = new MessageData(nextHandle, "msg-" + nextHandle, session.id, text, System.currentTimeMillis(), outgoing);
      nextHandle++;
      handles.put(m.handle, m);
      session.messages.add(m);
      if (outgoing) session.draft = null;
      return m;
   }

   public synchronized boolean removeSession(String sessionId) {
      SessionData s = findSession(sessionId);
      if (s == null) return false;
      sessions.remove(s);
      handles.remove(s.handle);
      for (MessageData m : s.messages) handles.remove(m.handle);
      return true;
   }

   public synchronized int getSessionCount() {
      return sessions.size();
   }

   public synchronized IPBXMessageSession getSessionById(String sessionId) {
      SessionData s = findSession(sessionId);
      return s == null ? null : new IPBXMessageSession(s.handle);
   }

   public synchronized IPBXMessageSession getSessionByIndex(int index) {
      return index < 0 || index >= sessions.size() ? null : new IPBXMessageSession(sessions.get(index).handle);
   }

   /** Number of messages of a session; 0 for an unknown one. */
   public synchronized int a(String sessionId) {
      SessionData s = findSession(sessionId);
      return s == null ? 0 : s.messages.size();
   }

   /** The index-th message of a session (0 = oldest), or null. */
   public synchronized IPBXMessage b(String sessionId, int index) {
      SessionData s = findSession(sessionId);
      if (s == null || index < 0 || index >= s.messages.size()) return null;
      return new IPBXMessage(s.messages.get(index).handle);
   }

   public String getSessionSyncTokenImpl(long handle) {
      return handle == 0 ? null : syncToken;
   }

   /** The index after the session with this id; 0 when it is not listed. */
   public synchronized int getNextPageSessionsImpl(long handle, String lastSessionId, int count) {
      for (int i = 0; i < sessions.size(); i++) {
         if (sessions.get(i).id.equals(lastSessionId)) return i + 1;
      }
      return 0;
   }

   public boolean hasMoreOldSessionsToSyncImpl(long handle) {
      return false;
   }

   synchronized Object get(long handle) {
      return handles.get(handle);
   }

   /**
    * This user's side in every conversation: the first number it texts from and its
    * name; no chat id, so it reads as "you".
    */
   public static PTAppProtos.PBXMessageContact myContact() {
      List<String> numbers = IPBXMessageAPI.getInstance().getSenderNumbers();
      return new PTAppProtos.PBXMessageContact("", numbers.isEmpty() ? "" : numbers.get(0),
            com.belrozo.videobox.ptapp.PTApp.getInstance().getMyName());
   }

   public static PTAppProtos.PBXMessageContact peerContact(String peerNumber) {
      return new PTAppProtos.PBXMessageContact("", peerNumber, "");
   }

   /** The session with this id, or null. */
   public IPBXMessageSession c(String sessionId) {
      return getSessionById(sessionId);
   }

   /** The message with this id in any session, or null. */
   public synchronized MessageData findMessage(String messageId) {
      for (SessionData s : sessions) {
         for (MessageData m : s.messages) {
            if (m.id.equals(messageId)) return m;
         }
      }
      return null;
   }
}
