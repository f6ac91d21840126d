// Stand-in for the native meeting engine (InterpretationMgr): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;
import android.widget.*;

public class InterpretationMgr {
   public final HashMap<String, Object> values = new HashMap<>();
   public int[] getAvailableInterpreteLansList() {
      return (int[]) values.get("availableInterpreteLansList");
   }
   public ConfAppProtos.CustomInterpreteLanInfo getInterpreteLanDetailByIntID(int a0) {
      // the languages the host started interpretation into, by their id
      Map<Integer, ConfAppProtos.CustomInterpreteLanInfo> languages = (Map<Integer, ConfAppProtos.CustomInterpreteLanInfo>) values.get("languages");
      if (languages != null) {
         return languages.get(a0);
      }
      return (ConfAppProtos.CustomInterpreteLanInfo) values.get("interpreteLanDetailByIntID");
   }
   public int getParticipantActiveLan() {
      Object v = values.get("participantActiveLan");
      return v == null ? 0 : (Integer) v;
   }
   public boolean isInterpretationEnabled() {
      return (Boolean) values.getOrDefault("interpretationEnabled", false);
   }
   public boolean isInterpretationStarted() {
      return (Boolean) values.getOrDefault("interpretationStarted", false);
   }
   public boolean isInterpreter() {
      return (Boolean) values.getOrDefault("interpreter", false);
   }
   public boolean isOriginalAudioChannelEnabled() {
      return (Boolean) values.getOrDefault("originalAudioChannelEnabled", false);
   }
   public void setIcon(TextView a0, String a1) {
      values.put("icon", a0);
   }
   public void setOriginalAudioChannelEnable(boolean a0) {
      values.put("originalAudioChannelEnabled", a0);
   }
   public void setParticipantActiveLan(int a0) {
      values.put("participantActiveLan", a0);
   }
}
