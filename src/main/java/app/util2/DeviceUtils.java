/*
 * Gathers hardware facts: the CPU count and frequencies from sysfs, the memory total from
 * /proc/meminfo, and system features from PackageManager. getCpuClass folds the first three into a
 * class that it computes once and stores in the static cpuClass. Feature queries go through
 * cachedHasFeature, which keeps each successful answer in featureCache for the life of the
 * process. Read failures become -1, 0 or an empty string, and getCpuClass replaces these with
 * defaults so that it still yields a class.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.regex.Pattern;
import app.common.util.CommonUtils;

import app.util.AppUtils.AndroidUtils;
import us.zoom.androidlib.util.ZMLog;

public class DeviceUtils {
    // Class of device: 1 means not yet determined, 4 is the weakest, and 2 is the strongest
    public static int cpuClass = 1;
    /**
     * Keyed by feature name only, not by Context, so a value stored from one context answers later
     * calls made with any other.
     */
    public static final HashMap<String, Boolean> featureCache = new HashMap<>();

    /**
     * Counts only entries named "cpu" followed by digits, so entries such as cpufreq are skipped.
     * Returns -1 when the directory is missing, the listing is null or an exception occurs.
     */
    public static int countCpus() {
        File cpuDir = new File("/sys/devices/system/cpu");

        try {
            if (!cpuDir.isDirectory()) {
                return -1;
            }

            String[] fileList = cpuDir.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return Pattern.compile("cpu(\\d+)").matcher(name).matches();
                }
            });
            return null != fileList ? fileList.length : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * type selects the file: 0 for the current frequency, 1 for the minimum and 2 for the maximum;
     * any other type returns 0 without reading. An empty file also yields 0, and a missing file or
     * unparsable text yields 0 after logging.
     */
    public static int readCpuFrequency(int cpuNo, int type) {
        int freq = 0;
        String path = CommonUtils.concatWithInt("/sys/devices/system/cpu/cpu", cpuNo);
        if (type == 0) {
            path = CommonUtils.concatStrings(path, "/cpufreq/scaling_cur_freq");
        } else if (type == 1) {
            path = CommonUtils.concatStrings(path, "/cpufreq/cpuinfo_min_freq");
        } else {
            if (type != 2) {
                return freq;
            }

            path = CommonUtils.concatStrings(path, "/cpufreq/cpuinfo_max_freq");
        }

        File file = new File(path);

        try (FileReader fileReader = new FileReader(file);
             BufferedReader reader = new BufferedReader(fileReader)) {
            String line = reader.readLine();
            freq = line != null ? Integer.parseInt(line) : 0;
        } catch (Exception e) {
            ZMLog.b(DeviceUtils.class.getName(), e, "getCPUKernalFrequency failure");
        }

        return freq;
    }

    /**
     * Computed once; later calls return the stored value. Example: 8 CPUs, a highest maximum of
     * 2841600 and a memory total of 7900000 give 2 on API 26 or later; below API 26 the same
     * values fail the first test, pass the second and give 3.
     */
    public static int getCpuClass() {
        if (cpuClass != 1) {
            return cpuClass;
        }
        int cpuNum = countCpus();
        // A -1 count becomes 4 for the thresholds below, but the frequency loop takes its own
        // count and reads nothing when that count is -1.
        if (cpuNum == -1) {
            cpuNum = 4;
        }

        int maxCpuFreq = 0;
        int cpuNo = countCpus();
        if (cpuNo > 0) {
            for (int i = 0; i < cpuNo; ++i) {
                int freq = readCpuFrequency(i, 2);
                if (freq > maxCpuFreq) {
                    maxCpuFreq = freq;
                }
            }
        }

        // With no readable maximum frequency, 0 becomes 2000000, which exactly meets the second
        // threshold.
        if (maxCpuFreq <= 0) {
            maxCpuFreq = 2000000;
        }

        int totalMemory = getMemTotal();
        // -1 becomes 3000000, which is below the 3145728 that class 3 needs, so this case always
        // ends in class 4.
        if (totalMemory == -1) {
            totalMemory = 3000000;
        }

        if (AndroidUtils.isApiAtLeast26() && cpuNum >= 8 && maxCpuFreq >= 2600000 && totalMemory >= 7340032) {
            cpuClass = 2;
        } else if (cpuNum >= 4 && maxCpuFreq >= 2000000 && totalMemory >= 3145728) {
            cpuClass = 3;
        } else {
            cpuClass = 4;
        }

        return cpuClass;
    }
    /**
     * Returns the whole first line that contains key, not just its number; a missing key or a read
     * error yields the empty string. contains matches anywhere in the line, and getMemTotal passes
     * "MemTotal:" with its colon.
     */
    public static String readMemInfo(String key) {
        try (FileReader fileReader = new FileReader("/proc/meminfo");
             BufferedReader reader = new BufferedReader(fileReader)) {
            String memLine;
            while ((memLine = reader.readLine()) != null) {
                if (memLine.contains(key)) {
                    return memLine;
                }
            }
            return "";
        } catch (Exception e) {
            ZMLog.a("ZmDeviceUtils", "getMemoryInfo: Exception " + e);
        }

        return "";
    }

    public static int getMemTotal() {
        String memTotalString = readMemInfo("MemTotal:");
        return AppUtils.getFirstNumber(memTotalString);
    }

    /**
     * A null PackageManager or an exception, including one raised for a null context, returns
     * defaultValue without caching it, so the next call asks the system again.
     */
    public static boolean cachedHasFeature(Context context, String feature, boolean defaultValue) {
        if (featureCache.containsKey(feature)) {
            return featureCache.get(feature);
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            if (null == packageManager) {
                return defaultValue;
            }

            boolean value = packageManager.hasSystemFeature(feature);
            featureCache.put(feature, value);
            return value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean hasBluetoothLe(Context context) {
        if (context == null) {
            return false;
        }

        return cachedHasFeature(context, "android.hardware.bluetooth_le", false);
    }

    /**
     * There is no null check here: a null context throws inside the try of cachedHasFeature and
     * yields false, unless the feature is already cached.
     */
    public static boolean hasTelephony(Context context) {
        return cachedHasFeature(context, "android.hardware.telephony", false);
    }

    public static boolean isTelevision(Context context) {
        if (context == null) {
            return false;
        }
        return cachedHasFeature(context, "android.hardware.type.television", false) || cachedHasFeature(context, "android.software.leanback", false);
    }

    /**
     * Both screen dimensions must reach 520 dp, so the result does not depend on orientation;
     * televisions are excluded even when their screens are large.
     */
    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }

        return UiUtils.pxToDp(context, UiUtils.getScreenHeight(context)) >= 520.0F &&
                UiUtils.pxToDp(context, UiUtils.getScreenWidth(context)) >= 520.0F &&
                !isTelevision(context);
    }

    /**
     * Returns true both for a null context and when the feature lookup fails.
     */
    public static boolean hasTouchscreen(Context context) {
        return context == null ? true : cachedHasFeature(context, "android.hardware.touchscreen", true);
    }

    /** A Chromebook running this app. */
    public static boolean isChromebook(Context context) {
        return context != null && cachedHasFeature(context, "org.chromium.arc.device_management", false);
    }

    /** A large or extra-large screen, as the system classes it. */
    public static boolean isLargeScreen(Context context) {
        return context != null && UiUtils.isLargeScreen(context);
    }

    /** A device held away from the ear (no phone, or a tablet): meeting audio goes to the speaker. */
    public static boolean isSpeakerPreferredDevice(Context context) {
        // Short-circuits: a device without telephony skips the screen-size check in isTablet.
        return context != null && (!hasTelephony(context) || isTablet(context));
    }
}
