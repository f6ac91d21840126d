// Stand-in for the device-management policy reader (MdmPolicy): answers from the managed app
// restrictions that ZMMdmManager keeps (none on an unmanaged device), and locks the settings a policy sets.
package us.belrozo.mdm;

import android.os.Bundle;
import android.view.View;
import android.widget.Checkable;

public final class MdmPolicy {
   public static final String DISABLE_DEVICE_AUDIO = "disable_device_audio";
   public static final String DISABLE_VOIP = "disable_voip";
   public static final String MIRROR_MY_VIDEO = "mirror_my_video";
   public static final String HIDE_NO_VIDEO_USERS = "hide_no_video_users";
   public static final String SHOW_JOIN_LEAVE_TIP = "show_join_leave_tip";
   public static final String LOCK_DOMAIN_INPUT = "lock_domain_input";
   public static final String EXIT_ON_BACK = "exit_on_back";

   private MdmPolicy() {
   }

   private static Bundle restrictions() {
      Bundle b = ZMMdmManager.getInstance().getRestrictions();
      return b != null ? b : Bundle.EMPTY;
   }

   private static boolean isSet(String key) {
      return restrictions().containsKey(key);
   }

   private static boolean value(String key) {
      return restrictions().getBoolean(key, false);
   }

   public static boolean isDisableDeviceAudio() {
      return value(DISABLE_DEVICE_AUDIO);
   }

   public static boolean isVoipDisabled() {
      return value(DISABLE_VOIP);
   }

   public static boolean isMirrorPolicyConfigured() {
      return isSet(MIRROR_MY_VIDEO);
   }

   public static boolean isMirrorPolicyEnabled() {
      return value(MIRROR_MY_VIDEO);
   }

   public static boolean isNoVideoRestricted() {
      return isSet(HIDE_NO_VIDEO_USERS);
   }

   public static boolean isDomainInputLocked() {
      return value(LOCK_DOMAIN_INPUT);
   }

   public static boolean shouldExitOnBack() {
      return value(EXIT_ON_BACK);
   }

   /** A set policy fixes the setting: the box shows its value and cannot be changed. */
   private static void apply(String key, Checkable check, View option) {
      if (!isSet(key)) {
         return;
      }
      if (check != null) {
         check.setChecked(value(key));
      }
      if (option != null) {
         option.setEnabled(false);
      }
   }

   public static void applyNoVideoPolicy(Checkable check, View option) {
      apply(HIDE_NO_VIDEO_USERS, check, option);
   }

   public static void applyJoinLeavePolicy(Checkable check, View option) {
      apply(SHOW_JOIN_LEAVE_TIP, check, option);
   }
}
