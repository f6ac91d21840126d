// Stand-in for the native meeting engine's annotation session (AnnotationSession): keeps the annotation
// state of one share in memory (started or not, tool, colour, line widths, attendee rights) and answers
// from it; it renders nothing itself and loads no native code.
package com.belrozo.videobox.conference.jni.annotation;

import java.util.*;
import android.graphics.*;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoWindowInfo;

public class AnnotationSession {
   public final HashMap<String, Object> values = new HashMap<>();
   /** The five palette colours (black, red, yellow, green, blue), used when no session is there to ask. */
   public static int[] a_4 = {0xFF000000, 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF0000FF};
   public boolean attendeeAnnotationDisabled;
   /** True from startAnnotation until stopAnnotation. */
   public boolean isAnnoStarted;
   /** The annotated area on the screen. */
   public Rect m_rcAnnotate = new Rect();
   public Bitmap snapshotOptions;
   /** The picture a snapshot is taken of (the shared content), or null. */
   public Bitmap snapshotSource;
   public AnnoToolType toolType = AnnoToolType.ANNO_TOOL_TYPE_NONE;
   /** True when a snapshot takes the share cache as it is. */
   public boolean useCacheSnapshot = true;
   public AnnoWindowInfo windowInfo = new AnnoWindowInfo();
   private int color = a_4[1];
   private final EnumMap<AnnoToolType, Integer> lineWidths = new EnumMap<>(AnnoToolType.class);

   public void startAnnotation() {
      isAnnoStarted = true;
      if (toolType == AnnoToolType.ANNO_TOOL_TYPE_NONE) {
         toolType = AnnoToolType.ANNO_TOOL_TYPE_PEN;
      }
   }
   public void stopAnnotation() {
      isAnnoStarted = false;
   }
   /** The palette. */
   public int[] f() {
      return a_4.clone();
   }
   public int getColor() {
      return color;
   }
   public void setColor(int color) {
      this.color = color;
   }
   public int getColorValue(int index) {
      return a_4[index];
   }
   /** A copy of the source picture, or null when there is none. */
   public Bitmap getSnapshotImpl(Bitmap source, Bitmap options) {
      return source == null || source.isRecycled() ? null : source.copy(Bitmap.Config.ARGB_8888, false);
   }
   public boolean isOpaque() {
      return isWhiteboard();
   }
   public boolean isWhiteboard() {
      return (Boolean) values.getOrDefault("whiteboard", false);
   }
   /** Sets the pen's line width. */
   public void t(int width) {
      setLineWidth(AnnoToolType.ANNO_TOOL_TYPE_PEN, width);
   }
   /** The line width of a tool. */
   public int h(AnnoToolType tool) {
      return getLineWidth(tool);
   }
   public boolean usesBlendCanvas() {
      return (Boolean) values.getOrDefault("usesBlendCanvas", false);
   }
   /** The line width set for the tool (2 until set). */
   public int getLineWidth(AnnoToolType tool) {
      Integer w = lineWidths.get(tool);
      return w == null ? 2 : w;
   }
   public void setLineWidth(AnnoToolType tool, int width) {
      lineWidths.put(tool, width);
   }
}
