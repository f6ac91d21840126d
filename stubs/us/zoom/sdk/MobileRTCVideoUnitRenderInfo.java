// Stand-in for the meeting SDK's placement of a video unit in a video view, in percent (the rectangle of
// its base, the share placement ShareVideoUnit), with its border and aspect mode.
package us.zoom.sdk;

import meeting.api.ShareVideoUnit;

public class MobileRTCVideoUnitRenderInfo extends ShareVideoUnit {
   /** Whether the unit's border shows. */
   public boolean e;
   /** Aspect mode. */
   public int f;

   public MobileRTCVideoUnitRenderInfo(int xPercent, int yPercent, int widthPercent, int heightPercent) {
      super(xPercent, yPercent, widthPercent, heightPercent);
   }
}
