// Stand-in for the native PBX SMS session object: a handle into IPBXMessageDataAPI's store.
package com.belrozo.videobox.sip.server;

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
      return getTotalUnReadCountImpl(handle);
   }

   public List<String> getMarkAsUnReadMessagesImpl(long handle) {
      List<String> ids = new ArrayList<>();
      IPBXMessageDataAPI.SessionData d = data(handle);
      if (d != null) {
         for (IPBXMessageDataAPI.MessageData m : d.messages) {
            if (!m.read) ids.add(m.id);
         }
      }
      return ids;
   }

   public boolean getPushNotificationMuteStatusImpl(long handle) {
      IPBXMessageDataAPI.SessionData d = data(handle);
      return d != null && d.muted;
   }
}
