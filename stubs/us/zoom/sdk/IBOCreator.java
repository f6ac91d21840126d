// Stand-in for the meeting SDK's breakout creator helper (host side, us.zoom.sdk facade).
package us.zoom.sdk;

public interface IBOCreator {
   /** Returns the new room's id. */
   String createBO(String name);

   boolean assignUserToBO(long userId, String boId);
}
