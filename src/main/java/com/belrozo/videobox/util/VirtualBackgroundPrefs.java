package com.belrozo.videobox.util;

/** How long a chosen virtual background lasts: 1 all meetings (the default), 2 this meeting only. */
public final class VirtualBackgroundPrefs {
   public static final String KEY_LIFECYCLE = "virtual_background_lifecycle";

   private VirtualBackgroundPrefs() {
   }

   public static void saveSelectType(int type) {
      PreferenceUtil.saveIntValue(KEY_LIFECYCLE, type);
   }

   public static int loadSelectType() {
      return PreferenceUtil.readIntValue(KEY_LIFECYCLE, 1);
   }
}
