// Stand-in for the meeting SDK's custom events (disclaimers the meeting asks the app to show):
// listeners are kept and told when the engine side raises an event.
package us.zoom.internal.event;

import java.util.ArrayList;
import java.util.List;

public class SDKCustomEventHandler {
   private static final SDKCustomEventHandler instance = new SDKCustomEventHandler();
   private final List<SimpleSDKCustomEventHandlerListener> listeners = new ArrayList<>();

   public static SDKCustomEventHandler getInstance() {
      return instance;
   }

   public synchronized void addListener(SimpleSDKCustomEventHandlerListener l) {
      if (l != null && !listeners.contains(l)) {
         listeners.add(l);
      }
   }

   public synchronized void removeListener(SimpleSDKCustomEventHandlerListener l) {
      listeners.remove(l);
   }

   /** Raises an event by name (like "onArchiveDisclaimer") to every listener. */
   public void raise(String event) {
      List<SimpleSDKCustomEventHandlerListener> copy;
      synchronized (this) {
         copy = new ArrayList<>(listeners);
      }
      for (SimpleSDKCustomEventHandlerListener l : copy) {
         switch (event) {
            case "onArchiveDisclaimer": l.onArchiveDisclaimer(); break;
            case "onRecordingDisclaimer": l.onRecordingDisclaimer(); break;
            case "onLiveStreamDisclaimer": l.onLiveStreamDisclaimer(); break;
            case "onJoinWebinarAsPanelistDisclaimer": l.onJoinWebinarAsPanelistDisclaimer(); break;
            case "onAttendeePromoteReminder": l.onAttendeePromoteReminder(); break;
            default: break;
         }
      }
   }

   /** A listener that ignores every event; subclasses take the ones they want. */
   public static class SimpleSDKCustomEventHandlerListener {
      public void onArchiveDisclaimer() {}
      public void onRecordingReminder() {}
      public void onRecordingDisclaimer() {}
      public void onLiveStreamDisclaimer() {}
      public void onJoinWebinarAsPanelistDisclaimer() {}
      public void onAttendeePromoteReminder() {}
   }
}
