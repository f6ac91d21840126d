package com.belrozo.videobox.util;

/** How video fills its tile (0 = fit the whole picture, 1 = fill and crop), kept in the preferences. */
public final class AspectModeUtil {
    public static final String PREF_KEY = "video_aspect_mode";

    private AspectModeUtil() {
    }

    public static int getAspectMode() {
        return PreferenceUtil.readIntValue(PREF_KEY, 0);
    }
}
