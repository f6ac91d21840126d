// Stand-in for the meeting SDK's bridge to the engine: the current meeting's context and myself.
package us.zoom.internal.jni.helper;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

public class ZoomMeetingSDKBridgeHelper {
   private static final ZoomMeetingSDKBridgeHelper instance = new ZoomMeetingSDKBridgeHelper();

   public static ZoomMeetingSDKBridgeHelper a() {
      return instance;
   }

   /** The context of the meeting I am in, or null. */
   public CmmConfContext b() {
      return ConfMgr.getInstance().getConfContext();
   }

   /** Myself in the meeting, or null. */
   public CmmUser e() {
      return ConfMgr.getInstance().getMyself();
   }
}
