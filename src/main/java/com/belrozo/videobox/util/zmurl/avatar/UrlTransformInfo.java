package com.belrozo.videobox.util.zmurl.avatar;

/**
 * How an avatar loaded from a URL is reshaped: its shape (UrlTransformation.SHAPE_*), the colour
 * behind it, its size in pixels and a scale applied to that size; off unless enabled.
 */
public class UrlTransformInfo {
   private final int shape;
   private final int color;
   private final int size;
   private final float scale;
   private final boolean enabled;

   public UrlTransformInfo(int shape, int color, int size, float scale, boolean enabled) {
      this.shape = shape;
      this.color = color;
      this.size = size;
      this.scale = scale;
      this.enabled = enabled;
   }

   public int getShape() {
      return shape;
   }

   public int getColor() {
      return color;
   }

   public int getSize() {
      return size;
   }

   public float getScale() {
      return scale;
   }

   public boolean isEnabled() {
      return enabled;
   }
}
