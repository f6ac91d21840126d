/*
 * Enumerates cameras through the legacy android.hardware.Camera API and builds a list of preview
 * capabilities for each camera, covering video type, fps range and size. The results are kept in
 * static state shared by all callers. loadAndSaveCapabilities opens each camera in turn through
 * getCapability, commits the results only when every camera succeeded, and persists them.
 * capabilitiesLoaded then blocks further loads until resetCameraCapability clears it.
 * onCameraPlugInOrOut ties these together: on a detected change it resets, reloads, and only after
 * a successful reload notifies listeners of removed and then added cameras.
 */
package app.camera;

import android.hardware.Camera;
import android.os.Build;

import app.camera2.AppContext2;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.nydus.VideoCapCapability;
import com.belrozo.nydus.VideoCapDevicesNotifier;
import com.belrozo.nydus.camera.CameraCapabilityModel;
import com.belrozo.nydus.camera.CameraListChangedEntity;
import com.belrozo.nydus.camera.CameraListEntity;
import com.belrozo.nydus.camera.CameraV1ListEntity;
import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.nydus.camera.ZMCameraMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util2.AppUtils;

import us.zoom.androidlib.util.ZMLog;

@SuppressWarnings("deprecation")
public class CameraMgrV1 {
    /**
     * Single fallback entry of 640x480 at 1 to 30 fps, filled in by the static block below; the
     * array reference is final but its element stays mutable.
     */
    public static final VideoCapCapability[] defaultCapabilities = new VideoCapCapability[] {new VideoCapCapability()};

    /**
     * Maps a camera ID string to its capability array; loadAndSaveCapabilities swaps in a whole
     * new map rather than filling this one, and resetCameraCapability clears whichever map is
     * current.
     */
    public static HashMap<String, VideoCapCapability[]> capabilitiesByCamera = new HashMap<>();

    public static CameraListEntity cameraList = new CameraV1ListEntity();

    /**
     * Guards loadAndSaveCapabilities: while true, further loads return false without touching any
     * camera, and only resetCameraCapability sets it back to false.
     */
    public static boolean capabilitiesLoaded = false;
    /**
     * Collects IDs whose open or parameter query failed in getCapability, gathered across calls
     * until resetCameraCapability clears them.
     */
    public static Set<String> failedCameraIds = new HashSet<>();

    static {
        defaultCapabilities[0].videoType = 12;
        defaultCapabilities[0].minFps = 1.0f;
        defaultCapabilities[0].maxFps = 30.0f;
        defaultCapabilities[0].width = 640;
        defaultCapabilities[0].height = 480;
    }

    public static int getCameraNumbers() {
        return cameraList.getCameraNumbers();
    }
    
    public static List<ZMCameraCharacteristic> getCameraListByFace(int face) {
        return cameraList.getCameraListByFace(face);
    }

    /**
     * Opens the camera by its numeric ID, so the string must parse as an int; a parse error, an
     * open failure or a null camera records the ID as failed and yields an empty list.
     */
    public static ArrayList<VideoCapCapability> getCapability(String cameraId) {
        ArrayList<VideoCapCapability> capabilities = new ArrayList<>();
        Camera camera;
        try {
            camera = Camera.open(Integer.parseInt(cameraId));
            if (camera == null) {
                ZMLog.warn("CameraMgrV1", "getCapability camera is null: %s", cameraId);
                failedCameraIds.add(cameraId);
                return capabilities;
            }
        } catch (Exception x) {
            ZMLog.warn("CameraMgrV1", x, "getCapability cannot open camera: %s", cameraId);
            failedCameraIds.add(cameraId);
            return capabilities;
        }
        // Builds one entry per combination of preview format, fps range and preview size, so 2
        // formats, 3 ranges and 4 sizes give 24 entries. An exception here marks the camera failed
        // but still returns the entries collected before it.
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Integer> supportedFormats = parameters.getSupportedPreviewFormats();
            if (supportedFormats != null) {
                for (int i = 0; i < supportedFormats.size(); i++) {
                    int format = supportedFormats.get(i);
                    ZMLog.info("CameraMgrV1", "getCameraCapability, format=%d", format);
                    int nydusFormat = NydusUtil.imageFormat2NydusVideoType(format);
                    List<int[]> supportFpsRange = null;
                    try {
                        // Queried again for each format; a failure is only logged so that the
                        // fallback below can still apply.
                        supportFpsRange = parameters.getSupportedPreviewFpsRange();
                    } catch(Exception x) {
                        ZMLog.warn("CameraMgrV1", x, "exception in getSupportedPreviewFpsRange");
                    }
                    // Legacy fps ranges are scaled by 1000, so the fallback {1000, 30000} becomes
                    // 1 to 30 fps after the division below.
                    if (supportFpsRange == null || supportFpsRange.size() == 0) {
                        supportFpsRange = new ArrayList<int[]>();
                        supportFpsRange.add(new int[]{1000, 30000});
                    }
                    for(int j = 0; j < supportFpsRange.size(); ++j) {
                        int[] fpsRange = supportFpsRange.get(j);
                        int minFps = fpsRange[0];
                        int maxFps = fpsRange[1];
                        ZMLog.info("CameraMgrV1", "getCameraCapability, minFps=%d, maxFps=%d", minFps, maxFps);
                        List<Camera.Size> supportSize = null;
                        try {
                            supportSize = parameters.getSupportedPreviewSizes();
                        } catch(Exception x) {
                            ZMLog.warn("CameraMgrV1", x, "exception in getSupportedPreviewSizes");
                        }
                        // Without sizes, this format and range add nothing, and an empty result
                        // overall leaves the camera out of the loaded map.
                        if (supportSize != null) {
                            for (int k = 0; k < supportSize.size(); k++) {
                                Camera.Size size = supportSize.get(k);
                                if(null == size) {
                                    continue;
                                }
                                VideoCapCapability capability = new VideoCapCapability();
                                capability.videoType = nydusFormat;
                                // Converts from the scaled form, e.g. 15000 becomes 15.0 fps.
                                capability.minFps = ((float)minFps) / 1000.0f;
                                capability.maxFps = ((float)maxFps) / 1000.0f;
                                capability.width = size.width;
                                capability.height = size.height;

                                capabilities.add(capability);

                            } // for supportSize


                        }

                    } // end for supportFpsRange

                }
            }
        } catch (Exception ex1) {
            ZMLog.error("CameraMgrV1", ex1, "getSupportedPreviewFormats failed. cameraId=%s", cameraId);
            failedCameraIds.add(cameraId);
        } finally {
            // Runs on both the success and failure paths, since the camera was opened above and
            // must be released for other users.
            camera.release();
        }

