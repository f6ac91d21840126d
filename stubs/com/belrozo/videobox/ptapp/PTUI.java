// Stand-in for the main-process engine's UI callback hub (minimal: SDK auth results).
package com.belrozo.videobox.ptapp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.androidlib.util.IListener;

public class PTUI {
   public interface ISDKAuthListener extends IListener {
      void onSDKAuth(int result);
   }

   private static final PTUI INSTANCE = new PTUI();
   private final List<ISDKAuthListener> sdkAuthListeners = new CopyOnWriteArrayList<>();

   public static PTUI getInstance() {
      return INSTANCE;
   }

   public void addSDKAuthListener(ISDKAuthListener listener) {
      if (!sdkAuthListeners.contains(listener)) sdkAuthListeners.add(listener);
   }

   public void removeSDKAuthListener(ISDKAuthListener listener) {
      sdkAuthListeners.remove(listener);
   }

   void notifySDKAuth(int result) {
      for (ISDKAuthListener listener : sdkAuthListeners) listener.onSDKAuth(result);
   }

   // ---- engine events (chat-input part): listeners of the main engine's app events

   /** The engine finished a version check and a newer version is ready. */
   public static final int EVENT_NEW_VERSION_READY = 24;
   /** The engine finished a version check and the installed version is the newest. */
   public static final int EVENT_NO_NEW_VERSION = 25;
   /** The version check could not reach the service. */
   public static final int EVENT_CHECK_VERSION_FAILED = 26;

   public interface IPTUIListener extends IListener {
      void onPTAppEvent(int eventId, long result);

      void onDataNetworkStatusChanged(boolean available);

      void onPTAppCustomEvent(int eventId, long result);
   }

   public static class SimplePTUIListener implements IPTUIListener {
      @Override
      public void onPTAppEvent(int eventId, long result) {
      }

      @Override
      public void onDataNetworkStatusChanged(boolean available) {
      }

      @Override
      public void onPTAppCustomEvent(int eventId, long result) {
      }

      public void onNumberCacheUpdated(java.util.Set<String> numbers) {
      }
   }

   private final List<IPTUIListener> ptuiListeners = new CopyOnWriteArrayList<>();

   public void addPTUIListener(IPTUIListener listener) {
      if (listener != null && !ptuiListeners.contains(listener)) ptuiListeners.add(listener);
   }

   public void removePTUIListener(IPTUIListener listener) {
      ptuiListeners.remove(listener);
   }

   /** What the engine does when an app event happens: every listener hears it. */
   public void dispatchPTAppEvent(int eventId, long result) {
      for (IPTUIListener listener : ptuiListeners) listener.onPTAppEvent(eventId, result);
   }

   /** What the engine does when the data network comes or goes. */
   public void dispatchDataNetworkStatusChanged(boolean available) {
      for (IPTUIListener listener : ptuiListeners) listener.onDataNetworkStatusChanged(available);
   }
}
