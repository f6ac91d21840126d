// Stand-in for the native meeting engine (AttentionTrackEventSinkUI): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class AttentionTrackEventSinkUI {
   public final HashMap<String, Object> values = new HashMap<>();
   public final ArrayList<String> calls = new ArrayList<>();
   public static class SimpleAttentionTrackEventSinkUIListener {}
   public void addListener(SimpleAttentionTrackEventSinkUIListener a0) {
      calls.add("addListener");
   }
   private static AttentionTrackEventSinkUI instance;
   public static synchronized AttentionTrackEventSinkUI getInstance() {
      if (instance == null) instance = new AttentionTrackEventSinkUI();
      return instance;
   }
   public void removeListener(SimpleAttentionTrackEventSinkUIListener a0) {
      calls.add("removeListener");
   }
}
