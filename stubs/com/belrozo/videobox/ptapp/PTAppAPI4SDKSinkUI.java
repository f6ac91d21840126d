// Stand-in for the main-process engine's calls into the SDK (minimal: listeners for an expired auth
// identity; nothing reports one here).
package com.belrozo.videobox.ptapp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.androidlib.util.IListener;

public class PTAppAPI4SDKSinkUI {
   public interface IPTAppAPI4SDKSinkUIListener extends IListener {
      void onAuthIdentityExpired();
   }

   private static final PTAppAPI4SDKSinkUI INSTANCE = new PTAppAPI4SDKSinkUI();
   private final List<IPTAppAPI4SDKSinkUIListener> listeners = new CopyOnWriteArrayList<>();

   public static PTAppAPI4SDKSinkUI getInstance() {
      return INSTANCE;
   }

   public void addListener(IPTAppAPI4SDKSinkUIListener listener) {
      if (!listeners.contains(listener)) listeners.add(listener);
   }

   public void removeListener(IPTAppAPI4SDKSinkUIListener listener) {
      listeners.remove(listener);
   }
}
