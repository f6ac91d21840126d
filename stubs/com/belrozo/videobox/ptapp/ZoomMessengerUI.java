// Stand-in for the chat engine's callback hub (IM): the in-memory chat engine stand-in reports
// its events here, and this passes them to the registered listeners.
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import java.util.ArrayList;
import java.util.List;

public class ZoomMessengerUI {
   private static ZoomMessengerUI instance;
   private final List<IZoomMessengerUIListener> listeners = new ArrayList<>();
   private int connectionStatus = 1;

   public static synchronized ZoomMessengerUI getInstance() {
      if (instance == null) {
         instance = new ZoomMessengerUI();
      }
      return instance;
   }

   /** Drops the hub with its listeners (the engine behind it was reset). */
   public static synchronized void reset() {
      instance = null;
   }

   public void addListener(IZoomMessengerUIListener listener) {
      if (listener != null && !listeners.contains(listener)) {
         listeners.add(listener);
      }
   }

   public void removeListener(IZoomMessengerUIListener listener) {
      listeners.remove(listener);
   }

   public int getConnectionStatus() {
      return connectionStatus;
   }

   public void setConnectionStatus(int status) {
      connectionStatus = status;
      for (IZoomMessengerUIListener l : snapshot()) {
         l.onConnectReturn(status == 1 ? 0 : 1);
      }
   }

   public List<IZoomMessengerUIListener> snapshot() {
      return new ArrayList<>(listeners);
   }

   public interface IZoomMessengerUIListener {
      void E2E_MessageStateUpdate(String sessionId, String messageId, int state);
      void Indicate_BuddyPresenceChanged(String jid);
      void Indicate_DownloadFileByUrlIml(String reqId, int result);
      void Indicate_EditMessageResultIml(String editMessageId, String sessionId, String newMessageId, long msgTime, long svrTime, boolean isReplyInThread);
      void Indicate_FileActionStatus(int action, String fileId, String buddyJid, String fileTitle, String sessionId, String statusId);
      void Indicate_FileMessageDeleted(String sessionId, String messageId);
      void Indicate_GetContactsPresence(List<String> online, List<String> offline);
      void Indicate_OnlineBuddies(List<String> online);
      void Indicate_QueryPinMessageHistory(String requestId, int result, String sessionId, List<IMProtos.PinMessageInfo> list, long updateAt);
      void Indicate_RemovePinMessage(IMProtos.PinMessageCallBackInfo info, String requestId);
      void Indicate_RevokeMessageResult(String addon, String sessionId, String deletedMessageId, String revokeMessageSendId, long oldTime, long newTime, boolean isReplyInThread);
      void Indicate_TopPinMessage(IMProtos.PinMessageCallBackInfo info, String requestId);
      void Indicate_UnTopPinMessage(IMProtos.PinMessageCallBackInfo info, String requestId);
      void Indicate_VCardInfoReady(String jid);
      void Notify_SubscribeRequestSentV2(IMProtos.SubscribeRequestParam param);
      void Notify_SubscribeRequestUpdatedByEmail(IMProtos.SubscriptionReceivedParam param);
      boolean Notify_SubscriptionAcceptedByEmail(IMProtos.SubscriptionReceivedParam param);
      boolean Notify_SubscriptionDeniedByEmail(IMProtos.SubscriptionReceivedParam param);
      void Notify_SubscriptionIsRestrictV3(IMProtos.SubscriptionReceivedParam param, int reason);
      void On_AssignGroupAdmins(int result, String reqId, String groupId, List<String> admins, long time);
      void On_DestroyGroup(int result, String reqId, String groupId, String groupName, long time);
      void On_NotifyGroupDestroyV2(IMProtos.GroupCallBackInfo info);
      void indicate_BuddyBlockedByIB(List<String> jids);
      void onAddBuddyByEmail(String email, int result);
      void onBeginConnect();
      void onConfirmFileDownloaded(String sessionId, String messageId, long tag, int error);
      void onConfirmPreviewPicFileDownloaded(String sessionId, String messageId, long tag, int error);
      void onConfirm_MessageSent(String sessionId, String messageId, int result);
      void onConnectReturn(int result);
      void onGroupAction(int actionType, GroupAction action, String groupId);
      void onIndicateBuddyInfoUpdated(String jid);
      void onIndicateBuddyListUpdated();
      void onIndicateInfoUpdatedWithJID(String jid);
      boolean onIndicateMessageReceived(String sessionId, String groupId, String messageId);
      boolean onNotifySubscribeRequest(String jid, String message);
      void onNotifySubscribeRequestUpdated(String jid);
      boolean onNotifySubscriptionAccepted(String jid);
      boolean onNotifySubscriptionDenied(String jid);
      void onNotify_ChatSessionListUpdate();
      void onNotify_MUCGroupInfoUpdatedImpl(String groupId);
      void onRemoveBuddy(String jid, int result);
      void onSearchBuddyByKey(String key, int result);
      void onSearchBuddyPicDownloaded(String jid);
   }

