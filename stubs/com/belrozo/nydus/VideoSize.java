// Stands in for the native media library's video size value (width and height in pixels).
package com.belrozo.nydus;

public class VideoSize {
   public int width;
   public int height;

   public VideoSize(int width, int height) {
      this.width = width;
      this.height = height;
   }
}
