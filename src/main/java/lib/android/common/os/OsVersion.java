package lib.android.common.os;

import android.os.Build;

/** The Android version the app runs on. */
public final class OsVersion {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private OsVersion() {
    }
}
