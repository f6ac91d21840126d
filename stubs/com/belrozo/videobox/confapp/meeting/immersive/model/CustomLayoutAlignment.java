// Stand-in for the engine's immersive layout alignment bits: x in the low 16 bits
// (1 left, 2 right, 4 center), y in the high ones (65536 top, 131072 bottom, 262144 center).
package com.belrozo.videobox.confapp.meeting.immersive.model;

public final class CustomLayoutAlignment {
   public static int getXAlignment(int alignment) {
      return alignment & 0xffff;
   }

   public static int getYAlignment(int alignment) {
      return alignment & 0xffff0000;
   }
}
