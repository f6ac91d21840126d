package us.zoom.androidlib.util;

import android.graphics.Color;
import android.graphics.Typeface;

/** How captions look: text, background and window colours, edge type and colour, typeface. */
public final class CaptionStyleCompat {

   public static final int EDGE_TYPE_NONE = 0;

   public final int foregroundColor;
   public final int backgroundColor;
   public final int windowColor;
   public final int edgeType;
   public final int edgeColor;
   public final Typeface typeface;

   public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor, int edgeType,
                             int edgeColor, Typeface typeface) {
      this.foregroundColor = foregroundColor;
      this.backgroundColor = backgroundColor;
      this.windowColor = windowColor;
      this.edgeType = edgeType;
      this.edgeColor = edgeColor;
      this.typeface = typeface;
   }

   /** White text on black, no window colour and no edge: the style when the user set none. */
   public static CaptionStyleCompat getDefaultStyle(android.content.Context context) {
      return new CaptionStyleCompat(Color.WHITE, Color.BLACK, Color.TRANSPARENT, EDGE_TYPE_NONE,
            Color.WHITE, null);
   }
}
