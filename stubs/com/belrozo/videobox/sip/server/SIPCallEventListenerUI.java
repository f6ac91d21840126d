// Stand-in for the native phone engine's call event sink: holds the registered listeners and
// delivers the events that ISIPCallAPI raises.
package com.belrozo.videobox.sip.server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SIPCallEventListenerUI {
   private static final SIPCallEventListenerUI instance = new SIPCallEventListenerUI();

   public final List<a> listeners = new CopyOnWriteArrayList<>();

   public static SIPCallEventListenerUI getInstance() {
      return instance;
   }

   /** Listener for call events; every event has an empty default. */
   public interface a {
      default void OnNewCallGenerate(String callId, int type) {}
      default void OnCallStatusUpdate(String callId, int status) {}
      default void OnCallTerminate(String callId, int reason) {}
      default void OnCallActionResult(String callId, int action, boolean result) {}
      default void OnChangeBargeEmergencyCallStatus(String callId, long state, int type) {}
      default void OnPBXUserStatusChange(int status) {}
      default void OnRequestDoneForQueryPBXUserInfo(boolean success) {}
      default void OnUserSettingsUpdated() {}
      /** A room near the user can take the call (hand-off offer). */
      default void OnRoomDetected(String callId, String roomName, String domain, String targetNumber, int handoffId) {}
      /** The account's PBX feature bits changed. */
      default void OnPBXFeatureOptionsChanged(java.util.List<com.belrozo.videobox.ptapp.PTAppProtos.CmmPBXFeatureOptionBit> options) {}
      default void OnRequestDoneForUpdatePBXFeatureOptions(boolean success, java.util.List<com.belrozo.videobox.ptapp.PTAppProtos.CmmPBXFeatureOptionBit> options) {}
   }

   /** Listener with every event empty, for overriding the ones needed. */
   public static class b_2 implements a {
      public void OnCallStatusUpdate(String callId, int status) {}
      public void OnCallTerminate(String callId, int reason) {}
      public void OnCallActionResult(String callId, int action, boolean result) {}
      public void OnUserCountryCodeUpdated() {}
      public void OnZPNSLoginStatus(int status) {}
   }

   public void addListener(a listener) {
      if (listener != null && !listeners.contains(listener)) {
         listeners.add(listener);
      }
   }

   public void removeListener(a listener) {
      listeners.remove(listener);
   }

   public void OnNewCallGenerate(String callId, int type) {
      for (a l : listeners) l.OnNewCallGenerate(callId, type);
   }

   public void OnCallStatusUpdate(String callId, int status) {
      for (a l : listeners) l.OnCallStatusUpdate(callId, status);
   }

   public void OnCallTerminate(String callId, int reason) {
      for (a l : listeners) l.OnCallTerminate(callId, reason);
   }

   public void OnCallActionResult(String callId, int action, boolean result) {
      for (a l : listeners) l.OnCallActionResult(callId, action, result);
   }

   public void OnChangeBargeEmergencyCallStatus(String callId, long state, int type) {
      for (a l : listeners) l.OnChangeBargeEmergencyCallStatus(callId, state, type);
   }

   public void OnPBXFeatureOptionsChanged(List<com.belrozo.videobox.ptapp.PTAppProtos.CmmPBXFeatureOptionBit> options) {
      for (a l : listeners) l.OnPBXFeatureOptionsChanged(options);
   }

   public void OnRoomDetected(String callId, String roomName, String domain, String targetNumber, int handoffId) {
      for (a listener : listeners) {
         listener.OnRoomDetected(callId, roomName, domain, targetNumber, handoffId);
      }
   }
}
