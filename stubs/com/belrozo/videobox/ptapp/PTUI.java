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
}
