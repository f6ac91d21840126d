// Stand-in for the native PBX SMS message object: a handle into IPBXMessageDataAPI's store.
package com.belrozo.videobox.sip.server;

public class IPBXMessage {
   /** The message's handle; 0 when the message is gone. */
   public long a;

   public IPBXMessage(long handle) {
      this.a = handle;
   }

   private IPBXMessageDataAPI.MessageData data(long handle) {
      Object o = IPBXMessageDataAPI.getInstance().get(handle);
      return o instanceof IPBXMessageDataAPI.MessageData ? (IPBXMessageDataAPI.MessageData) o : null;
   }

   public String getIDImpl(long handle) {
      IPBXMessageDataAPI.MessageData d = data(handle);
      return d == null ? null : d.id;
   }

   public String getSessionIDImpl(long handle) {
      IPBXMessageDataAPI.MessageData d = data(handle);
      return d == null ? null : d.sessionId;
   }

   public String getTextImpl(long handle) {
      IPBXMessageDataAPI.MessageData d = data(handle);
      return d == null ? null : d.text;
   }

   public long getCreateTimeImpl(long handle) {
      IPBXMessageDataAPI.MessageData d = data(handle);
      return d == null ? 0 : d.createTime;
   }

   /** 1 = sent by this user, 2 = received. */
   public int getDirectionImpl(long handle) {
      IPBXMessageDataAPI.MessageData d = data(handle);
      return d == null ? 0 : (d.outgoing ? 1 : 2);
   }

   /** 1 = read, 0 = unread. */
   public int getReadStatusImpl(long handle) {
      IPBXMessageDataAPI.MessageData d = data(handle);
      return d != null && d.read ? 1 : 0;
   }

   /** Number of messages in this message's session. */
   public int c() {
      IPBXMessageDataAPI.MessageData d = data(a);
      return d == null ? 0 : IPBXMessageDataAPI.getInstance().a(d.sessionId);
   }
}
