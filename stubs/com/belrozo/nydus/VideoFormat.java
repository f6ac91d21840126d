// Stand-in for the video engine's frame format (VideoFormat): size, frame rate and the engine's
// pixel type of captured frames.
package com.belrozo.nydus;

public class VideoFormat {
   public int width;
   public int height;
   public float fps;
   public int videoType;

   @Override
   public String toString() {
      return "VideoFormat{" + width + "x" + height + "@" + fps + ", type " + videoType + "}";
   }
}