        return capabilities;
    }

    /**
     * An ID missing from the camera list counts as front-facing, whereas isCameraFacingBack treats
     * a missing ID as not back-facing.
     */
    public static boolean isCameraFacingFront(String cameraId) {
        ZMCameraCharacteristic characteristic = cameraList.getZmCameraCharacter(cameraId);
        return null == characteristic || characteristic.isFacingFront();
    }

    public static boolean isCameraFacingBack(String cameraId) {
        ZMCameraCharacteristic characteristic = cameraList.getZmCameraCharacter(cameraId);
        return null != characteristic && characteristic.isFacingBack();
    }

    /**
     * Assumes camera IDs are the strings "0" to "n-1". Returns true only on the call that actually
     * loads. If capabilities are already loaded or any camera gave none, nothing changes and false
     * is returned, so a later call retries.
     */
    public static boolean loadAndSaveCapabilities() {
        if(!capabilitiesLoaded) {
            int cameraNumber = getCameraNumbers();
            HashMap<String, VideoCapCapability[]> tmpCapabilitiesByCamera = new HashMap<>();
            for(int i = 0; i < cameraNumber; ++i) {
                String cameraId = String.valueOf(i);
                ArrayList<VideoCapCapability> capabilities = getCapability(cameraId);
                if(capabilities.size() > 0) {
                    VideoCapCapability[] capabilityArray = capabilities.toArray(new VideoCapCapability[capabilities.size()]);
                    tmpCapabilitiesByCamera.put(cameraId, capabilityArray);
                }
            }
            // Commits only when every camera contributed, e.g. if 2 of 3 cameras load, the
            // previous map and flag stay in place.
            if(tmpCapabilitiesByCamera.size() == cameraNumber) {
                capabilitiesByCamera = tmpCapabilitiesByCamera;
                capabilitiesLoaded = true;

                // save capability list
                CameraCapabilityModel model = new CameraCapabilityModel(Build.VERSION.INCREMENTAL, capabilitiesByCamera);
                // The model passed here pairs the committed map with the OS build's incremental
                // version string.
                ZMCameraMgr.saveCapabilitiesToConfig(289, model);
                return true;
            }
        }
        return false;
    }

    /**
     * isPlugIn is only logged; the actual change is derived by comparing camera lists, and nothing
     * happens until the camera list has been initialized.
     */
    public static void onCameraPlugInOrOut(boolean isPlugIn) {
        ZMLog.info("CameraMgrV1", "onCameraPlugInOrOut isAvailable=%b camera numbers=%d", isPlugIn, cameraList.getCameraNumbers());
        if (cameraList.isCameraEntityUnInitialize()) {
            return;
        }
        CameraListChangedEntity cameraListChangedEntity = cameraList.computeCameraChangeList();
        if (null != cameraListChangedEntity && cameraListChangedEntity.hasCameraPluginOrPlugOut()) {
            ZMLog.info("CameraMgrV1", "onCameraPlugInOrOut cameraListChangedEntity=%s", cameraListChangedEntity.toString());
            // Reset must come first: it clears capabilitiesLoaded, without which the reload below
            // would return false and no notification would be sent.
            resetCameraCapability();
            // Without an initialized app context the state stays reset and no listeners are
            // notified.
            if (AppContext2.getInstance().isInitialized()) {
                // With zero cameras the load would succeed vacuously (0 of 0) and save an empty
                // map, so it is skipped here.
                if (cameraList.getCameraNumbers() == 0) {
                    return;
                }
                // If any camera failed to load, listeners are not told about the change at all.
                if (!loadAndSaveCapabilities()) {
                    return;
                }
                VideoCapDevicesNotifier notifier = VideoCapDevicesNotifier.getInstance();
                //notify removed cameras first
                HashSet<String> removedCameras = cameraListChangedEntity.getRemovedCameraIds();
                if (!removedCameras.isEmpty()) {
                    for (String currCameraId : removedCameras) {
                        if (!AppUtils.isEmpty(currCameraId)) {
                            // Removals are reported with 0 before additions with 1, and empty IDs
                            // are skipped.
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
            ZMLog.info("CameraMgrV1", "onCameraPlugInOrOut no camera plug in or plug out");
        }
    }

    /**
     * Clears the load flag, the failure set, the cached camera list and the capability map, so the
     * next loadAndSaveCapabilities rebuilds everything.
     */
    public static void resetCameraCapability() {
        ZMLog.info("CameraMgrV1", "resetCameraCapability");
        capabilitiesLoaded = false;
        failedCameraIds.clear();
        cameraList.reset();
        capabilitiesByCamera.clear();
    }
}
