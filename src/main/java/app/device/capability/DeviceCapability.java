/*
 * Decides, once per process, whether the device may use the feature tracked by vbSupported, and
 * picks three quality numbers from a CPU class. computeVbSupport runs a chain of checks on ABI,
 * core count, GPU name, chipset, memory, API level and manufacturer. It reads the GPU string and
 * cached counts from GpuInfo and stores its verdict in vbSupported, so later calls skip the work.
 * getMaxQuality fills the quality fields lazily through applyQualityTier. Every public entry point
 * except applyQualityTier refuses to run off the main thread, which keeps those calls' use of the
 * unsynchronized static fields on one thread.
 */
package app.device.capability;

import android.os.Build;

import com.belrozo.videobox.mainboard.Mainboard;

import app.enums.DeviceModelRanks;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.AppUtils.AndroidUtils;
import app.util2.DeviceQuirks;
import app.util2.DeviceUtils;
import app.util2.AppUtils;

import us.zoom.androidlib.util.ZMLog;

public final class DeviceCapability {
    /**
     * Cached verdict: -1 means not yet computed, 1 supported, 0 not supported; only
     * computeVbSupport sets it.
     */
    public static int vbSupported;
    public static int vbChecked;
    /**
     * Quality values for the current CPU tier, -1 until applyQualityTier runs; getMaxQuality
     * treats qualityMid at -1 as its not-set marker.
     */
    public static int qualityLow;
    public static int qualityMid;
    public static int qualityHigh;

    static {
        vbSupported = -1;
        vbChecked = -1;
        qualityLow = -1;
        qualityMid = -1;
        qualityHigh = -1;
    }

    /**
     * Overwrites all three quality fields from the rank DeviceModelRanks.ordinal gives for
     * cpuClass; ranks 1 and 2 have their own tables, and every other rank falls to the default
     * table of 50, 100 and 800.
     */
    public static void applyQualityTier(int cpuClass) {
        switch (DeviceModelRanks.ordinal(cpuClass)) {
            case 1:
                qualityLow = 100;
                qualityMid = 200;
                qualityHigh = 100;
                return;
            case 2:
                qualityLow = 75;
                qualityMid = 150;
                qualityHigh = 250;
                return;
            default:
                qualityLow = 50;
                qualityMid = 100;
                qualityHigh = 800;
                return;
        }
    }

