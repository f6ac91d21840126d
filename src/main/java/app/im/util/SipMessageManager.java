package app.im.util;

import android.text.TextUtils;

import com.belrozo.videobox.sip.server.IPBXMessageAPI;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.belrozo.videobox.sip.server.IPBXMessageEventSinkUI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The app's entry to PBX SMS: the message service and store, the sessions in it, sessions started
 * on this device and not yet on the server ("local" ones), read marks and session listeners.
 */
public class SipMessageManager {
   private static SipMessageManager instance;

   /** Sessions started here whose first message is not sent yet. */
   public final Set<String> localSessionIds = new LinkedHashSet<>();

   public static synchronized SipMessageManager getInstance() {
      if (instance == null) {
         instance = new SipMessageManager();
      }
      return instance;
   }

   public static IPBXMessageAPI getMessageApi() {
      return IPBXMessageAPI.getInstance();
   }

   public static IPBXMessageDataAPI getMessageDataApi() {
      IPBXMessageAPI api = getMessageApi();
      return api == null ? null : api.e();
   }

   public static IPBXMessageSession getSessionById(String sessionId) {
      IPBXMessageDataAPI data = getMessageDataApi();
      return data == null || TextUtils.isEmpty(sessionId) ? null : data.getSessionById(sessionId);
   }

   /** The index-th session, newest activity first. */
   public static IPBXMessageSession getSessionAt(int index) {
      IPBXMessageDataAPI data = getMessageDataApi();
      return data == null ? null : data.getSessionByIndex(index);
   }

   public static int getSessionCount() {
      IPBXMessageDataAPI data = getMessageDataApi();
      return data == null ? 0 : data.getSessionCount();
   }

   /** The store holds this session. */
   public static boolean hasLocalSession(String sessionId) {
      return getSessionById(sessionId) != null;
   }

   /** A session begun on this device and not yet known to the server. */
   public boolean isLocalSession(String sessionId) {
      return sessionId != null && localSessionIds.contains(sessionId);
   }

   public boolean deleteLocalSession(String sessionId) {
      return localSessionIds.remove(sessionId);
   }

   /** Marks the session's messages read; fromPush tells it came from tapping a notification. */
   public static boolean markSessionAsRead(String sessionId, boolean fromPush) {
      IPBXMessageAPI api = getMessageApi();
      return api != null && !TextUtils.isEmpty(sessionId) && api.markSessionRead(sessionId, true);
   }

   public static void addListener(IPBXMessageEventSinkUI.a listener) {
      IPBXMessageEventSinkUI.getInstance().addListener(listener);
   }

   public static void removeListener(IPBXMessageEventSinkUI.a listener) {
      IPBXMessageEventSinkUI.getInstance().removeListener(listener);
   }
}
