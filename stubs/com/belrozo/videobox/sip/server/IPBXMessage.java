// Stand-in for the native PBX SMS message object: a handle into IPBXMessageDataAPI's store.
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.ptapp.PTAppProtos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
      return d != null && d.read && !d.markedUnread ? 1 : 0;
   }

   /** The message's send state: 0 sent or received, 2 sending failed. */
   public int c() {
      IPBXMessageDataAPI.MessageData d = data(a);
      return d == null ? 0 : d.status;
   }

   private IPBXMessageDataAPI.SessionData session(IPBXMessageDataAPI.MessageData d) {
      return d == null ? null : IPBXMessageDataAPI.getInstance().findSession(d.sessionId);
   }

   /** The sender. */
   public PTAppProtos.PBXMessageContact a() {
      IPBXMessageDataAPI.MessageData d = data(a);
      IPBXMessageDataAPI.SessionData s = session(d);
      if (d == null || s == null) return null;
      return d.outgoing ? IPBXMessageDataAPI.myContact() : IPBXMessageDataAPI.peerContact(s.peerNumber);
   }

   /** The receivers. */
   public List<PTAppProtos.PBXMessageContact> b() {
      IPBXMessageDataAPI.MessageData d = data(a);
      IPBXMessageDataAPI.SessionData s = session(d);
      if (d == null || s == null) return new ArrayList<>();
      return Collections.singletonList(d.outgoing ? IPBXMessageDataAPI.peerContact(s.peerNumber) : IPBXMessageDataAPI.myContact());
   }

   /** The owner contact of a forwarded message: none is kept. */
   public byte[] getOwnerContactImpl(long handle) {
      return null;
   }

   public long getUpdatedTimeImpl(long handle) {
      IPBXMessageDataAPI.MessageData d = data(handle);
      return d == null ? 0 : d.updatedTime;
   }

   public int getSendErrorCodeImpl(long handle) {
      IPBXMessageDataAPI.MessageData d = data(handle);
      return d == null ? 0 : d.sendErrorCode;
   }

   /** The extension the message came through, in its byte form; null for this user's number. */
   public byte[] getForwardImpl(long handle) {
      IPBXMessageDataAPI.SessionData s = session(data(handle));
      return s == null || s.extension == null ? null : s.extension.toByteArray();
   }

   public List<Long> getAllFilesImpl(long handle) {
      IPBXMessageDataAPI.MessageData d = data(handle);
      return d == null ? null : new ArrayList<>(d.files);
   }
}
