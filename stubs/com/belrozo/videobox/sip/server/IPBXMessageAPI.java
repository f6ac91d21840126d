// Stand-in for the native PBX SMS service: sends and receives SMS into IPBXMessageDataAPI's store
// and raises IPBXMessageEventSinkUI events; no network. The numbers each account texts from are
// those of pbx.json next to this file.
package com.belrozo.videobox.sip.server;

import java.util.List;

public class IPBXMessageAPI {
   private static final IPBXMessageAPI instance = new IPBXMessageAPI();

   /** Handle of the native service; non-zero while the engine runs. */
   public long a = 1L;
   private int nextRequest = 1;

   public static IPBXMessageAPI getInstance() {
      return instance;
   }

   public IPBXMessageDataAPI e() {
      return IPBXMessageDataAPI.getInstance();
   }

   /** Sends an SMS; returns the message id, or null for an empty number or text. */
   public String sendMessage(String peerNumber, String text) {
      if (peerNumber == null || peerNumber.trim().isEmpty() || text == null || text.trim().isEmpty()) {
         return null;
      }
      return store(peerNumber.trim(), text, true);
   }

   /** An SMS arrives from the far end. */
   public String receiveMessage(String peerNumber, String text) {
      return store(peerNumber, text, false);
   }

   /** Keeps a text and reports it: its session's creation when new, the message, then the session
    *  updated (its latest text and unread count changed), from which listeners read the session's
    *  far end and unread count. */
   private String store(String peerNumber, String text, boolean outgoing) {
      IPBXMessageDataAPI store = e();
      boolean created = store.findSessionByPeer(peerNumber) == null;
      IPBXMessageDataAPI.MessageData m = store.addMessage(peerNumber, text, outgoing);
      if (created) {
         IPBXMessageEventSinkUI.getInstance().sessionCreated(m.sessionId);
      }
      IPBXMessageEventSinkUI.getInstance().messageReceived(m.sessionId, m.id);
      IPBXMessageEventSinkUI.getInstance().sessionUpdated(m.sessionId);
      return m.id;
   }

   public boolean requestFullSyncSessionsImpl(long handle) {
      if (handle == 0) return false;
      e().syncToken = "sync-" + (nextRequest++);
      IPBXMessageEventSinkUI.getInstance().fullSyncDone();
      return true;
   }

   public boolean requestSyncNewSessionsImpl(long handle) {
      return handle != 0;
   }

   /** No older sessions are kept on the server beyond the local store: no request is made. */
   public String requestSyncMoreOldSessionsImpl(long handle, int count) {
      return null;
   }

   public boolean hasMoreOldSessionsToSyncImpl(long handle) {
      return false;
   }

   /** Deletes sessions on the server; returns the request id, or null when nothing was sent. */
   public String requestDeleteSessionsImpl(long handle, List<String> sessionIds) {
      if (handle == 0 || sessionIds == null || sessionIds.isEmpty()) return null;
      for (String id : sessionIds) {
         if (e().removeSession(id)) {
            IPBXMessageEventSinkUI.getInstance().sessionDeleted(id);
         }
      }
      return "delete-" + (nextRequest++);
   }

   /** Marks every message of a session read (or, with read false, the last received one marked unread). */
   public boolean markSessionRead(String sessionId, boolean read) {
      IPBXMessageDataAPI.SessionData s = e().findSession(sessionId);
      if (s == null) return false;
      if (read) {
         for (IPBXMessageDataAPI.MessageData m : s.messages) {
            m.read = true;
            m.markedUnread = false;
         }
      } else {
         for (int i = s.messages.size() - 1; i >= 0; i--) {
            if (!s.messages.get(i).outgoing) {
               s.messages.get(i).markedUnread = true;
               break;
            }
         }
      }
      IPBXMessageEventSinkUI.getInstance().sessionUpdated(sessionId);
      return true;
   }

   /** muteStatus 1 mutes the session's push notifications, 0 turns them on. */
   public boolean requestMutePushNotificationImpl(long handle, String sessionId, int muteStatus) {
      IPBXMessageDataAPI.SessionData s = e().findSession(sessionId);
      if (handle == 0 || s == null) return false;
      s.muted = muteStatus != 0;
      return true;
   }

   /** Sends a failed message again: by session id, or by the id of a session begun
    *  here; returns the message id, or null when there is no such message. */
   public String sendMessage(String sessionId, String localSessionId, String messageId) {
      String sid = sessionId == null || sessionId.isEmpty() ? localSessionId : sessionId;
      IPBXMessageDataAPI.MessageData m = e().findMessage(messageId);
      if (m == null || !m.sessionId.equals(sid)) return null;
      m.status = 0;
      m.sendErrorCode = 0;
      m.updatedTime = System.currentTimeMillis();
      IPBXMessageEventSinkUI.getInstance().sessionUpdated(m.sessionId);
      return m.id;
   }

   /** Fetches an attachment of a session; no bytes move on the stand-in, the file
    *  only counts as fetched. Returns false for an unknown file. */
   public boolean requestDownloadFile(String sessionId, String fileId) {
      IPBXMessageSession session = e().getSessionById(sessionId);
      IPBXFile file = session == null ? null : session.f(fileId);
      IPBXFile.FileData d = file == null ? null : IPBXFile.get(file.a);
      if (d == null) return false;
      d.downloading = false;
      d.downloaded = true;
      // where the fetched file is kept (no bytes are written on the stand-in)
      d.localPath = new java.io.File(System.getProperty("java.io.tmpdir"), "pbx-files/" + d.id + "/" + d.fileName).getPath();
      d.transferState = 13;
      d.transferredSize = d.fileSize;
      IPBXMessageEventSinkUI.getInstance().sessionUpdated(sessionId);
      return true;
   }

