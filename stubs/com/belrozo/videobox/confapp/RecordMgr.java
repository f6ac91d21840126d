// Stand-in for the native meeting engine (RecordMgr): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class RecordMgr {
   public final HashMap<String, Object> values = new HashMap<>();
   public final ArrayList<String> calls = new ArrayList<>();
   public boolean canControlCMR() {
      return (Boolean) values.getOrDefault("canControlCMR", false);
   }
   public boolean canStartCMR() {
      return (Boolean) values.getOrDefault("canStartCMR", false);
   }
   public boolean isCMRInProgress() {
      return (Boolean) values.getOrDefault("cMRInProgress", false);
   }
   public boolean isCMRPaused() {
      return (Boolean) values.getOrDefault("cMRPaused", false);
   }
   public boolean isMyRecordIndicatorAvailable() {
      return (Boolean) values.getOrDefault("myRecordIndicatorAvailable", false);
   }
   public void pauseCMR() {
      calls.add("pauseCMR");
   }
   public boolean recordingMeetingOnCloud() {
      return (Boolean) values.getOrDefault("recordingMeetingOnCloud", false);
   }
   public boolean resumeCMR() {
      return (Boolean) values.getOrDefault("resumeCMR", false);
   }
   public void startCMR() {
      calls.add("startCMR");
   }
   public boolean stopRecord(boolean a0) {
      return (Boolean) values.getOrDefault("stopRecord", false);
   }
}
