// Stand-in for the meeting SDK's API protector, which checks that the app holds the SDK rights
// for a call (its licence). This stand-in grants none: every check is refused.
package us.zoom.internal.jni.helper;

import java.util.ArrayList;
import java.util.List;

public class ZoomMeetingSDKProtectorHelper {
   private static final ZoomMeetingSDKProtectorHelper instance = new ZoomMeetingSDKProtectorHelper();

   /** The calls that were checked (class.method), in order. */
   public final List<String> checked = new ArrayList<>();

   public static ZoomMeetingSDKProtectorHelper a() {
      return instance;
   }

   public synchronized boolean a(String key) {
      checked.add(key);
      return false;
   }
}