   public static class SimpleZoomMessengerUIListener implements IZoomMessengerUIListener {
      public void E2E_MessageStateUpdate(String sessionId, String messageId, int state) {
      }

      public void Indicate_BuddyPresenceChanged(String jid) {
      }

      public void Indicate_DownloadFileByUrlIml(String reqId, int result) {
      }

      public void Indicate_EditMessageResultIml(String editMessageId, String sessionId, String newMessageId, long msgTime, long svrTime, boolean isReplyInThread) {
      }

      public void Indicate_FileActionStatus(int action, String fileId, String buddyJid, String fileTitle, String sessionId, String statusId) {
      }

      public void Indicate_FileMessageDeleted(String sessionId, String messageId) {
      }

      public void Indicate_GetContactsPresence(List<String> online, List<String> offline) {
      }

      public void Indicate_OnlineBuddies(List<String> online) {
      }

      public void Indicate_QueryPinMessageHistory(String requestId, int result, String sessionId, List<IMProtos.PinMessageInfo> list, long updateAt) {
      }

      public void Indicate_RemovePinMessage(IMProtos.PinMessageCallBackInfo info, String requestId) {
      }

      public void Indicate_RevokeMessageResult(String addon, String sessionId, String deletedMessageId, String revokeMessageSendId, long oldTime, long newTime, boolean isReplyInThread) {
      }

      public void Indicate_TopPinMessage(IMProtos.PinMessageCallBackInfo info, String requestId) {
      }

      public void Indicate_UnTopPinMessage(IMProtos.PinMessageCallBackInfo info, String requestId) {
      }

      public void Indicate_VCardInfoReady(String jid) {
      }

      public void Notify_SubscribeRequestSentV2(IMProtos.SubscribeRequestParam param) {
      }

      public void Notify_SubscribeRequestUpdatedByEmail(IMProtos.SubscriptionReceivedParam param) {
      }

      public boolean Notify_SubscriptionAcceptedByEmail(IMProtos.SubscriptionReceivedParam param) {
         return false;
      }

      public boolean Notify_SubscriptionDeniedByEmail(IMProtos.SubscriptionReceivedParam param) {
         return false;
      }

      public void Notify_SubscriptionIsRestrictV3(IMProtos.SubscriptionReceivedParam param, int reason) {
      }

      public void On_AssignGroupAdmins(int result, String reqId, String groupId, List<String> admins, long time) {
      }

      public void On_DestroyGroup(int result, String reqId, String groupId, String groupName, long time) {
      }

      public void On_NotifyGroupDestroyV2(IMProtos.GroupCallBackInfo info) {
      }

      public void indicate_BuddyBlockedByIB(List<String> jids) {
      }

      public void onAddBuddyByEmail(String email, int result) {
      }

      public void onBeginConnect() {
      }

      public void onConfirmFileDownloaded(String sessionId, String messageId, long tag, int error) {
      }

      public void onConfirmPreviewPicFileDownloaded(String sessionId, String messageId, long tag, int error) {
      }

      public void onConfirm_MessageSent(String sessionId, String messageId, int result) {
      }

      public void onConnectReturn(int result) {
      }

      public void onGroupAction(int actionType, GroupAction action, String groupId) {
      }

      public void onIndicateBuddyInfoUpdated(String jid) {
      }

      public void onIndicateBuddyListUpdated() {
      }

      public void onIndicateInfoUpdatedWithJID(String jid) {
      }

      public boolean onIndicateMessageReceived(String sessionId, String groupId, String messageId) {
         return false;
      }

      public boolean onNotifySubscribeRequest(String jid, String message) {
         return false;
      }

      public void onNotifySubscribeRequestUpdated(String jid) {
      }

      public boolean onNotifySubscriptionAccepted(String jid) {
         return false;
      }

      public boolean onNotifySubscriptionDenied(String jid) {
         return false;
      }

      public void onNotify_ChatSessionListUpdate() {
      }

      public void onNotify_MUCGroupInfoUpdatedImpl(String groupId) {
      }

      public void onRemoveBuddy(String jid, int result) {
      }

      public void onSearchBuddyByKey(String key, int result) {
      }

      public void onSearchBuddyPicDownloaded(String jid) {
      }
   }
}
