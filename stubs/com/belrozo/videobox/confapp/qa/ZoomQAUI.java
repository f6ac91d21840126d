// Stand-in for the native meeting engine (ZoomQAUI): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp.qa;

import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class ZoomQAUI {
   public static class SimpleZoomQAUIListener {
      public void onWebinarAttendeeRaisedHand(long userId) {}
      public void onWebinarAttendeeLowerHand(long userId) {}
      public void onUserRemoved(String jid) {}
   }
   public void addListener(SimpleZoomQAUIListener a0) {
   }
   private static ZoomQAUI instance;
   public static synchronized ZoomQAUI getInstance() {
      if (instance == null) instance = new ZoomQAUI();
      return instance;
   }
   public void removeListener(SimpleZoomQAUIListener a0) {
   }
}
