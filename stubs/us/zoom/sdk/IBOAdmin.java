// Stand-in for the meeting SDK's breakout admin helper (host side, us.zoom.sdk facade).
package us.zoom.sdk;

public interface IBOAdmin {
   boolean startBO();

   boolean stopBO();
}
