package app.conf.intent;

import com.belrozo.videobox.util.PreferenceUtil;

/**
 * Far-end camera control settings of this device: whether I turned off letting others control my
 * camera, and whether requests to control others' cameras are blocked.
 */
public final class CameraControlUtils {
   public static final String KEY_REMOTE_CONTROL_DISABLED = "camera_remote_control_disabled";
   public static final String KEY_REMOTE_CONTROL_BLOCKED = "camera_remote_control_blocked";

   private CameraControlUtils() {
   }

   public static boolean isRemoteControlDisabled() {
      return PreferenceUtil.readBooleanValue(KEY_REMOTE_CONTROL_DISABLED, false);
   }

   public static boolean isRemoteControlBlocked() {
      return PreferenceUtil.readBooleanValue(KEY_REMOTE_CONTROL_BLOCKED, false);
   }
}
