// Stand-in for the meeting SDK's placement of a video unit in a video view, in percent.
package us.zoom.sdk;

public class MobileRTCVideoUnitRenderInfo {
   public int xPercent;
   public int yPercent;
   public int widthPercent;
   public int heightPercent;
   /** Aspect mode. */
   public int f;

   public MobileRTCVideoUnitRenderInfo(int xPercent, int yPercent, int widthPercent, int heightPercent) {
      this.xPercent = xPercent;
      this.yPercent = yPercent;
      this.widthPercent = widthPercent;
      this.heightPercent = heightPercent;
   }
}
