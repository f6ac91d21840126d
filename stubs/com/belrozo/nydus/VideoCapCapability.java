// Stand-in for the video engine's description of one capture mode of a camera (VideoCapCapability).
package com.belrozo.nydus;

public class VideoCapCapability {
   public int width = 640;
   public int height = 480;
   public float minFps;
   public float maxFps = 30f;
   public int videoType;

   @Override
   public String toString() {
      return "VideoCapCapability{" + width + "x" + height + ", fps " + minFps + "-" + maxFps + ", type " + videoType + "}";
   }
}
