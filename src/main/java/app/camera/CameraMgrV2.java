/*
 * Mirrors the legacy manager for the camera2 API: capabilities come from each camera's
 * CameraCharacteristics rather than from opening the device, and are cached in static state shared
 * by all callers. loadAndSaveCameraCapabilities walks the cached camera list and commits only when
 * every camera yields capabilities. It then sets capabilitiesLoaded, so later loads do nothing
 * until resetCameraCapability runs. onCameraPlugInOrOut resets, reloads and then notifies
 * listeners of removed and added cameras. Lookups by ID, size queries and torch control are thin
 * wrappers around the camera list and the system CameraManager.
 */
package app.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Range;
import android.util.Size;
import android.util.SparseIntArray;

import app.camera2.AppContext2;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.nydus.VideoCapCapability;
import com.belrozo.nydus.VideoCapDevicesNotifier;
import com.belrozo.nydus.camera.CameraListChangedEntity;
import com.belrozo.nydus.camera.CameraV2ListEntity;
import com.belrozo.nydus.camera.ZMCameraCharacteristic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util2.AppUtils;

import us.zoom.androidlib.util.ZMLog;

/**
 * The camera2 classes used here exist from API level 21 on.
 */
@TargetApi(21)
public class CameraMgrV2 {
    // Supported formats for nydus.
    public final static SparseIntArray supportedFormats = new SparseIntArray();
    static {
        // Only YUV_420_888 is registered, so getCapability finds a usable format only if the
        // camera lists it among its outputs.
        supportedFormats.append(ImageFormat.YUV_420_888, 1);
    }

    /**
     * Fallback single entry of 640x480 at 1 to 30 fps, set up in the static block below.
     */
    public static final VideoCapCapability[] defaultCapabilities = new VideoCapCapability[] {new VideoCapCapability()};
    /**
     * Used when a camera reports no AE target fps ranges; camera2 ranges are in plain frames per
     * second, unlike the legacy scaled form.
     */
    public static final Range<Integer> defaultFpsRange = new Range<Integer>(1, 30);

    /**
     * Maps a camera ID to its capability array; it is replaced as a whole on a successful load and
     * read by getCapabilities.
     */
    public static HashMap<String, VideoCapCapability[]> capabilitiesByCamera = new HashMap<>();

    public static CameraV2ListEntity cameraList = new CameraV2ListEntity();

    public static boolean capabilitiesLoaded = false;
    /**
     * Only the missing-characteristics case in getCapability adds to this set.
     */
    public static Set<String> failedCameraIds = new HashSet<>();

    static {
        defaultCapabilities[0].videoType = 1;
        defaultCapabilities[0].minFps = 1.0f;
        defaultCapabilities[0].maxFps = 30.0f;
        defaultCapabilities[0].width = 640;
        defaultCapabilities[0].height = 480;
    }

    public static List<ZMCameraCharacteristic> getCameraListByFace(int face) {
        return cameraList.getCameraListByFace(face);
    }

    public static List<ZMCameraCharacteristic> getCameraList() {
        return cameraList.getCameraList();
    }