   /** Push payloads handed to the engine; the stand-in keeps them, in order. */
   public final List<String> pushMessages = new java.util.ArrayList<>();

   public boolean handlePushMessageImpl(long handle, String payload) {
      if (handle == 0 || payload == null) return false;
      pushMessages.add(payload);
      return true;
   }

   private org.json.JSONArray pbxUsers;

   /** The numbers this user may text from: the signed-in account's direct numbers as the
    *  PBX assigns them (pbx.json beside this file); the first is the default. */
   public synchronized List<String> getSenderNumbers() {
      List<String> numbers = new java.util.ArrayList<>();
      org.json.JSONArray direct = pbxUser().optJSONArray("directNumbers");
      for (int j = 0; direct != null && j < direct.length(); j++) {
         numbers.add(direct.optString(j));
      }
      return numbers;
   }

   /** The signed-in account's entry of pbx.json (empty for an account the PBX does not know). */
   private synchronized org.json.JSONObject pbxUser() {
      try {
         if (pbxUsers == null) {
            try (java.io.InputStream in = IPBXMessageAPI.class.getResourceAsStream("pbx.json")) {
               pbxUsers = new org.json.JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getJSONArray("users");
            }
         }
         String email = com.belrozo.videobox.ptapp.AccountServer.getInstance().getSignedInEmail();
         for (int i = 0; i < pbxUsers.length(); i++) {
            if (pbxUsers.getJSONObject(i).getString("email").equals(email)) {
               return pbxUsers.getJSONObject(i);
            }
         }
      } catch (java.io.IOException | org.json.JSONException e) {
         throw new IllegalStateException("Cannot read pbx.json", e);
      }
      return new org.json.JSONObject();
   }

   /** The company's phone directory: the other users of pbx.json at the signed-in user's domain, each as
    *  {name, e-mail, first direct number}; empty for an account the PBX does not know. */
   public synchronized List<String[]> getDirectory() {
      List<String[]> people = new java.util.ArrayList<>();
      String email = pbxUser().optString("email");
      for (int i = 0; !email.isEmpty() && i < pbxUsers.length(); i++) {
         org.json.JSONObject user = pbxUsers.optJSONObject(i);
         String other = user.optString("email");
         org.json.JSONArray direct = user.optJSONArray("directNumbers");
         if (!other.equals(email) && other.endsWith(email.substring(email.indexOf('@'))) && direct != null && direct.length() > 0) {
            people.add(new String[] {user.optString("name", other), other, direct.optString(0)});
         }
      }
      return people;
   }

   /** The call queues (level 2) and auto receptionists (level 3) this user answers for (pbx.json). */
   public synchronized List<com.belrozo.videobox.ptapp.PhoneProtos.PBXExtension> getSharedExtensions() {
      List<com.belrozo.videobox.ptapp.PhoneProtos.PBXExtension> extensions = new java.util.ArrayList<>();
      org.json.JSONArray shared = pbxUser().optJSONArray("sharedExtensions");
      for (int i = 0; shared != null && i < shared.length(); i++) {
         org.json.JSONObject e = shared.optJSONObject(i);
         extensions.add(new com.belrozo.videobox.ptapp.PhoneProtos.PBXExtension(e.optString("id"), e.optString("id") + "@pbx",
               e.optString("name"), e.optString("number"), e.optInt("level")));
      }
      return extensions;
   }

   /** Network side: an SMS to the number of one of this user's call queues or auto receptionists; its conversation belongs to it. */
   public String receiveMessageTo(String toNumber, String peerNumber, String text) {
      String id = receiveMessage(peerNumber, text);
      IPBXMessageDataAPI.SessionData session = e().findSessionByPeer(peerNumber);
      for (com.belrozo.videobox.ptapp.PhoneProtos.PBXExtension extension : getSharedExtensions()) {
         if (session != null && extension.getNumber().equals(toNumber)) {
            session.extension = extension;
         }
      }
      return id;
   }

   /** This user takes on a conversation of a call queue or auto receptionist (for an hour) to reply in it. */
   public boolean engageSession(String sessionId) {
      IPBXMessageDataAPI.SessionData session = e().findSession(sessionId);
      com.belrozo.videobox.ptapp.mm.ZoomBuddy me = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger().getMyself();
      if (session == null || session.extension == null || me == null) {
         return false;
      }
      session.engaged = new com.belrozo.videobox.ptapp.PhoneProtos.PBXSessionEngaged(new com.belrozo.videobox.ptapp.PhoneProtos.PBXExtension(
            me.getJid(), me.getJid(), me.getScreenName(), "", 1), System.currentTimeMillis() + 3600_000L);
      IPBXMessageEventSinkUI.getInstance().sessionUpdated(sessionId);
      return true;
   }

   /** Hands a conversation this user took on back to its call queue or auto receptionist. */
   public boolean releaseSession(String sessionId) {
      IPBXMessageDataAPI.SessionData session = e().findSession(sessionId);
      if (session == null || session.engaged == null) {
         return false;
      }
      session.engaged = null;
      IPBXMessageEventSinkUI.getInstance().sessionUpdated(sessionId);
      return true;
   }

   /** Sends an SMS from one of the user's numbers (null: the default); returns the message id. */
   public String sendMessageFrom(String peerNumber, String text, String fromNumber) {
      String id = sendMessage(peerNumber, text);
      IPBXMessageDataAPI.MessageData m = id == null ? null : e().findMessage(id);
      List<String> senderNumbers = getSenderNumbers();
      if (m != null) {
         m.fromNumber = fromNumber != null ? fromNumber : senderNumbers.isEmpty() ? null : senderNumbers.get(0);
      }
      return id;
   }
}
