// Stand-in for the RTC conference service behind com.brivivel.liveswitch (the vendor library is not
// on Maven Central): joins, leaves and media switches are kept in memory and reported through
// LiveSwitchStateManager; nothing is sent or played. A gateway URL must be http(s) to be reached.
package com.brivivel.liveswitch;

import android.content.Context;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class LiveSwitchHelper {
   public static final MutableStateFlow<LiveSwitchState> stateChannel =
      StateFlowKt.MutableStateFlow(new LiveSwitchState(false, null, ConferenceState.Disconnected.INSTANCE));
   public static final MutableStateFlow<LiveSwitchError> errorsChannel =
      StateFlowKt.MutableStateFlow((LiveSwitchError) LiveSwitchError.None.INSTANCE);
   public static final MutableStateFlow<LiveSwitchEvent> eventsChannel =
      StateFlowKt.MutableStateFlow((LiveSwitchEvent) LiveSwitchEvent.None.INSTANCE);

   private static LiveSwitchStateManager stateManager;
   private static LiveSwitchConference joined;
   private static boolean camera = true;
   private static boolean microphone = true;
   private static boolean sound = true;

   private LiveSwitchHelper() {
   }

   public static synchronized void initialize(Context context) {
      if (stateManager != null) return;
      stateManager = new LiveSwitchStateManager(stateChannel, errorsChannel, eventsChannel);
      stateManager.onInitialized();
   }

   public static synchronized void join(LiveSwitchConference conference) {
      if (stateManager == null) return;
      stateManager.onConference(conference);
      String url = conference.getGatewayUrl();
      if (url == null || !(url.startsWith("https://") || url.startsWith("http://"))) {
         stateManager.onError(new LiveSwitchError.ConnectionFailed("gateway unreachable: " + url));
         stateManager.onConferenceState(ConferenceState.Disconnected.INSTANCE);
         return;
      }
      joined = conference;
      stateManager.onConferenceState(new ConferenceState.InConference(!microphone,
         java.util.Collections.emptyList(), null));
   }

   public static synchronized void leave() {
      if (stateManager == null) return;
      joined = null;
      stateManager.onConference(null);
   }

   public static synchronized void requestLeave() {
      if (stateManager == null) return;
      stateManager.onEvent(LiveSwitchEvent.LeaveRequested.INSTANCE);
   }

   public static synchronized void cleaError() {
      if (stateManager != null) stateManager.clearError();
   }

   public static synchronized void clearEvent() {
      if (stateManager != null) stateManager.clearEvent();
   }

   public static synchronized void setCamera(boolean enabled) {
      camera = enabled;
   }

   public static synchronized void setMicrophone(boolean enabled) {
      microphone = enabled;
      if (stateManager != null && joined != null) stateManager.onConferenceMuted(!enabled);
   }

   public static synchronized void setSound(boolean enabled) {
      sound = enabled;
   }

   /**
    * The other side's client (the callee's device) joining the conference this one is in: it is
    * added to the conference's users as a presenter. Nothing happens outside a conference.
    */
   public static synchronized void remoteJoin(String clientId, String name) {
      if (stateManager == null || joined == null) return;
      stateManager.onUserAdd(new LiveSwitchUser.LiveSwitchPresenter(clientId, name));
   }
}