    /**
     * Returns null when AppContext2 has no context yet, so callers must check before use.
     */
    public static CameraManager getCameraManager() {
        Context context = AppContext2.getContext();
        if (null == context) {
            return null;
        }
        return (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }


    /**
     * Reads the camera's stream configuration without opening the device. Missing characteristics
     * mark the ID failed, while a missing map, an empty format list or no supported format just
     * return an empty list.
     */
    public static ArrayList<VideoCapCapability> getCapability(String cameraId) {
        ArrayList<VideoCapCapability> capabilities = new ArrayList<>();
        CameraCharacteristics characteristics = cameraList.getCharacteristics(cameraId);
        if (null == characteristics) {
            failedCameraIds.add(cameraId);
            return capabilities;
        }
        try {
            StreamConfigurationMap map = characteristics.get(
                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (null == map) {
                return capabilities;
            }
            int[] formats = map.getOutputFormats();
            if(null == formats || formats.length == 0) {
                return capabilities;
            }
            boolean foundSupportedFormat = false;
            // Placeholder only: the loop below either overwrites it or the method returns.
            int currentImageFormat = supportedFormats.keyAt(0);
            // Takes the first output format that is a key of supportedFormats, in the camera's own
            // order.
            for(int currFormat : formats) {
                if(supportedFormats.indexOfKey(currFormat) >= 0) {
                    currentImageFormat = currFormat;
                    foundSupportedFormat = true;
                    break;
                }
            }
            if(!foundSupportedFormat) {
                return capabilities;
            }
            Range<Integer>[] supportedFpsRangeArray = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            // A missing or empty range list falls back to 1 to 30 fps, so every size still yields
            // at least one entry.
            if(null == supportedFpsRangeArray || 0 >= supportedFpsRangeArray.length) {
                supportedFpsRangeArray = new Range[] { defaultFpsRange };
            }
            int nydusFormat = NydusUtil.imageFormat2NydusVideoType(currentImageFormat);
            Size[] size = map.getOutputSizes(currentImageFormat);
            if(null != size && size.length > 0) {
                // Sizes form the outer loop and ranges the inner one, so 3 sizes and 2 ranges give
                // 6 entries grouped by size. Fps values are copied as they are, e.g. [15, 30]
                // becomes 15.0 to 30.0.
                for(Size currSize : size) {
                    for(Range<Integer> supportedRange : supportedFpsRangeArray) {
                        VideoCapCapability capability = new VideoCapCapability();
                        capability.videoType = nydusFormat;
                        capability.minFps = supportedRange.getLower();
                        capability.maxFps = supportedRange.getUpper();
                        capability.width = currSize.getWidth();
                        capability.height = currSize.getHeight();
                        capabilities.add(capability);
                    }
                }
                return capabilities;
            }
            // Reached only when the chosen format has no output sizes; the empty list is returned
            // below.
            ZMLog.error("CameraMgrV2", "getCameraCapability, mCurrentImageFormat=%d output sizes is invalid.", currentImageFormat);
        }
        catch (IllegalArgumentException e) {
            ZMLog.error("CameraMgrV2", e, "getCapability: access camera manager exception");
            return capabilities;
        }

        return capabilities;
    }

    /**
     * Null means the camera has no loaded capabilities. Normally returns the cached array itself,
     * so changes made by the caller affect the cache.
     */
    public static VideoCapCapability[] getCapabilities(String cameraId) {
        VideoCapCapability[] capabilityArray = capabilitiesByCamera.get(cameraId);
        if(capabilityArray == null) {
            return null;
        }

        // For Lenovo K900: drop 480-high sizes that are not 800 wide
        if("LENOVO".equals(Build.MANUFACTURER) && "Lenovo K900".equals(Build.MODEL)) { 
            ArrayList<VideoCapCapability> list = new ArrayList<VideoCapCapability>();
            for(VideoCapCapability capability : capabilityArray) {
                // Drops entries that are 480 high but not 800 wide: 640x480 goes, while 800x480
                // and 1280x720 stay; a fresh array is returned in this case.
                if(capability.width != 800 && capability.height == 480) {
                    continue;
                }
                list.add(capability);
            }
            capabilityArray = new VideoCapCapability[list.size()];
            list.toArray(capabilityArray);            
        }

        return capabilityArray;
    }

    public static CameraCharacteristics getCharacteristics(String cameraId) {
        return cameraList.getCharacteristics(cameraId);
    }
    
    /**
     * Null when the camera is unknown, has no stream configuration map or the lookup throws
     * IllegalArgumentException; otherwise whatever the map reports for imageFormat.
     */
    public static Size[] getSizeListByImageFormat(String cameraId, int imageFormat) {
        CameraCharacteristics characteristics = cameraList.getCharacteristics(cameraId);
        if (null == characteristics) {
            return null;
        }
        Size[] outputSizes = null;
        try {
            StreamConfigurationMap map = characteristics.get(
                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (null == map) {
                return null;
            }
            outputSizes = map.getOutputSizes(imageFormat);
        } catch (IllegalArgumentException e) {
            ZMLog.error("CameraMgrV2", e, "getSizeListByImageFormat: access camera manager exception");
            return null;
        }

        return outputSizes;
    }


    /**
     * Uses the IDs from the cached camera list rather than counting from zero, and keeps the
     * results only in memory. Returns true only on the call that loads; an empty camera list
     * commits an empty map (0 of 0) and returns true.
     */
    public static boolean loadAndSaveCameraCapabilities() {
        ZMLog.info("CameraMgrV2", "loadAndSaveCameraCapabilities mIsPreLoadedCameraCapability=" + capabilitiesLoaded);
        if(!capabilitiesLoaded) {
            List<ZMCameraCharacteristic> list = getCameraList();
            ZMLog.info("CameraMgrV2", "loadAndSaveCameraCapabilities list=" + list.size());
            HashMap<String, VideoCapCapability[]> tmpCapabilitiesByCamera = new HashMap<>();
            for(ZMCameraCharacteristic characteristic : list) {
                ArrayList<VideoCapCapability> capabilities = getCapability(characteristic.getmCameraId());
                if(capabilities.size() > 0) {
                    VideoCapCapability[] capabilityArray = capabilities.toArray(new VideoCapCapability[capabilities.size()]);
                    tmpCapabilitiesByCamera.put(characteristic.getmCameraId(), capabilityArray);
                }
            }
            // Any camera with no capabilities leaves the old map and flag unchanged, so a later
            // call retries.
            if(tmpCapabilitiesByCamera.size() == list.size()) {
                capabilitiesByCamera = tmpCapabilitiesByCamera;
                capabilitiesLoaded = true;
                return true;
            }
        }
        return false;
    }

    /**
     * isPlugIn is only logged. With zero cameras the reload commits an empty map and listeners are
     * still notified.
     */
    public static void onCameraPlugInOrOut(boolean isPlugIn) {
        ZMLog.info("CameraMgrV2", "onCameraPlugInOrOut isAvailable=%b camera numbers=%d", isPlugIn, cameraList.getCameraNumbers());
        if (cameraList.isCameraEntityUnInitialize()) {
            return;
        }
        CameraListChangedEntity cameraListChangedEntity = cameraList.computeCameraChangeList();
        if (null != cameraListChangedEntity && cameraListChangedEntity.hasCameraPluginOrPlugOut()) {
            ZMLog.info("CameraMgrV2", "onCameraPlugInOrOut cameraListChangedEntity=%s", cameraListChangedEntity.toString());
            // Resetting first clears capabilitiesLoaded; otherwise the reload would return false
            // and skip the notifications.
            resetCameraCapability();
            if (AppContext2.getInstance().isInitialized()) {
                // A failed reload leaves the state reset and sends no notifications.
                if (!loadAndSaveCameraCapabilities()) return;
                VideoCapDevicesNotifier notifier = VideoCapDevicesNotifier.getInstance();
                //notify removed cameras first
                HashSet<String> removedCameras = cameraListChangedEntity.getRemovedCameraIds();
                if (!removedCameras.isEmpty()) {
                    for (String currCameraId : removedCameras) {
                        if (!AppUtils.isEmpty(currCameraId)) {
                            // Removed cameras are reported with 0 before added ones with 1, and
                            // empty IDs are skipped.
                            notifier.onCameraDeviceDeviceAttach(currCameraId, 0);
                        }
                    }
                }
                //then notify the new added cameras
                HashSet<String> addedCameraList = cameraListChangedEntity.getAddedCameraIds();
                if (!addedCameraList.isEmpty()) {
                    for (String currCameraId : addedCameraList) {
                        if (!AppUtils.isEmpty(currCameraId)) {
                            notifier.onCameraDeviceDeviceAttach(currCameraId, 1);
                        }
                    }
                }
            }
        } else {
            ZMLog.info("CameraMgrV2", "onCameraPlugInOrOut no camera plug in or plug out");
        }
    }

    /**
     * Clears everything loadAndSaveCameraCapabilities depends on, including the cached camera
     * list, so the next load starts fresh.
     */
    public static void resetCameraCapability() {
        ZMLog.info("CameraMgrV2", "resetCameraCapability");
        capabilitiesLoaded = false;
        cameraList.reset();
        capabilitiesByCamera.clear();
        failedCameraIds.clear();
    }


    /**
     * Returns true only when a CameraManager was obtained and setTorchMode did not throw; an empty
     * ID, a missing context or any exception gives false.
     */
    public static boolean turnOnOrOffFlashlight(boolean turnOn, String cameraId) {
        ZMLog.info("CameraMgrV2", "turnOnOrOffFlashlight, isOn:" + turnOn + ";cameraId=" + cameraId);
        if (AppUtils.isEmpty(cameraId)) {
            return false;
        }
        try {
            CameraManager cameraManager = getCameraManager();
            if (null != cameraManager) {
                cameraManager.setTorchMode(cameraId, turnOn);
                return true;
            }
        } catch(Exception e) {
            ZMLog.error("CameraMgrV2", e, "turnOnOrOffFlashlight");
        }
        return false;
    }
}
