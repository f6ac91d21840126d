// Stand-in for the native meeting engine (AttentionTrackEventSinkUI): the engine's hub for focus-tracking
// events; keeps its listeners and tells them each change the engine reports.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;

public class AttentionTrackEventSinkUI {
   private static AttentionTrackEventSinkUI instance;
   private final ArrayList<SimpleAttentionTrackEventSinkUIListener> listeners = new ArrayList<>();

   /** A listener that overrides only what it needs. */
   public static class SimpleAttentionTrackEventSinkUIListener {
      public void OnUserAttentionStatusChanged(int userId, boolean isAttentive) {
      }
   }

   public static synchronized AttentionTrackEventSinkUI getInstance() {
      if (instance == null) instance = new AttentionTrackEventSinkUI();
      return instance;
   }

   public void addListener(SimpleAttentionTrackEventSinkUIListener listener) {
      if (listener != null && !listeners.contains(listener)) {
         listeners.add(listener);
      }
   }

   public void removeListener(SimpleAttentionTrackEventSinkUIListener listener) {
      listeners.remove(listener);
   }

   /** What the engine calls when a user's focus state changes. */
   public void OnUserAttentionStatusChanged(int userId, boolean isAttentive) {
      for (SimpleAttentionTrackEventSinkUIListener l : new ArrayList<>(listeners)) {
         l.OnUserAttentionStatusChanged(userId, isAttentive);
      }
   }
}
