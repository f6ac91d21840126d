// Stand-in for the native meeting engine (GLImage): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class GLImage {
   public final HashMap<String, Object> values = new HashMap<>();
   public final ArrayList<String> calls = new ArrayList<>();
   public void onCreate() {
      calls.add("onCreate");
   }
   public void setBackground(Bitmap a0, int a1) {
      values.put("background", a0);
   }
   public void setUnitName(String a0) {
      values.put("unitName", a0);
   }
   public void setVideoScene(Object a0) {
      values.put("videoScene", a0);
   }
   public void setVisible(boolean a0) {
      values.put("visible", a0);
   }
   public void updateUnitInfo(RendererUnitInfo a0) {
      calls.add("updateUnitInfo");
   }
}
