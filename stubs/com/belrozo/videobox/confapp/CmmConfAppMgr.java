// Stand-in for the native meeting engine (CmmConfAppMgr): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;
import com.belrozo.videobox.confapp.CmmConfAppMgr.ConfAppItemHelper;

public class CmmConfAppMgr {
   public final HashMap<String, Object> values = new HashMap<>();
   public final ArrayList<String> calls = new ArrayList<>();
   public static class UserInfo {}
   public static class ConfAppItemHelper {}
   public String getConfAppDescriptionSummary() {
      Object v = values.get("confAppDescriptionSummary");
      return v == null ? null : (String) v;
   }
   public String getConfAppDescriptionTitle() {
      Object v = values.get("confAppDescriptionTitle");
      return v == null ? null : (String) v;
   }
   public List<ConfAppItemHelper> getConfAppItemHelpers(boolean a0) {
      return (List<ConfAppItemHelper>) values.get("confAppItemHelpers");
   }
   public boolean isConfAppListUpdated() {
      return (Boolean) values.getOrDefault("confAppListUpdated", false);
   }
   public boolean isTipShowed() {
      return (Boolean) values.getOrDefault("tipShowed", false);
   }
   public static boolean prepareForAnalysis(boolean a0) {
      return false;
   }
   public boolean requestConfAppList() {
      return (Boolean) values.getOrDefault("requestConfAppList", false);
   }
   public void setTipShowed(boolean a0) {
      values.put("tipShowed", a0);
   }
}
