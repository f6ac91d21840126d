// Stand-in for the native phone engine's line-manager event sink: holds listeners told when a
// line or a call on it changes.
package com.belrozo.videobox.sip.server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ISIPLineMgrEventSinkUI {
   private static final ISIPLineMgrEventSinkUI instance = new ISIPLineMgrEventSinkUI();

   public final List<a> listeners = new CopyOnWriteArrayList<>();

   public static ISIPLineMgrEventSinkUI getInstance() {
      return instance;
   }

   public interface a {
      default void OnLineUpdated(String lineId) {}
      default void OnLineCallItemUpdate(String lineCallId) {}
      default void OnLineCallItemTerminate(String lineCallId) {}
   }

   /** Listener with every event empty. */
   public static class b_2 implements a {
   }

   public void addListener(a listener) {
      if (listener != null && !listeners.contains(listener)) {
         listeners.add(listener);
      }
   }

   public void removeListener(a listener) {
      listeners.remove(listener);
   }

   public void OnLineUpdated(String lineId) {
      for (a l : listeners) l.OnLineUpdated(lineId);
   }

   public void OnLineCallItemUpdate(String lineCallId) {
      for (a l : listeners) l.OnLineCallItemUpdate(lineCallId);
   }

   public void OnLineCallItemTerminate(String lineCallId) {
      for (a l : listeners) l.OnLineCallItemTerminate(lineCallId);
   }
}