    /**
     * Main thread only. While no GPU string is known it returns false without caching anything, so
     * a call after GpuInfo.detectGpuInfo has run can still succeed; once a GPU string exists, the
     * result is computed a single time and kept in vbSupported.
     */
    public static boolean computeVbSupport() {
        if (!AndroidUtils.isMainThread()) {
            throw new RuntimeException("called from wrong thread");
        } else if (GpuInfo.getGpuVersion() == null) {
            return false;
        } else {
            if (vbSupported == -1) {
                boolean isSupported2 = false;
                Mainboard mb = Mainboard.getMainboard();
                // Throws instead of guessing when the mainboard is absent or not initialized,
                // which leaves vbSupported at -1.
                if (mb == null || !mb.isInitialized()) {
                    throw new IllegalStateException("isABISupportVB: mainboard == null || !mainboard.isInitialized()");
                } else if ("arm64-v8a".equals(mb.getCurrentABI())) {
                    String gpuVersion = GpuInfo.getGpuVersion();
                    int cpuCoreNumber = GpuInfo.cpuCoreCount;
                    // Core count here and memory size below are probed once and shared through
                    // GpuInfo's static fields.
                    if (cpuCoreNumber == -1) {
                        cpuCoreNumber = DeviceUtils.countCpus();
                        GpuInfo.cpuCoreCount = cpuCoreNumber;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("gpuVersion=");
                    sb.append(gpuVersion == null ? "" : gpuVersion);
                    ZMLog.f("ZmDeviceCapabilities", sb.toString());
                    ZMLog.f("ZmDeviceCapabilities", "cpuCoreNumber=" + cpuCoreNumber);
                    boolean isSupported = false;
                    // With fewer than 8 cores or an empty GPU string, all GPU checks are skipped
                    // and isSupported stays false.
                    if (cpuCoreNumber >= 8 && !AppUtils.isEmpty(gpuVersion)) {
                        String lowerCase = gpuVersion.toLowerCase();
                        if (lowerCase.contains("adreno")) {
                            int result = AppUtils.getFirstNumber(gpuVersion);
                            // Only the first number in the string counts: 540 passes, and so does
                            // anything from 615 up, while 530 or 610 fail.
                            isSupported = result == 540 || result >= 615;
                        } else if (lowerCase.contains("mali")) {
                            // Mali GPUs qualify only on recent Exynos or Kirin chipsets
                            Matcher m = Pattern.compile("[gG][0-9]+").matcher(gpuVersion);
                            // For a name containing Mali-G76 the regex finds G76, and its number
                            // 76 clears the floor of 72; a Mali name with no G number fails here.
                            if (m.find() && AppUtils.getFirstNumber(m.group()) >= 72) {
                                String[] boards = {Build.BOARD, Build.HARDWARE};
                                // Build.BOARD is checked before Build.HARDWARE, and the first
                                // entry that names exynos or kirin decides the result; if neither
                                // does, isSupported stays false.
                                for (int i = 0; i < 2; i++) {
                                    String board = boards[i];
                                    if (board.toLowerCase().contains("exynos")) {
                                        int result = AppUtils.getFirstNumber(board);
                                        // Each band of a thousand Exynos numbers has its own
                                        // minimum. For example, exynos9820 falls in the last band
                                        // and passes because 9820 >= 9810, while exynos980 is in
                                        // the first band and fails because 980 < 990.
                                        if (result < 1000) {
                                            isSupported = result >= 990;
                                        } else if (result < 2000) {
                                            isSupported = result >= 1080;
                                        } else if (result < 3000) {
                                            isSupported = result >= 2100;
                                        } else {
                                            isSupported = result >= 9810;
                                        }
                                        break;
                                    }
                                    if (board.toLowerCase().contains("kirin")) {
                                        isSupported = AppUtils.getFirstNumber(board) >= 980;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (isSupported) {
                        int totalMemSize = GpuInfo.totalMemory;
                        if (totalMemSize == -1) {
                            totalMemSize = DeviceUtils.getMemTotal();
                            GpuInfo.totalMemory = totalMemSize;
                        }
                        ZMLog.f("ZmDeviceCapabilities", "totalMemSize=" + totalMemSize);
                        // Past the GPU test, the device also needs getMemTotal to report at least
                        // 3145728 and an API level of at least 26.
                        if (totalMemSize >= 3145728 && AndroidUtils.isApiAtLeast26()) {
                            String str = Build.MANUFACTURER;
                            if (str == null) {
                                str = "";
                            }
                            // The manufacturer is trimmed and lower-cased before the lookup; a
                            // missing entry and a false value both leave the device unsupported.
                            Boolean vendorSupported = DeviceQuirks.supportedManufacturers.get(str.trim().toLowerCase());
                            if (vendorSupported != null && vendorSupported.booleanValue()) {
                                isSupported2 = true;
                            }
                        }
                    }
                }
                // Once stored here, later calls return the cached value directly without repeating
                // the chain.
                vbSupported = isSupported2 ? 1 : 0;
            }
            return vbSupported == 1;
        }
    }

    /**
     * Same thread guard as computeVbSupport, which checks again before it computes anything.
     */
    public static boolean isVbSupported() {
        if (AndroidUtils.isMainThread()) {
            return computeVbSupport();
        }
        throw new RuntimeException("called from wrong thread");
    }

    /**
     * Main thread only. The first call derives the tier from DeviceUtils.getCpuClass, then the
     * cached middle value is returned, for example 150 for rank 2.
     */
    public static int getMaxQuality() {
        if (AndroidUtils.isMainThread()) {
            if (qualityMid == -1) {
                applyQualityTier(DeviceUtils.getCpuClass());
            }
            return qualityMid;
        }
        throw new RuntimeException("called from wrong thread");
    }
}
