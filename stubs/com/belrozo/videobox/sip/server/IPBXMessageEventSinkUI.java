// Stand-in for the native PBX SMS event sink: holds listeners and delivers the session events that
// IPBXMessageAPI raises.
package com.belrozo.videobox.sip.server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IPBXMessageEventSinkUI {
   private static final IPBXMessageEventSinkUI instance = new IPBXMessageEventSinkUI();

   public final List<a> listeners = new CopyOnWriteArrayList<>();

   public static IPBXMessageEventSinkUI getInstance() {
      return instance;
   }

   /** a: a session changed; b: a full sync finished; e: a session was created; f: a session was
    *  deleted; e(session, message): a message arrived. */
   public interface a {
      default void a(String sessionId) {}
      default void b() {}
      default void e(String sessionId) {}
      default void f(String sessionId) {}
      default void e(String sessionId, String messageId) {}
   }

   /** Listener with every event empty. */
   public static class b_2 implements a {
   }

   public void addListener(a listener) {
      if (listener != null && !listeners.contains(listener)) listeners.add(listener);
   }

   public void removeListener(a listener) {
      listeners.remove(listener);
   }

   void sessionUpdated(String sessionId) {
      for (a l : listeners) l.a(sessionId);
   }

   void fullSyncDone() {
      for (a l : listeners) l.b();
   }

   void sessionCreated(String sessionId) {
      for (a l : listeners) l.e(sessionId);
   }

   void sessionDeleted(String sessionId) {
      for (a l : listeners) l.f(sessionId);
   }

   void messageReceived(String sessionId, String messageId) {
      for (a l : listeners) l.e(sessionId, messageId);
   }
}
