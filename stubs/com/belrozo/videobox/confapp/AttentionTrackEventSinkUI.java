// Stand-in for the native meeting engine (AttentionTrackEventSinkUI): the engine's hub for focus-tracking
// events; nothing here reports a focus change, so its listeners are not kept.
package com.belrozo.videobox.confapp;

public class AttentionTrackEventSinkUI {
   private static AttentionTrackEventSinkUI instance;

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
   }

   public void removeListener(SimpleAttentionTrackEventSinkUIListener listener) {
   }
}
