// Stand-in for the native meeting engine (AnnotationSession): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.conference.jni.annotation;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class AnnotationSession {
   public final HashMap<String, Object> values = new HashMap<>();
   public final ArrayList<String> calls = new ArrayList<>();
   public static int a_4;
   public int attendeeAnnotationDisabled;
   public int isAnnoStarted;
   public Rect m_rcAnnotate;
   public Bitmap snapshotOptions;
   public Bitmap snapshotSource;
   public com.belrozo.annotate.AnnoToolType toolType = com.belrozo.annotate.AnnoToolType.ANNO_TOOL_TYPE_NONE;
   public int useCacheSnapshot;
   public Object windowInfo;
   public int[] f() {
      return (int[]) values.get("f");
   }
   public int getColor() {
      Object v = values.get("color");
      return v == null ? 0 : (Integer) v;
   }
   public int getColorValue(int a0) {
      Object v = values.get("colorValue");
      return v == null ? 0 : (Integer) v;
   }
   public Bitmap getSnapshotImpl(Bitmap a0, Bitmap a1) {
      return (Bitmap) values.get("snapshotImpl");
   }
   public boolean isOpaque() {
      return (Boolean) values.getOrDefault("opaque", false);
   }
   public boolean isWhiteboard() {
      return (Boolean) values.getOrDefault("whiteboard", false);
   }
   public void t(int a0) {
      calls.add("t");
   }
   public boolean usesBlendCanvas() {
      return (Boolean) values.getOrDefault("usesBlendCanvas", false);
   }
   private final java.util.EnumMap<com.belrozo.annotate.AnnoToolType, Integer> lineWidths = new java.util.EnumMap<>(com.belrozo.annotate.AnnoToolType.class);
   /** The line width set for the tool (2 until set). */
   public int getLineWidth(com.belrozo.annotate.AnnoToolType tool) {
      Integer w = lineWidths.get(tool);
      return w == null ? 2 : w;
   }
   public void setLineWidth(com.belrozo.annotate.AnnoToolType tool, int width) {
      lineWidths.put(tool, width);
   }
}
