package app.im.util;

import com.belrozo.videobox.sip.server.ISIPLineMgrAPI;
import com.belrozo.videobox.sip.server.ISIPLineMgrEventSinkUI;

/**
 * The phone lines of this user as the line manager reports them: whether the line a call rings on
 * is registered, and the listeners for line events.
 */
public class BuddyManager {
   private static BuddyManager instance;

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
}
