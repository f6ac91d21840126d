// Stand-in for the meeting SDK's meeting helper: answers from the engine stand-in whether the SDK is in a
// connected meeting.
package us.zoom.internal.jni.helper;

import com.belrozo.videobox.confapp.ConfMgr;

public class ZoomMeetingSDKMeetingHelper {
   private static final ZoomMeetingSDKMeetingHelper instance = new ZoomMeetingSDKMeetingHelper();

   public static ZoomMeetingSDKMeetingHelper a() {
      return instance;
   }

   /** Whether I am in a connected meeting. */
   public boolean b() {
      return ConfMgr.getInstance().isConfConnected();
   }
}
