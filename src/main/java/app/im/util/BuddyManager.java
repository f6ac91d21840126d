package app.im.util;

import com.belrozo.videobox.ptapp.PTAppProtos;

import java.util.LinkedHashMap;

import app.sip.emergency.SipCallInfo;

import com.belrozo.videobox.sip.server.ISIPLineMgrAPI;
import com.belrozo.videobox.sip.server.ISIPLineMgrEventSinkUI;

/**
 * The phone lines of this user as the line manager reports them: whether the line a call rings on
 * is registered, and the listeners for line events.
 */
public class BuddyManager {
   private static BuddyManager instance;

   /** The shared-line users by user id (this user first), loaded from the line manager on demand. */
   public final LinkedHashMap<String, SipUserInfo> users = new LinkedHashMap<>();
   /** Line call id to the id of the user whose line carries it. */
   public final LinkedHashMap<String, String> callUserIds = new LinkedHashMap<>();
   /** Calls parked on the PBX, by call id. */
   public final LinkedHashMap<String, SipCallInfo> parkedCalls = new LinkedHashMap<>();

   private final ISIPLineMgrEventSinkUI.a lineCallListener = new ISIPLineMgrEventSinkUI.b_2() {
      @Override
      public void OnLineCallItemUpdate(String lineCallId) {
         PTAppProtos.CmmSIPLineCallItem item = getSipLineMgr().lineCalls.get(lineCallId);
         if (item != null) {
            callUserIds.put(lineCallId, item.getUserID());
         }
      }

      @Override
      public void OnLineCallItemTerminate(String lineCallId) {
         callUserIds.remove(lineCallId);
      }

      @Override
      public void OnLineUpdated(String lineId) {
         refreshBuddies();
      }
   };

   public BuddyManager() {
      for (PTAppProtos.CmmSIPLineCallItem item : getSipLineMgr().lineCalls.values()) {
         callUserIds.put(item.getLineCallID(), item.getUserID());
      }
      addLineEventSink(lineCallListener);
   }

   public static synchronized BuddyManager getInstance() {
      if (instance == null) {
         instance = new BuddyManager();
      }
      return instance;
   }

   public static ISIPLineMgrAPI getSipLineMgr() {
      return ISIPLineMgrAPI.getInstance();
   }

   /** The line the pushed call rings on is registered, so the engine can take the call. */
   public static boolean isLineReady(CallInfo2 callItem) {
      if (callItem == null) {
         return false;
      }
      ISIPLineMgrAPI lineMgr = getSipLineMgr();
      return lineMgr != null && lineMgr.isLineRegistered(callItem.getToLineId());
   }

   public static void addLineEventSink(ISIPLineMgrEventSinkUI.a listener) {
      ISIPLineMgrEventSinkUI.getInstance().addListener(listener);
   }

   public static void removeLineEventSink(ISIPLineMgrEventSinkUI.a listener) {
      ISIPLineMgrEventSinkUI.getInstance().removeListener(listener);
   }

   /** The call on a shared line with this line call id, as the line manager reports it now. */
   public CallItemInfo getCallItemInfo(String lineCallId) {
      if (lineCallId == null) {
         return null;
      }
      PTAppProtos.CmmSIPLineCallItem item = getSipLineMgr().lineCalls.get(lineCallId);
      return item == null ? null : new CallItemInfo(item);
   }

   /** Drops the loaded users, so the next list build reads them again from the line manager. */
   public void refreshBuddies() {
      users.clear();
   }
}
