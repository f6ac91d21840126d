// Stand-in for the meeting SDK's texts and icons of its meeting notification (us.zoom.sdk facade).
package us.zoom.sdk;

public class CustomizedNotificationData {
   /** Title string id. */
   public int a;
   /** Message string id. */
   public int b;
   /** Large icon id. */
   public int c;
   /** Small icon id. */
   public int d;
   /** Colour. */
   public int e;
   /** Small icon id for Lollipop and later. */
   public int f;
}
