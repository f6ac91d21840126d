// Stand-in for the native chat engine (IM) behind PTApp.getZoomMessenger(): contacts, groups,
// sessions, messages, stars, pins and contact requests are kept in memory, per account across sign-out; every change is reported
// to ZoomMessengerUI listeners as the engine would. The emoji set it offers is emoji.json beside it. Nothing is sent over a network.
package com.belrozo.videobox.ptapp.mm;

import android.content.Context;

import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.ThreadDataProvider;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZoomMessenger {
   public static final String CONTACT_REQUESTS_SESSION_ID = "contact_requests";
   private static ZoomMessenger instance;

   private final Map<String, ZoomBuddy> buddies = new LinkedHashMap<>();
   private final Set<String> contacts = new java.util.LinkedHashSet<>();
   private final Map<String, ZoomGroup> groups = new LinkedHashMap<>();
   private final Map<String, ZoomChatSession> sessions = new LinkedHashMap<>();
   private final List<ZoomSubscribeRequest> requests = new ArrayList<>();
   private final List<String> starredSessions = new ArrayList<>();
   private final Set<String> starredMessages = new HashSet<>();
   private final List<String> lastOpened = new ArrayList<>();
   private final Set<String> blocked = new HashSet<>();
   private final Map<String, ZoomBuddyGroup> buddyGroups = new LinkedHashMap<>();
   private final ThreadDataProvider threadDataProvider = new ThreadDataProvider();
   private final NotificationSettingMgr notificationSettingMgr = new NotificationSettingMgr();
   private final MMFileContentMgr fileContentMgr = new MMFileContentMgr();
   private final SearchMgr searchMgr = new SearchMgr();
   private ZoomBuddy myself;
   private boolean connected = true;
   private boolean poppedTipsAfterHideTopPin;
   private boolean meetingCardNewNotified;
   private IMProtos.RobotCommand lastUsedRobotCommand;
   private List<ZoomBuddy> lastSearch = new ArrayList<>();
   private long clock;
   private int idSeq;

   private ZoomMessenger() {
      loadGiphy();
   }

   public static synchronized ZoomMessenger getInstance() {
      if (instance == null) {
         instance = new ZoomMessenger();
      }
      return instance;
   }

   /** Forgets everything, as after reinstalling: a later call starts a new engine with its own callback hub. */
   public static synchronized void reset() {
      signOut();
      signedOut.clear();
   }

   /** Each signed-out account's chats and contacts by its jid, as the chat server keeps them. */
   private static final Map<String, ZoomMessenger> signedOut = new java.util.HashMap<>();

   /** Sign-out ends the session only: the account's engine is kept for its next sign-in. */
   public static synchronized void signOut() {
      if (instance != null && instance.myself != null) {
         signedOut.put(instance.myself.getJid(), instance);
      }
      instance = null;
      ZoomMessengerUI.reset();
   }

   /** The engine of the account that signs in: as its last session left it, else the current one. */
   public static synchronized ZoomMessenger getInstance(String jid) {
      if ((instance == null || instance.myself == null) && signedOut.containsKey(jid)) {
         instance = signedOut.remove(jid);
      }
      return getInstance();
   }

   private List<ZoomMessengerUI.IZoomMessengerUIListener> ui() {
      return ZoomMessengerUI.getInstance().snapshot();
   }

   private String nextId(String prefix) {
      idSeq++;
      return prefix + "-" + idSeq;
   }

   private long now() {
      long t = System.currentTimeMillis();
      clock = Math.max(clock + 1, t);
      return clock;
   }

   // ---- the signed-in user

   /** Sets the signed-in user of the chat engine. */
   public ZoomBuddy signIn(String jid, String screenName, String email) {
      myself = new ZoomBuddy(jid, screenName, email);
      myself.setPresenceStatus(3);
      buddies.put(jid, myself);
      return myself;
   }

   /** The account's name changed: I show under it in chats. */
   public void setMyScreenName(String name) {
      if (myself != null) {
         myself.setScreenName(name);
         for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
            l.Indicate_VCardInfoReady(myself.getJid());
         }
      }
   }

   public ZoomBuddy getMyself() {
      return myself;
   }

   public int getMyPresence() {
      return myself == null ? 0 : myself.getPresenceStatus();
   }

   public int getMyPresenceStatus() {
      return getMyPresence();
   }

   /** Saves the personal note; returns the request id, or null when it cannot be sent. */
   public String setUserSignature(String signature) {
      if (myself == null || !connected) {
         return null;
      }
      myself.setSignature(signature);
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.Indicate_VCardInfoReady(myself.getJid());
      }
      return nextId("req");
   }

   public boolean isConnectionGood() {
      return connected;
   }

   public void setConnectionGood(boolean good) {
      connected = good;
      ZoomMessengerUI.getInstance().setConnectionStatus(good ? 1 : 0);
   }

   // ---- contacts

   /** Adds a contact of the signed-in user (as the address book sync would). */
   public ZoomBuddy addContact(String jid, String screenName, String email) {
      ZoomBuddy b = buddies.get(jid);
      if (b == null) {
         b = new ZoomBuddy(jid, screenName, email);
         buddies.put(jid, b);
      }
      contacts.add(jid);
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.onIndicateBuddyListUpdated();
      }
      return b;
   }

   public ZoomBuddy getBuddyWithJID(String jid) {
      return jid == null ? null : buddies.get(jid);
   }

   /** The buddies whose phone number is the number (matched type 1). */
   public com.belrozo.videobox.ptapp.PTAppProtos.NumberMatchedBuddyItemList getBuddyWithNumber(String number) {
      java.util.List<com.belrozo.videobox.ptapp.PTAppProtos.NumberMatchedBuddyItem> items = new java.util.ArrayList<>();
      ZoomBuddy b = getBuddyWithPhoneNumber(number);
      if (b != null) {
         items.add(new com.belrozo.videobox.ptapp.PTAppProtos.NumberMatchedBuddyItem(b.getJid(), 1));
      }
      return new com.belrozo.videobox.ptapp.PTAppProtos.NumberMatchedBuddyItemList(items);
   }

   public ZoomBuddy getBuddyWithPhoneNumber(String number) {
      if (number == null || number.isEmpty()) {
         return null;
      }
      for (ZoomBuddy b : buddies.values()) {
         if (number.equals(b.getPhoneNumber())) {
            return b;
         }
      }
      return null;
   }

   public List<String> getBuddyJIDsForEmail(String email) {
      List<String> out = new ArrayList<>();
      for (ZoomBuddy b : buddies.values()) {
         if (email != null && email.equalsIgnoreCase(b.getEmail())) {
            out.add(b.getJid());
         }
      }
      return out;
   }

   public int getBuddyCount() {
      return contacts.size();
   }

   /** The contact at index, in the order they were added. */
   public ZoomBuddy getBuddyAt(int index) {
      if (index < 0 || index >= contacts.size()) {
         return null;
      }
      return buddies.get(new ArrayList<>(contacts).get(index));
   }

   public boolean isMyContact(String jid) {
      return contacts.contains(jid);
   }

   public boolean isMyFriend(String jid) {
      return contacts.contains(jid);
   }

   public boolean isAddContactDisable() {
      return false;
   }

   public boolean isShowPresenceToExternalContacts() {
      return true;
   }

   public boolean isRealNotSameOrg(String jid1, String jid2) {
      return false;
   }

   public void refreshBuddyVCard(String jid) {
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.Indicate_VCardInfoReady(jid);
      }
   }

   /** Searches the known users by name or e-mail; the answer comes later through onSearchBuddyByKey. */
   public boolean searchBuddyByKey(String key) {
      if (!connected || key == null) {
         return false;
      }
      String k = key.toLowerCase();
      List<ZoomBuddy> found = new ArrayList<>();
      for (ZoomBuddy b : buddies.values()) {
         if (b != myself && (b.getScreenName().toLowerCase().contains(k) || b.getEmail().toLowerCase().contains(k))) {
            found.add(b);
         }
      }
      lastSearch = found;
      List<String> jids = new ArrayList<>();
      for (ZoomBuddy b : found) {
         jids.add(b.getJid());
      }
      // Like the engine, answers after the call has returned (on the main thread's next turn).
      new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
         for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
            l.onSearchBuddyByKey(key, 0);
         }
         IMCallbackUI.getInstance().localSearchContactResponse(key, jids);
      });
      return true;
   }

   public ZoomBuddySearchData getBuddySearchData() {
      return new ZoomBuddySearchData(lastSearch);
   }

   public List<String> getAllRobotBuddies(String sessionId) {
      List<String> out = new ArrayList<>();
      for (ZoomBuddy b : buddies.values()) {
         if (b.isRobot()) {
            out.add(b.getJid());
         }
      }
      return out;
   }

   public ZoomBuddyGroup getBuddyGroupByType(int type) {
      for (ZoomBuddyGroup g : buddyGroups.values()) {
         if (g.getType() == type) {
            return g;
         }
      }
      return null;
   }

   public ZoomBuddyGroup getBuddyGroupByXMPPId(String id) {
      return buddyGroups.get(id);
   }

   public void addBuddyGroup(ZoomBuddyGroup group) {
      buddyGroups.put(group.getXmppGroupID(), group);
   }

   public boolean blockUserIsBlocked(String jid) {
      return blocked.contains(jid);
   }

   public boolean blockUserBlock(String jid, boolean block) {
      if (block) {
         return blocked.add(jid);
      }
      return blocked.remove(jid);
   }

   // ---- contact requests

   /** A request that someone else sent to the signed-in user; the chats list gets its contact-requests session. */
   public ZoomSubscribeRequest receiveSubscribeRequest(String jid, String screenName, String email, String message) {
      if (!buddies.containsKey(jid)) {
         buddies.put(jid, new ZoomBuddy(jid, screenName, email));
      }
      ZoomSubscribeRequest r = new ZoomSubscribeRequest(nextId("req"), requests.size(), jid, email, message, 0, now());
      requests.add(0, r);
      sessions.putIfAbsent(CONTACT_REQUESTS_SESSION_ID, new ZoomChatSession(this, CONTACT_REQUESTS_SESSION_ID, false));
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.onNotifySubscribeRequest(jid, message);
         l.onNotify_ChatSessionListUpdate();
      }
      return r;
   }

   /** Sends a contact request to an e-mail; the contact is pending until accepted (the chats list gets its contact-requests session). */
   public boolean addBuddyByEmail(String email) {
      if (!connected || email == null || email.isEmpty()) {
         return false;
      }
      List<String> jids = getBuddyJIDsForEmail(email);
      String jid = jids.isEmpty() ? email : jids.get(0);
      ZoomBuddy b = buddies.get(jid);
      if (b == null) {
         b = new ZoomBuddy(jid, email, email);
         buddies.put(jid, b);
      }
      if (!contacts.contains(jid)) {
         b.setPending(true);
         contacts.add(jid);
      }
      requests.add(0, new ZoomSubscribeRequest(nextId("req"), requests.size(), jid, email, "", 1, now()));
      sessions.putIfAbsent(CONTACT_REQUESTS_SESSION_ID, new ZoomChatSession(this, CONTACT_REQUESTS_SESSION_ID, false));
      IMProtos.SubscribeRequestParam p = IMProtos.SubscribeRequestParam.newBuilder().setJid(jid).setEmail(email)
            .setIsSameOrg(false).setResult(0).build();
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.onAddBuddyByEmail(email, 0);
         l.Notify_SubscribeRequestSentV2(p);
         l.onIndicateBuddyListUpdated();
         l.onNotify_ChatSessionListUpdate();
      }
      return true;
   }

   public boolean addBuddyByEmailToXmpp(String email) {
      return addBuddyByEmail(email);
   }

   public boolean addBuddyByJID(String jid, String myName, String message, String buddyName, String email) {
      if (!connected || jid == null) {
         return false;
      }
      ZoomBuddy b = buddies.get(jid);
      if (b == null) {
         b = new ZoomBuddy(jid, buddyName, email);
         buddies.put(jid, b);
      }
      if (!contacts.contains(jid)) {
         b.setPending(true);
         contacts.add(jid);
      }
      IMProtos.SubscribeRequestParam p = IMProtos.SubscribeRequestParam.newBuilder().setJid(jid)
            .setEmail(email == null ? "" : email).setResult(0).build();
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.Notify_SubscribeRequestSentV2(p);
         l.onIndicateBuddyListUpdated();
      }
      return true;
   }

   /** Accepts (or declines) the request of jid; an accepted sender becomes a contact. */
   public boolean ackBuddySubscribe(String jid, boolean accept) {
      ZoomSubscribeRequest found = null;
      for (ZoomSubscribeRequest r : requests) {
         if (r.getJid().equals(jid) && r.getRequestType() == 0 && r.getRequestStatus() == 0) {
            found = r;
         }
      }
      if (found == null) {
         return false;
      }
      found.setRequestStatus(accept ? 1 : 2);
      if (accept) {
         contacts.add(jid);
         ZoomBuddy b = buddies.get(jid);
         if (b != null) {
            b.setPending(false);
         }
      }
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.onNotifySubscribeRequestUpdated(jid);
         l.onIndicateBuddyListUpdated();
      }
      return true;
   }

   // What another person does with my contact request.
   /** The person my request went to accepts it: a contact, no longer pending. */
   public boolean acceptMyRequest(String jid) {
      ZoomBuddy b = buddies.get(jid);
      if (b == null || !b.isPending()) {
         return false;
      }
      b.setPending(false);
      for (ZoomSubscribeRequest r : requests) {
         if (r.getJid().equals(jid) && r.getRequestType() == 1) {
            r.setRequestStatus(1);
         }
      }
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.onNotifySubscribeRequestUpdated(jid);
         l.onIndicateBuddyListUpdated();
      }
      return true;
   }

   public int getSubscribeRequestCount() {
      return requests.size();
   }

   public ZoomSubscribeRequest getSubscribeRequestAt(int index) {
      return index >= 0 && index < requests.size() ? requests.get(index) : null;
   }

   public boolean deleteSubscribeRequest(String requestId) {
      for (ZoomSubscribeRequest r : requests) {
         if (r.getRequestID().equals(requestId)) {
            requests.remove(r);
            return true;
         }
      }
      return false;
   }

   /** Deletes the requests up to the given request index (all for Integer.MAX_VALUE). */
   public boolean deleteSubscribeRequest(Integer upToIndex) {
      boolean any = false;
      for (ZoomSubscribeRequest r : new ArrayList<>(requests)) {
         if (upToIndex == null || r.getRequestIndex() <= upToIndex) {
            requests.remove(r);
            any = true;
         }
      }
      return any;
   }

   public int getUnreadRequestCount() {
      int n = 0;
      for (ZoomSubscribeRequest r : requests) {
         if (!r.isRead()) {
            n++;
         }
      }
      return n;
   }

   public int getUnreadReceiveRequestCount() {
      int n = 0;
      for (ZoomSubscribeRequest r : requests) {
         if (!r.isRead() && r.getRequestType() == 0) {
            n++;
         }
      }
      return n;
   }

   public boolean setAllRequestAsReaded() {
      for (ZoomSubscribeRequest r : requests) {
         r.setRead();
      }
      return true;
   }

   public boolean syncAllSubScribeReqAsReaded() {
      return setAllRequestAsReaded();
   }

   public String getContactRequestsSessionID() {
      return CONTACT_REQUESTS_SESSION_ID;
   }

   public boolean isUnstarredContactRequests() {
      return !starredSessions.contains(CONTACT_REQUESTS_SESSION_ID);
   }

   public void subBuddyTempPresence(List<String> jids) {
      tempPresenceJids.addAll(jids);
   }

   /** The jids whose presence was asked for (subBuddyTempPresence), in order. */
   public final List<String> tempPresenceJids = new ArrayList<>();

   public boolean isAnyBuddyGroupLarge() {
      for (ZoomBuddyGroup g : buddyGroups.values()) {
         if (g.getBuddyCount() > 500) {
            return true;
         }
      }
      return false;
   }

   // ---- groups

   /** Makes a group of the signed-in user with these members; reported as action ACTION_MAKE_GROUP. */
   public String makeGroup(List<String> memberJids, String name, boolean isPublic) {
      if (!connected || myself == null) {
         return null;
      }
      String id = nextId("group");
      ZoomGroup g = new ZoomGroup(this, id, name, myself.getJid(), isPublic);
      g.members().add(myself.getJid());
      for (String jid : memberJids) {
         if (!g.members().contains(jid)) {
            g.members().add(jid);
         }
      }
      groups.put(id, g);
      sessions.put(id, new ZoomChatSession(this, id, true));
      fireGroupAction(new GroupAction(GroupAction.ACTION_MAKE_GROUP, id, myself.getJid(), memberJids, true), id);
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.onNotify_ChatSessionListUpdate();
      }
      return id;
   }

   private void fireGroupAction(GroupAction action, String groupId) {
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.onGroupAction(0, action, groupId);
      }
   }

   public ZoomGroup getGroupById(String groupId) {
      return groupId == null ? null : groups.get(groupId);
   }

   public int getGroupCount() {
      return groups.size();
   }

   public ZoomGroup getGroupAt(int index) {
      if (index < 0 || index >= groups.size()) {
         return null;
      }
      return new ArrayList<>(groups.values()).get(index);
   }

   public int getGroupLimitCount(boolean isPublic) {
      return isPublic ? 5000 : 500;
   }

   public boolean addBuddyToGroup(String groupId, List<String> jids) {
      ZoomGroup g = groups.get(groupId);
      if (g == null || !connected) {
         return false;
      }
      List<String> added = new ArrayList<>();
      for (String jid : jids) {
         if (!g.members().contains(jid)) {
            g.members().add(jid);
            added.add(jid);
         }
      }
      GroupAction a = new GroupAction(GroupAction.ACTION_ADD_BUDDIES, groupId, myself == null ? "" : myself.getJid(), added, false);
      a.setMaxAllowed(getGroupLimitCount(g.getGroupProperty().getIsPublic()));
      fireGroupAction(a, groupId);
      return true;
   }

   public boolean removeBuddyFromGroup(String groupId, String jid) {
      return removeBuddyFromGroupBy(groupId, jid, myself == null ? "" : myself.getJid());
   }

   /** byJid (the signed-in user or another member) takes jid out of the group. */
   public boolean removeBuddyFromGroupBy(String groupId, String jid, String byJid) {
      ZoomGroup g = groups.get(groupId);
      if (g == null || !connected || !g.members().remove(jid)) {
         return false;
      }
      fireGroupAction(new GroupAction(GroupAction.ACTION_REMOVE_BUDDY, groupId, byJid,
            Collections.singletonList(jid), myself != null && jid.equals(myself.getJid())), groupId);
      return true;
   }

   public boolean removePendingContactsFromGroup(String groupId, List<String> jids) {
      boolean any = false;
      for (String jid : jids) {
         any |= removeBuddyFromGroup(groupId, jid);
      }
      return any;
   }

   public boolean modifyGroupName(String groupId, String name) {
      ZoomGroup g = groups.get(groupId);
      if (g == null || !connected) {
         return false;
      }
      g.setGroupName(name);
      fireGroupAction(new GroupAction(GroupAction.ACTION_MODIFY_NAME, groupId, myself == null ? "" : myself.getJid(), null, false), groupId);
      return true;
   }

   public boolean modifyGroupProperty(String groupId, String name, String desc, boolean isPublic, boolean restrictSameOrg,
                                      boolean externalCanAdd, boolean newMemberCanSeeHistory, int announceType,
                                      List<String> announcers) {
      ZoomGroup g = groups.get(groupId);
      if (g == null || !connected) {
         return false;
      }
      g.setGroupName(name);
      g.setGroupDesc(desc);
      IMProtos.zGroupProperty.Builder b = g.getGroupProperty().toBuilder().setIsPublic(isPublic)
            .setIsRestrictSameOrg(restrictSameOrg).setIsExternalUsersCanAddExternalUsers(externalCanAdd)
            .setIsNewMemberCanSeeMessageHistory(newMemberCanSeeHistory).setAnnounceType(announceType).clearAnnouncers();
      if (announcers != null) {
         b.addAllAnnouncers(announcers);
      }
      g.setGroupProperty(b.build());
      fireGroupAction(new GroupAction(GroupAction.ACTION_MODIFY_PROPERTY, groupId, myself == null ? "" : myself.getJid(), null, false), groupId);
      return true;
   }

   /** The owner ends the group; its session goes with it. */
   public boolean destroyGroup(String groupId) {
      ZoomGroup g = groups.get(groupId);
      if (g == null || !connected || !g.isGroupOperatorable()) {
         return false;
      }
      groups.remove(groupId);
      sessions.remove(groupId);
      starredSessions.remove(groupId);
      fireGroupAction(new GroupAction(GroupAction.ACTION_DELETE_GROUP, groupId, myself.getJid(), null, true), groupId);
      IMProtos.GroupCallBackInfo info = IMProtos.GroupCallBackInfo.newBuilder().setGroupID(groupId)
            .setGroupName(g.getGroupName()).setResult(0).build();
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.On_DestroyGroup(0, nextId("req"), groupId, g.getGroupName(), now());
         l.On_NotifyGroupDestroyV2(info);
         l.onNotify_ChatSessionListUpdate();
      }
      return true;
   }

   /** The signed-in user leaves the group; one no longer in it is refused. */
   public boolean quitGroup(String groupId) {
      ZoomGroup g = groups.get(groupId);
      if (g == null || !connected || myself == null || !g.members().remove(myself.getJid())) {
         return false;
      }
      sessions.remove(groupId);
      fireGroupAction(new GroupAction(GroupAction.ACTION_QUIT_GROUP, groupId, myself.getJid(),
            Collections.singletonList(myself.getJid()), true), groupId);
      return true;
   }

   public boolean refreshGroupInfo(String groupId) {
      if (!groups.containsKey(groupId)) {
         return false;
      }
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.onNotify_MUCGroupInfoUpdatedImpl(groupId);
      }
      return true;
   }

   public boolean isAllowAddExternalContactToPublicRoom() {
      return true;
   }

   public int personalGroupGetOption() {
      return 1;
   }

   // ---- sessions and messages

   /** The session of a contact or group; one is opened for a known contact or group. */
   public ZoomChatSession getSessionById(String sessionId) {
      if (sessionId == null) {
         return null;
      }
      ZoomChatSession s = sessions.get(sessionId);
      if (s == null && (groups.containsKey(sessionId) || buddies.containsKey(sessionId))) {
         s = new ZoomChatSession(this, sessionId, groups.containsKey(sessionId));
         sessions.put(sessionId, s);
      }
      if (s != null) {
         lastOpened.remove(sessionId);
         lastOpened.add(0, sessionId);
      }
      return s;
   }

   /** The session if it exists already; none is opened. */
   public ZoomChatSession findSessionById(String sessionId) {
      return sessionId == null ? null : sessions.get(sessionId);
   }

   public int getChatSessionCount() {
      return sessions.size();
   }

   /** Sessions ordered by their newest message, newest first. */
   public ZoomChatSession getSessionAt(int index) {
      List<ZoomChatSession> list = new ArrayList<>(sessions.values());
      Collections.sort(list, (a, b) -> Long.compare(lastTime(b), lastTime(a)));
      return index >= 0 && index < list.size() ? list.get(index) : null;
   }

   private static long lastTime(ZoomChatSession s) {
      ZoomMessage m = s.getLastMessage();
      return m == null ? 0 : m.getServerSideTime();
   }

   public boolean deleteSession(String sessionId) {
      if (sessions.remove(sessionId) == null) {
         return false;
      }
      starredSessions.remove(sessionId);
      lastOpened.remove(sessionId);
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.onNotify_ChatSessionListUpdate();
      }
      return true;
   }

   public List<String> lastOpenedSessionGetAll() {
      return new ArrayList<>(lastOpened);
   }

   ZoomMessage postMessage(ZoomChatSession session, String body, String threadId) {
      return postMessage(session, body, threadId, ZoomMessage.TYPE_TEXT, "");
   }

   /** A message of this type from the signed-in user; a GIPHY one (type 12) carries its GIF's id. */
   ZoomMessage postMessage(ZoomChatSession session, String body, String threadId, int type, String giphyId) {
      return postMessage(session, body, threadId, type, giphyId, null);
   }

   /** As above, with the message's file (null for none). */
   ZoomMessage postMessage(ZoomChatSession session, String body, String threadId, int type, String giphyId, ZoomMessage.FileInfo file) {
      if (myself == null || body == null || session.getSessionGroup() != null && !session.getSessionGroup().amIInGroup()) {
         return null; // a group refuses one who is no longer its member
      }
      ZoomMessage m = new ZoomMessage(nextId("msg"), session.getSessionId(), myself.getJid(), body, type,
            connected ? ZoomMessage.STATE_SENT : ZoomMessage.STATE_SEND_FAILED, now());
      m.setGiphyID(giphyId);
      if (file != null) {
         m.fileInfos.put(0L, file);
         storeFile(m, 0L, file);
      }
      if (threadId != null) {
         m.setThreadID(threadId);
         ZoomMessage parent = session.getMessageById(threadId);
         // a GIPHY preview (type 13) is mine alone until sent: no reply yet
         if (parent != null && type != 13) {
            parent.addComment();
         }
      }
      session.add(m);
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.onConfirm_MessageSent(session.getSessionId(), m.getMessageID(), connected ? 0 : 1);
         l.onNotify_ChatSessionListUpdate();
      }
      return m;
   }

   /** A file of a message, sent or received, goes into the file store, where the files search finds it. */
   private void storeFile(ZoomMessage m, long index, ZoomMessage.FileInfo info) {
      ZoomFile f = new ZoomFile(nextId("file"), info.name, info.size, m.getServerSideTime());
      f.sessionId = m.getSessionID();
      f.messageId = m.getMessageID();
      f.fileIndex = index;
      fileContentMgr.addFile(f, m.getMessageID(), index);
   }

   /** A message that another user sent into a session of the signed-in user. */
   public ZoomMessage receiveMessage(String sessionId, String senderJid, String body) {
      ZoomChatSession s = inbox(sessionId);
      if (s == null) {
         return null;
      }
      ZoomMessage m = new ZoomMessage(nextId("msg"), sessionId, senderJid, body, ZoomMessage.TYPE_TEXT,
            ZoomMessage.STATE_RECEIVED, now());
      return received(s, m);
   }

   // A bot's template cards: the bot of bot.json beside this file, a robot contact
   // once it first writes, sends a card of its data (a message with the card's link and the card,
   // the link's preview); an action picked in a card goes back to the bot, which answers from its data.
   private static org.json.JSONObject botData() {
      try (java.io.InputStream in = ZoomMessenger.class.getResourceAsStream("bot.json")) {
         return new org.json.JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
      } catch (java.io.IOException | org.json.JSONException e) {
         throw new IllegalStateException("Cannot read bot.json", e);
      }
   }

   /** The bot sends the card of that name from bot.json to the signed-in user; null for an unknown card. */
   public ZoomMessage receiveBotCard(String cardName) {
      org.json.JSONObject data = botData();
      org.json.JSONObject card = data.optJSONObject("cards").optJSONObject(cardName);
      org.json.JSONObject bot = data.optJSONObject("bot");
      if (card == null || myself == null) {
         return null;
      }
      String jid = bot.optString("jid");
      if (!contacts.contains(jid)) {
         addContact(jid, bot.optString("name"), "").setRobot(true);
      }
      ZoomMessage m = new ZoomMessage(nextId("msg"), jid, jid, card.optString("link"), ZoomMessage.TYPE_TEXT,
            ZoomMessage.STATE_RECEIVED, now());
      m.template = card.toString();
      return received(getSessionById(jid), m);
   }

   /** An action (a template item's id or an action's name) picked in a bot's card: the bot answers; false when it knows none. */
   public boolean sendTemplateAction(String sessionId, String actionId) {
      ZoomBuddy bot = getBuddyWithJID(sessionId);
      String answer = botData().optJSONObject("answers").optString(actionId, null);
      if (bot == null || !bot.isRobot() || answer == null || !connected) {
         return false;
      }
      receiveMessage(sessionId, sessionId, answer);
      return true;
   }

   /** Edits a message of the signed-in user. */
   public boolean editMessage(String sessionId, String messageId, String body) {
      return myself != null && receiveEdit(sessionId, messageId, myself.getJid(), body);
   }

   /** The network side: the sender (another person, or me) edits a message of theirs; the message shows it was edited. */
   public boolean receiveEdit(String sessionId, String messageId, String senderJid, String body) {
      ZoomChatSession s = sessions.get(sessionId);
      ZoomMessage m = s == null ? null : s.getMessageById(messageId);
      if (m == null || !m.getSenderID().equals(senderJid)) {
         return false;
      }
      m.setBody(body, now());
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.Indicate_EditMessageResultIml(messageId, sessionId, messageId, m.getServerSideTime(), m.getServerSideTime(), m.isComment());
      }
      return true;
   }

   /** Deletes (revokes) a message of the signed-in user. */
   public boolean revokeMessage(String sessionId, String messageId) {
      ZoomChatSession s = sessions.get(sessionId);
      ZoomMessage m = s == null ? null : s.getMessageById(messageId);
      if (m == null || myself == null || !myself.getJid().equals(m.getSenderID()) || !s.remove(messageId)) {
         return false;
      }
      starredMessages.remove(sessionId + "/" + m.getServerSideTime());
      // a deleted reply leaves its thread's count
      ZoomMessage parent = m.isComment() && m.getMessageType() != 13 ? s.getMessageById(m.getThreadID()) : null;
      if (parent != null) {
         parent.removeComment();
      }
      // its files leave the file store (a files search no longer finds them)
      for (Long index : m.fileInfos.keySet()) {
         ZoomFile f = fileContentMgr.getFileWithMsgIDAndFileIndex(sessionId, messageId, index);
         if (f != null) {
            fileContentMgr.deleteFile(f.getWebFileID());
         }
      }
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.Indicate_RevokeMessageResult("", sessionId, messageId, messageId, m.getServerSideTime(), now(), m.isComment());
         l.onNotify_ChatSessionListUpdate();
      }
      return true;
   }

   public List<String> getSendFailedMessages(String sessionId) {
      List<String> out = new ArrayList<>();
      ZoomChatSession s = sessions.get(sessionId);
      if (s != null) {
         for (ZoomMessage m : s.getMessages()) {
            if (m.getMessageState() == ZoomMessage.STATE_SEND_FAILED) {
               out.add(m.getMessageID());
            }
         }
      }
      return out;
   }

   public boolean hasFailedMessage(String sessionId) {
      return !getSendFailedMessages(sessionId).isEmpty();
   }

   // ---- stars

   public boolean starSessionSetStar(String sessionId, boolean star) {
      if (star) {
         if (!starredSessions.contains(sessionId)) {
            starredSessions.add(sessionId);
         }
         return true;
      }
      return starredSessions.remove(sessionId);
   }

   public boolean isStarSession(String sessionId) {
      return starredSessions.contains(sessionId);
   }

   public List<String> starSessionGetAll() {
      return new ArrayList<>(starredSessions);
   }

   /** Stars (or unstars) the message of the session with this server time. */
   public boolean starMessage(String sessionId, long svrTime, boolean star) {
      ZoomChatSession s = sessions.get(sessionId);
      if (s == null || s.getMessageByServerTime(svrTime) == null) {
         return false;
      }
      String key = sessionId + "/" + svrTime;
      return star ? starredMessages.add(key) : starredMessages.remove(key);
   }

   public boolean isStarMessage(String sessionId, long svrTime) {
      return starredMessages.contains(sessionId + "/" + svrTime);
   }

   // ---- pins

   private IMProtos.PinMessageInfo pinInfo(ZoomMessage m) {
      return IMProtos.PinMessageInfo.newBuilder().setMessage(IMProtos.MessageInfo.newBuilder()
            .setSession(m.getSessionID()).setGuid(m.getMessageID()).setSvrTime(m.getServerSideTime()).build())
            .setPinner(myself == null ? "" : myself.getJid()).setPinTime(now()).build();
   }

   /** Pins a message at the top of its session; it goes into the pin history too. */
   public String pinMessage(String sessionId, String messageId) {
      ZoomChatSession s = sessions.get(sessionId);
      ZoomMessage m = s == null ? null : s.getMessageById(messageId);
      if (m == null || !connected) {
         return null;
      }
      IMProtos.PinMessageInfo info = pinInfo(m);
      s.pins().add(0, info);
      s.setTopPin(info);
      String req = nextId("req");
      IMProtos.PinMessageCallBackInfo cb = IMProtos.PinMessageCallBackInfo.newBuilder().setSessionID(sessionId)
            .setResult(0).addPinMsgs(info).build();
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.Indicate_TopPinMessage(cb, req);
      }
      return req;
   }

   /** Takes a message off the top of its session (it stays in the history). */
   public String unTopPinMessage(String sessionId) {
      ZoomChatSession s = sessions.get(sessionId);
      if (s == null || s.getTopPinMessage() == null) {
         return null;
      }
      IMProtos.PinMessageInfo info = s.getTopPinMessage();
      s.setTopPin(null);
      String req = nextId("req");
      IMProtos.PinMessageCallBackInfo cb = IMProtos.PinMessageCallBackInfo.newBuilder().setSessionID(sessionId)
            .setResult(0).setHasRemovedTop(true).setRemovedTopMsgID(info.getMessage().getGuid()).addPinMsgs(info).build();
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.Indicate_UnTopPinMessage(cb, req);
      }
      return req;
   }

   /** Removes a message from the pin history (and from the top). */
   public String removePinMessage(String sessionId, String messageId) {
      ZoomChatSession s = sessions.get(sessionId);
      if (s == null) {
         return null;
      }
      IMProtos.PinMessageInfo found = null;
      for (IMProtos.PinMessageInfo p : s.pins()) {
         if (p.getMessage().getGuid().equals(messageId)) {
            found = p;
         }
      }
      if (found == null) {
         return null;
      }
      s.pins().remove(found);
      boolean wasTop = s.getTopPinMessage() != null && s.getTopPinMessage().getMessage().getGuid().equals(messageId);
      if (wasTop) {
         s.setTopPin(null);
      }
      String req = nextId("req");
      IMProtos.PinMessageCallBackInfo cb = IMProtos.PinMessageCallBackInfo.newBuilder().setSessionID(sessionId)
            .setResult(0).setHasRemovedTop(wasTop).setRemovedTopMsgID(wasTop ? messageId : "").addPinMsgs(found).build();
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.Indicate_RemovePinMessage(cb, req);
      }
      return req;
   }

   public List<IMProtos.PinMessageInfo> getCachedPinMessageHistory(String sessionId) {
      ZoomChatSession s = sessions.get(sessionId);
      return s == null ? new ArrayList<IMProtos.PinMessageInfo>() : new ArrayList<>(s.pins());
   }

   /** Pins older than the cursor time (all for 0), at most count; the answer comes through the listeners. */
   public String queryPinMessageHistory(String sessionId, long cursor, int count) {
      ZoomChatSession s = sessions.get(sessionId);
      if (s == null || !connected) {
         return null;
      }
      List<IMProtos.PinMessageInfo> page = new ArrayList<>();
      for (IMProtos.PinMessageInfo p : s.pins()) {
         if ((cursor == 0 || p.getPinTime() < cursor) && page.size() < count) {
            page.add(p);
         }
      }
      String req = nextId("req");
      int older = 0;
      for (IMProtos.PinMessageInfo p : s.pins()) {
         if (cursor == 0 || p.getPinTime() < cursor) {
            older++;
         }
      }
      // The cursor of the next page, 0 when this page holds the last of the history.
      long updateAt = older > page.size() ? page.get(page.size() - 1).getPinTime() : 0;
      // The page comes on the main thread's next turn, after the caller has the request id.
      new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
         for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
            l.Indicate_QueryPinMessageHistory(req, 0, sessionId, page, updateAt);
         }
      });
      return req;
   }

   public boolean isPoppedTipsAfterHideTopPinMessage() {
      return poppedTipsAfterHideTopPin;
   }

   public void setPoppedTipsAfterHideTopPinMessage() {
      poppedTipsAfterHideTopPin = true;
   }

   // ---- options (account policy of this stand-in: everything allowed; sending encrypted, from the account's data)

   public int imChatGetOption() {
      return 0;
   }

   public int accountChatGetOption() {
      return 0;
   }

   public int e2eGetMyOption() {
      return 0;
   }

   /** 2 (sign in with SSO first) when the signed-in account's encryption keys need an SSO sign-in ("e2eNeedsSso") and this one was not (101), else 0. */
   public int e2eGetCanSendMessageCipher() {
      org.json.JSONObject account = myself == null ? null : com.belrozo.videobox.ptapp.MeetingServer.getInstance().currentAccount();
      return account != null && account.optBoolean("e2eNeedsSso") && com.belrozo.videobox.ptapp.PTApp.getInstance().getPTLoginType() != 101 ? 2 : 0;
   }

   public int e2eTryDecodeMessage(String sessionId, String messageId) {
      return 0;
   }

   public int myNotesGetOption() {
      return 0;
   }

   public int getPlayableVideoOption() {
      return 0;
   }

   public boolean isIMChatOptionChanged() {
      return false;
   }

   public boolean isDisableReaction() {
      return false;
   }

   public boolean isDisableReply() {
      return false;
   }

   public boolean isEnableMyNoteNotificationSetting() {
      return true;
   }

   public boolean isFileTransferResumeEnabled(String sessionId) {
      return true;
   }

   public long getMaxRawFileSizeInByte() {
      return 512L * 1024 * 1024;
   }

   public int getSearchKeyMinLength() {
      return 1;
   }

   public long getFontStyleVersion() {
      return 1;
   }

   public IMProtos.LocalStorageTimeInterval getLocalStorageTimeInterval() {
      return IMProtos.LocalStorageTimeInterval.newBuilder().build();
   }

   /** The emoji set the chat server offers to a signed-in user: {"emojione":{"version"}} of emoji.json beside this file. */
   public String emojiVersionGetJsonStr() {
      String version = emojiData().optString("version");
      return myself == null || version.isEmpty() ? "" : "{\"emojione\":{\"version\":\"" + version + "\"}}";
   }

   /**
    * Fetches a file of the service into path; the result (0 done) goes to ZoomMessengerUI listeners
    * under the returned id on the main thread's next turn. The service has its emoji package (a zip of
    * emoji.json) at /emoji/<version>/emojione_android_<version>.zip; another address gives null.
    */
   public String downloadFileByUrl(String url, String path) {
      String version = emojiData().optString("version");
      if (url == null || path == null || version.isEmpty() || !url.endsWith("/emoji/" + version + "/emojione_android_" + version + ".zip")) {
         return null;
      }
      final String id = nextId("download");
      int result = 0;
      try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(path));
           java.io.InputStream in = ZoomMessenger.class.getResourceAsStream("emoji.json")) {
         out.putNextEntry(new java.util.zip.ZipEntry("emoji.json"));
         out.write(in.readAllBytes());
         out.closeEntry();
      } catch (java.io.IOException e) {
         result = 1;
      }
      final int done = result;
      new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
         for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
            l.Indicate_DownloadFileByUrlIml(id, done);
         }
      });
      return id;
   }

   private static org.json.JSONObject emojiData() {
      try (java.io.InputStream in = ZoomMessenger.class.getResourceAsStream("emoji.json")) {
         return new org.json.JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
      } catch (Exception e) {
         return new org.json.JSONObject();
      }
   }

   /** The GIF of this id that the GIPHY service offers (addGiphy); its file is the local one. */
   public IMProtos.GiphyMsgInfo getGiphyInfo(String id) {
      return id == null ? null : giphyInfos.get(id);
   }

   public boolean getGiphyInfoFromServer(String id, String sessionId, String threadId) {
      return false;
   }

   public void checkGiphyAutoDownload(Context context, String sessionId, String giphyId, boolean force) {
   }

   public boolean isLinkUnfurlingBotURL(String url) {
      return false;
   }

   public void setMeetingCardNewNotified(boolean notified) {
      meetingCardNewNotified = notified;
   }

   // ---- the meeting card in my notes (MeetingNotesItemView)
   /**
    * A meeting I was in has ended (the network side): the server puts its card in my notes, its title the
    * meeting service's topic, ready (state 1) to be posted to the meeting's channel.
    */
   public ZoomMessage receiveMeetingCard(long meetingNumber, String channelId, long startTime) {
      org.json.JSONObject meeting = com.belrozo.videobox.ptapp.MeetingServer.getInstance().getMeeting(meetingNumber);
      ZoomChatSession notes = myself == null ? null : getSessionById(myself.getJid());
      if (meeting == null || notes == null) {
         return null;
      }
      app.chat.ui2.MessageItem.CardSummary card = new app.chat.ui2.MessageItem.CardSummary();
      card.title = meeting.optString("topic");
      card.groupJid = channelId;
      card.startTime = startTime;
      card.endTime = now();
      ZoomMessage m = new ZoomMessage(nextId("msg"), notes.getSessionId(), myself.getJid(), "", 48, ZoomMessage.STATE_RECEIVED, now());
      m.setMeetingCard(card, null, 1, 2);
      return received(notes, m);
   }

   /** Post of a card in my notes: the card goes to its meeting's channel from me, and then tells where (state 2). */
   public boolean meetingCardPostChannel(String cardMessageId) {
      ZoomChatSession notes = myself == null ? null : findSessionById(myself.getJid());
      ZoomMessage card = notes == null ? null : notes.getMessageById(cardMessageId);
      ZoomGroup group = card == null || card.getMeetingCardState() != 1 ? null : getGroupById(card.getMeetingCardSummaryInfo().groupJid);
      if (group == null) {
         return false;
      }
      app.chat.ui2.MessageItem.CardPostInfo posted = new app.chat.ui2.MessageItem.CardPostInfo();
      posted.jid = posted.sessionJid = group.getGroupID();
      posted.name = group.getGroupName();
      card.setMeetingCard(card.getMeetingCardSummaryInfo(), posted, 2, 2);
      // the channel's copy keeps the card's id: its tap shows the card of my notes (Meeting2ChatBottomSheet)
      ZoomMessage copy = new ZoomMessage(cardMessageId, posted.jid, myself.getJid(), "", 48, ZoomMessage.STATE_SENT, now());
      copy.setMeetingCard(card.getMeetingCardSummaryInfo(), posted, 2, 2);
      getSessionById(posted.jid).add(copy);
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.onConfirm_MessageSent(posted.jid, cardMessageId, 0);
         l.onConfirm_MessageSent(notes.getSessionId(), cardMessageId, 0);
         l.onNotify_ChatSessionListUpdate();
      }
      return true;
   }

   public IMProtos.RobotCommand getLastUsedRobotCommand() {
      return lastUsedRobotCommand;
   }

   public IMProtos.FileIntegrations getListForFileIntegrationShare() {
      return IMProtos.FileIntegrations.newBuilder().build();
   }

   public String getOpenUrlForFileIntegrationShare(IMProtos.FileIntegrationSessionData data) {
      return "";
   }

   /** The signed-in account's data-loss-prevention policy ("dlp" of its account in meeting_server.json), null for none. */
   private org.json.JSONObject dlpPolicy() {
      org.json.JSONObject account = myself == null ? null : com.belrozo.videobox.ptapp.MeetingServer.getInstance().currentAccount();
      return account == null ? null : account.optJSONObject("dlp");
   }

   public String getDlpAccountPolicyRuleId() {
      org.json.JSONObject dlp = dlpPolicy();
      return dlp == null ? "" : dlp.optString("policyId");
   }

   /** Content that holds one of the policy's keywords (any case) matches it. */
   public IMProtos.DlpPolicyCheckResult checkDlpPolicy(String content, String ruleId) {
      org.json.JSONObject dlp = dlpPolicy();
      org.json.JSONArray keywords = dlp == null ? null : dlp.optJSONArray("keywords");
      for (int i = 0; content != null && keywords != null && i < keywords.length(); i++) {
         if (content.toLowerCase(java.util.Locale.ROOT).contains(keywords.optString(i).toLowerCase(java.util.Locale.ROOT))) {
            return IMProtos.DlpPolicyCheckResult.newBuilder().setResult(true)
                  .setMatch(dlp.optString("policyId"), dlp.optString("policyName"), dlp.optInt("action"), content, keywords.optString(i)).build();
         }
      }
      return IMProtos.DlpPolicyCheckResult.newBuilder().setResult(false).build();
   }

   public boolean commitDlpEvent(IMProtos.DlpPolicyEvent event) {
      return event != null;
   }

   public ThreadDataProvider getThreadDataProvider() {
      return threadDataProvider;
   }

   public NotificationSettingMgr getNotificationSettingMgr() {
      return notificationSettingMgr;
   }

   public MMFileContentMgr getZoomFileContentMgr() {
      return fileContentMgr;
   }

   public SearchMgr getSearchMgr() {
      return searchMgr;
   }

   // ---- GIPHY search: the GIFs the GIPHY service offers, with their
   // keywords, are those of giphy.json beside this file and those put in by addGiphy (the service
   // side); a search answers from them, in order.
   private final java.util.LinkedHashMap<String, java.util.List<String>> giphyKeywords = new java.util.LinkedHashMap<>();
   private final java.util.Map<String, IMProtos.GiphyMsgInfo> giphyInfos = new java.util.HashMap<>();

   /** The GIFs of giphy.json, each downloaded (from the app's assets) into the app's cache. */
   private void loadGiphy() {
      Context context = app.camera2.AppContext2.getContext();
      if (context == null) {
         return;
      }
      try (java.io.InputStream in = ZoomMessenger.class.getResourceAsStream("giphy.json")) {
         org.json.JSONArray gifs = new org.json.JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getJSONArray("gifs");
         for (int i = 0; i < gifs.length(); i++) {
            org.json.JSONObject gif = gifs.getJSONObject(i);
            java.io.File file = new java.io.File(context.getCacheDir(), "giphy/" + gif.getString("id") + ".gif");
            file.getParentFile().mkdirs();
            try (java.io.InputStream src = context.getAssets().open(gif.getString("file"));
                 java.io.OutputStream out = new java.io.FileOutputStream(file)) {
               out.write(src.readAllBytes());
            }
            org.json.JSONArray words = gif.getJSONArray("keywords");
            String[] keywords = new String[words.length()];
            for (int j = 0; j < keywords.length; j++) {
               keywords[j] = words.getString(j);
            }
            addGiphy(gif.getString("id"), file.getPath(), keywords);
         }
      } catch (java.io.IOException | org.json.JSONException e) {
         throw new IllegalStateException("Cannot read giphy.json", e);
      }
   }

   public void addGiphy(String id, String previewPath, String... keywords) {
      java.util.List<String> words = new java.util.ArrayList<>();
      for (String k : keywords) {
         words.add(k.toLowerCase(java.util.Locale.US));
      }
      giphyKeywords.put(id, words);
      giphyInfos.put(id, IMProtos.GiphyMsgInfo.newBuilder().setId(id).setPreviewPath(previewPath).setLocalPath(previewPath).build());
   }

   /** The GIFs one of whose keywords contains the keyword; an empty keyword gives all (trending). */
   public java.util.List<IMProtos.GiphyMsgInfo> searchGiphy(String keyword) {
      String k = keyword == null ? "" : keyword.trim().toLowerCase(java.util.Locale.US);
      java.util.List<IMProtos.GiphyMsgInfo> result = new java.util.ArrayList<>();
      for (java.util.Map.Entry<String, java.util.List<String>> e : giphyKeywords.entrySet()) {
         boolean match = k.isEmpty();
         for (String word : e.getValue()) {
            match |= word.contains(k);
         }
         if (match) {
            result.add(giphyInfos.get(e.getKey()));
         }
      }
      return result;
   }

   /** As downloadFileByUrl(url, path); a file already there is replaced. */
   public String downloadFileByUrl(String url, String path, boolean overwrite) {
      return downloadFileByUrl(url, path);
   }

   // The form the channel screens call (the chat kind, muc or not, stays as it is).
   public boolean modifyGroupProperty(String groupId, String name, String desc, boolean isPublic, boolean restrictSameOrg,
                                      boolean newMemberCanSeeHistory, boolean isMuc, boolean externalCanAdd,
                                      int announceType, List<String> announcers) {
      return modifyGroupProperty(groupId, name, desc, isPublic, restrictSameOrg, externalCanAdd, newMemberCanSeeHistory,
            announceType, announcers);
   }

   // ---- file messages (the chat's image viewer)
   /**
    * A message with files that another user sent (the network side): type 1 an image, 17 several
    * files; each file is {name, local path, file type} or, with the server's copy that a download fetches,
    * {name, local path, file type, server copy}, at indexes 0, 1, ...
    */
   public ZoomMessage receiveFileMessage(String sessionId, String senderJid, int messageType, String[]... files) {
      ZoomChatSession s = inbox(sessionId);
      if (s == null) {
         return null;
      }
      ZoomMessage m = new ZoomMessage(nextId("msg"), sessionId, senderJid, "", messageType, ZoomMessage.STATE_RECEIVED, now());
      long index = 0;
      for (String[] file : files) {
         ZoomMessage.FileInfo info = new ZoomMessage.FileInfo();
         info.name = file[0];
         info.localPath = file[1];
         info.type = Integer.parseInt(file[2]);
         info.serverPath = file.length > 3 ? file[3] : null;
         java.io.File f = new java.io.File(file[1]);
         info.size = f.length();
         storeFile(m, index, info);
         m.fileInfos.put(index++, info);
      }
      return received(s, m);
   }

   /** Another user shares a file from a cloud drive (driveType: the drive) into the session: a file message with its integration info. */
   public ZoomMessage receiveIntegrationFile(String sessionId, String senderJid, String name, long size, int driveType) {
      ZoomChatSession s = inbox(sessionId);
      if (s == null) {
         return null;
      }
      ZoomMessage m = new ZoomMessage(nextId("msg"), sessionId, senderJid, "", 10, ZoomMessage.STATE_RECEIVED, now());
      m.fileIntegration = IMProtos.FileIntegrationInfo.of(name, size, driveType);
      return received(s, m);
   }

   /** The engine's answer to a file download (error 0: the file is on the device). */
   void confirmFileDownloaded(String sessionId, String messageId, long fileIndex, int error) {
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.onConfirmFileDownloaded(sessionId, messageId, fileIndex, error);
      }
   }

   /** The session that another user's message goes to; none in a group that I am no longer in, which sends me nothing. */
   private ZoomChatSession inbox(String sessionId) {
      ZoomGroup g = sessionId == null ? null : groups.get(sessionId);
      return g != null && !g.amIInGroup() ? null : getSessionById(sessionId);
   }

   /** A message of another user lands in the session, unread: the listeners are told. */
   private ZoomMessage received(ZoomChatSession s, ZoomMessage m) {
      s.add(m);
      s.incUnread();
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.onIndicateMessageReceived(s.getSessionId(), s.isGroup() ? s.getSessionId() : "", m.getMessageID());
         l.onNotify_ChatSessionListUpdate();
      }
      return m;
   }

   /**
    * The messages whose text contains the keyword (any case), in one session or, for an empty
    * session id, in all; newest first.
    */
   public List<ZoomMessage> searchMessages(String keyword, String sessionId) {
      List<ZoomMessage> result = new ArrayList<>();
      if (keyword == null || keyword.trim().isEmpty()) {
         return result;
      }
      String k = keyword.trim().toLowerCase(java.util.Locale.getDefault());
      for (ZoomChatSession s : sessions.values()) {
         if (sessionId != null && !sessionId.isEmpty() && !sessionId.equals(s.getSessionId())) {
            continue;
         }
         for (ZoomMessage m : s.getMessages()) {
            // a GIPHY preview (type 13, its body the keyword) is no message until sent
            if (m.getMessageType() != 13 && m.getBody() != null && m.getBody().toLowerCase(java.util.Locale.getDefault()).contains(k)) {
               result.add(m);
            }
         }
      }
      Collections.sort(result, (a, b) -> Long.compare(b.getServerSideTime(), a.getServerSideTime()));
      return result;
   }

   // Contact groups by index (the contacts directory).
   public int getBuddyGroupCount() {
      return buddyGroups.size();
   }

   public ZoomBuddyGroup getBuddyGroupAt(int index) {
      return index < 0 || index >= buddyGroups.size() ? null : new ArrayList<>(buddyGroups.values()).get(index);
   }

   // The invite picker: a search of the known contacts and groups on this device.
   private int localSearchCount;

   /**
    * Looks up the contacts (name or e-mail) and groups (name) holding the key; the answer (their
    * jids and group ids) comes later through IMCallbackUI under the request id returned.
    */
   public String localSearchContact(String key) {
      if (key == null) {
         return null;
      }
      String k = key.toLowerCase(java.util.Locale.getDefault());
      List<String> found = new ArrayList<>();
      for (ZoomBuddy b : buddies.values()) {
         if (b != myself && (b.getScreenName().toLowerCase(java.util.Locale.getDefault()).contains(k)
               || b.getEmail().toLowerCase(java.util.Locale.getDefault()).contains(k))) {
            found.add(b.getJid());
         }
      }
      for (ZoomGroup g : groups.values()) {
         if (g.getGroupName() != null && g.getGroupName().toLowerCase(java.util.Locale.getDefault()).contains(k)) {
            found.add(g.getGroupID());
         }
      }
      String reqId = "local-search-" + (++localSearchCount);
      new android.os.Handler(android.os.Looper.getMainLooper()).post(() ->
            IMCallbackUI.getInstance().localSearchContactResponse(reqId, found));
      return reqId;
   }

   // The starred messages' Share: a copy of a message (its text, type and files),
   // sent by the signed-in user into another session; null when either is unknown.
   public ZoomMessage forwardMessage(String fromSessionId, String messageId, String toSessionId) {
      ZoomChatSession from = findSessionById(fromSessionId);
      ZoomMessage src = from == null ? null : from.getMessageById(messageId);
      ZoomChatSession to = getSessionById(toSessionId);
      if (src == null || to == null || myself == null) {
         return null;
      }
      ZoomMessage m = new ZoomMessage(nextId("msg"), toSessionId, myself.getJid(), src.getBody() == null ? "" : src.getBody(),
            src.getMessageType(), connected ? ZoomMessage.STATE_SENT : ZoomMessage.STATE_SEND_FAILED, now());
      m.fileInfos.putAll(src.fileInfos);
      to.add(m);
      for (ZoomMessengerUI.IZoomMessengerUIListener l : ui()) {
         l.onConfirm_MessageSent(toSessionId, m.getMessageID(), connected ? 0 : 1);
         l.onNotify_ChatSessionListUpdate();
      }
      return m;
   }
}
