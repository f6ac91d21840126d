// Stand-in for the native meeting engine (ConfAppProtos): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class ConfAppProtos {
   public static class CmmAudioStatus {
      public final HashMap<String, Object> values = new HashMap<>();
      public long getAudiotype() {
         Object v = values.get("audiotype");
         return v == null ? 0L : (Long) v;
      }
      public boolean getIsMuted() {
         return (Boolean) values.getOrDefault("isMuted", false);
      }
      public boolean getIsTalking() {
         return (Boolean) values.getOrDefault("isTalking", false);
      }
   }
   public static class CmmVideoStatus {
      public final HashMap<String, Object> values = new HashMap<>();
      public int getCamFecc() {
         Object v = values.get("camFecc");
         return v == null ? 0 : (Integer) v;
      }
      public boolean getIsSending() {
         return (Boolean) values.getOrDefault("isSending", false);
      }
      public boolean getIsSource() {
         return (Boolean) values.getOrDefault("isSource", false);
      }
      public long getResolution() {
         Object v = values.get("resolution");
         return v == null ? 0L : (Long) v;
      }
      public int getVideoQuality() {
         Object v = values.get("videoQuality");
         return v == null ? 0 : (Integer) v;
      }
   }
   public static class CustomInterpreteLanInfo {
      public final HashMap<String, Object> values = new HashMap<>();
      public String getDisplayName() {
         Object v = values.get("displayName");
         return v == null ? null : (String) v;
      }
      public String getIconContent() {
         Object v = values.get("iconContent");
         return v == null ? null : (String) v;
      }
   }
   public static class VanityURLInfo {
      public final HashMap<String, Object> values = new HashMap<>();
      public long getMeetingNO() {
         Object v = values.get("meetingNO");
         return v == null ? 0L : (Long) v;
      }
      public boolean getSameAccount() {
         return (Boolean) values.getOrDefault("sameAccount", false);
      }
      public String getVanityURL() {
         Object v = values.get("vanityURL");
         return v == null ? null : (String) v;
      }
   }
   public static class VanityURLInfoList {
      public final HashMap<String, Object> values = new HashMap<>();
      public List<ConfAppProtos.VanityURLInfo> getVanityURLInfosList() {
         return (List<ConfAppProtos.VanityURLInfo>) values.get("vanityURLInfosList");
      }
   }
   public static class ConfAppItem {
      public final HashMap<String, Object> values = new HashMap<>();
      public String getName() {
         Object v = values.get("name");
         return v == null ? null : (String) v;
      }
      public String getId() {
         Object v = values.get("id");
         return v == null ? null : (String) v;
      }
      public String getLearnMoreLink() {
         Object v = values.get("learnMoreLink");
         return v == null ? null : (String) v;
      }
   }
}
