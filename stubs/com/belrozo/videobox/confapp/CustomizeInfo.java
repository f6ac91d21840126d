// Stand-in for the native meeting engine (CustomizeInfo): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class CustomizeInfo {
   public final HashMap<String, Object> values = new HashMap<>();
   public final ArrayList<String> calls = new ArrayList<>();
   public String getDescription() {
      Object v = values.get("description");
      return v == null ? null : (String) v;
   }
   public String getTitle() {
      Object v = values.get("title");
      return v == null ? null : (String) v;
   }
   public boolean isEmpty() {
      return (Boolean) values.getOrDefault("empty", false);
   }
   public void setType(int a0) {
      values.put("type", a0);
   }
}
