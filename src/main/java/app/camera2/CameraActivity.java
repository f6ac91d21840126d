/*
 * A full-screen Camera2 screen that picks a camera, shows a live preview on an AutoFitSurfaceView,
 * takes one JPEG still, saves it rotated into the app's files directory and returns its path to
 * the caller. onCreate lists usable cameras, picks a starting id and wires the buttons and the
 * surface callback. initializeCamera sizes the surface, builds an ImageReader and opens the device
 * on a background HandlerThread. stateCallback then runs doStartCapture, which creates a session
 * over the preview and reader surfaces that a capture tap sends a still request into. The int
 * state, written through setState, gates opening and capturing, and stopCapture tears the camera
 * objects down on close, camera switch and onStop.
 */
package app.camera2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.bumptech.glide.Glide;
import com.belrozo.videobox.util.CameraSizes;
import com.belrozo.videobox.view.AutoFitSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.Predicate2;
import app.util2.UiUtils;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * The activity is its own click listener, so one onClick dispatches on which button view was
 * tapped.
 */
public class CameraActivity extends ZMActivity implements View.OnClickListener {

    private static final String TAG = "CameraActivity";

    /**
     * Lookup from a Surface.ROTATION_* constant to a degree count, filled once by the static block
     * below and read with get(rotation).
     */
    public static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    /**
     * Created with no looper argument while the activity is constructed, so it posts to the main
     * thread; camera callbacks use it to get back onto the UI thread.
     */
    public Handler mainHandler = new Handler();

    public AutoFitSurfaceView surfaceView;

    public String imagePath;
    public View captureButton;
    public View switchCameraButton;
    public View closeButton;
    public ImageView photoViewer;
    public View retakeButton;
    public ImageButton sendButton;
    public TextView sendButtonText;

    public View tapShootPanel;
    public View overlayView;
    public View previewPanel;
    public String cameraId;

    /**
     * Camera2 objects owned by this activity; stopCapture closes or drops each one and sets it to
     * null.
     */
    public CameraDevice cameraDevice;
    public CaptureRequest.Builder previewRequestBuilder;
    public CameraCaptureSession captureSession;
    public ImageReader imageReader;

    /**
     * Device state callbacks and still-capture callbacks run on this thread; startBackgroundThread
     * makes a new one on every open.
     */
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;

    /**
     * Image-available callbacks run on this thread; a new one replaces the old on every capture
     * tap.
     */
    public HandlerThread imageReaderThread;
    public Handler imageReaderHandler;
    /**
     * Read by saveImage to choose the still rotation for a front lens; updated only when the
     * camera is switched.
     */
    public int facing = CameraCharacteristics.LENS_FACING_BACK;
    /**
     * Holds at most two entries, front before back (see getAvailableCameras); stays null when the
     * camera service is missing or listing throws.
     */
    public List<CameraInfo> cameraList;
    /**
     * Every usable camera grouped by its LENS_FACING value, filled by getAvailableCameras.
     */
    public SparseArray<List<CameraInfo>> cameraInfoByFacing = new SparseArray<>();
    /**
     * One format drives the output-size queries, the ImageReader and the single-plane read in
     * saveImage.
     */
    public int imageFormat = ImageFormat.JPEG;
    public ScaleGestureDetector scaleDetector;
    public int previewMode = 1;
    /**
     * Assigned twice per open: first the screen-fitted size from initializeCamera, then the
     * largest output size picked with SizeComparator, which also sizes the ImageReader.
     */
    public Size previewSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen is set before setContentView so the layout is measured without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera);

        // Pinch gestures feed CameraZoomListener; onTouchEvent forwards every touch to this
        // detector.
        scaleDetector = new ScaleGestureDetector(this, new CameraZoomListener(this));
        // hasCamera stays false when the service is missing, listing throws or no camera passes
        // the filter.
        boolean hasCamera = false;
        {
            CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            if (manager != null) {
                try {
                    cameraList = getAvailableCameras(manager);
                    if (!AndroidUtils.isEmptyList(cameraList)) {
                        hasCamera = true;
                    }
                } catch (CameraAccessException e) {
                    ZMLog.a(TAG, "checkCameraV2 CameraAccessException ", e);
                }
            }
        }
        // With no usable camera the screen closes at once with result code 10 and an imagePath
        // extra that nothing has assigned yet, so it is null.
        if (!hasCamera) {
            AndroidUtils.hideKeyboard(this);
            Intent data = new Intent();
            data.putExtra("imagePath", imagePath);
            setResult(10, data);
            finish();
            return;
        } else if (!AndroidUtils.isEmptyCollection(cameraList)) {
            CameraInfo backCamera = null;
            CameraInfo frontCamera = null;
            CameraInfo externalCamera = null;
            for (CameraInfo cameraInfo : cameraList) {
                if (backCamera == null && cameraInfo.mFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    backCamera = cameraInfo;
                }
                if (frontCamera == null && cameraInfo.mFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                    frontCamera = cameraInfo;
                }
                // LENS_FACING_EXTERNAL exists only from API 23, hence the version check before
                // comparing against it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && externalCamera == null && cameraInfo.mFacing == CameraCharacteristics.LENS_FACING_EXTERNAL) {
                    externalCamera = cameraInfo;
                }
            }
            if (backCamera != null) {
                cameraId = backCamera.mCameraId;
            } else if (frontCamera != null) {
                cameraId = frontCamera.mCameraId;
            } else if (externalCamera != null) {
                cameraId = externalCamera.mCameraId;
            }
        }
        // argNeedConfirm only switches the send button's drawable and label between confirm and
        // send; the send path returns the same result either way.
        boolean argNeedConfirm = getIntent().getBooleanExtra("argNeedConfirm", false);
        photoViewer = (ImageView) findViewById(R.id.photoViewer);
        closeButton = findViewById(R.id.btnClose);
        captureButton = findViewById(R.id.btnCapture);
        retakeButton = findViewById(R.id.btnRetake);
        switchCameraButton = findViewById(R.id.btnSwitchCamera);
        overlayView = findViewById(R.id.overlay);
        tapShootPanel = findViewById(R.id.tapShootPanel);
        previewPanel = findViewById(R.id.previewPanel);
        surfaceView = (AutoFitSurfaceView) findViewById(R.id.surfaceView);
        sendButton = (ImageButton) findViewById(R.id.btnSend);
        sendButtonText = (TextView) findViewById(R.id.sendButtonText);
        if (sendButton != null) {
            sendButton.setBackgroundResource(argNeedConfirm ? R.drawable.tap_to_shoot_select : R.drawable.tap_to_shoot_send);
        }
        if (sendButtonText != null) {
            sendButtonText.setText(argNeedConfirm ? R.string.zm_lbl_confirm : R.string.zm_mm_tap_to_shoot_send_144953);
        }

        if (captureButton != null) {
            captureButton.setOnClickListener(this);
        }
        if (switchCameraButton != null) {
            // The switch button is hidden when fewer than two cameras were listed, since switching
            // needs another id.
            switchCameraButton.setVisibility(cameraList != null && cameraList.size() < 2 ? View.GONE : View.VISIBLE);
            switchCameraButton.setOnClickListener(this);
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        if (retakeButton != null) {
            retakeButton.setOnClickListener(this);
        }
        if (sendButton != null) {
            sendButton.setOnClickListener(this);
        }
        if (surfaceView != null) {
            // CameraPreviewCallback receives the surface lifecycle of this view's holder.
            surfaceView.getHolder().addCallback(new CameraPreviewCallback(this));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a detector the default handling applies; otherwise the detector's return value
        // decides whether the touch is consumed.
        if (scaleDetector == null) {
            return super.onTouchEvent(event);
        }

        return scaleDetector.onTouchEvent(event);
    }

    /**
     * Record for one listed camera; the display name is a fixed label chosen from the facing, and
     * an unrecognised facing gets an empty name.
     */
    public static final class CameraInfo {
        public final String mCameraId;
        public String mCameraName;
        public int mFacing;

        public CameraInfo(String cameraId, int facing, int orientation) {
            mCameraId = cameraId;
            mFacing = facing;
            if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                mCameraName = "Built-in Camera Front";
            } else if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                mCameraName = "Built-in Camera Back";
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && facing == CameraCharacteristics.LENS_FACING_EXTERNAL) {
                mCameraName = "External Camera";
            } else {
                mCameraName = "";
            }
        }

        @Override
        public final String toString() {
            // Builds a readable dump of facing, id and name for logging.
            StringBuilder builder = new StringBuilder("ZMCameraCharacteristic{");
            builder.append("mFacing=").append(mFacing).append(", ");
            builder.append("mCameraId=").append(mCameraId).append(", ");
            builder.append("mCameraName=");
            builder.append(mCameraName);
            builder.append('}');
            return builder.toString();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == captureButton) {
            // A capture is attempted only in states 0, 2 or 3, so a tap while state is 1 (opening)
            // does nothing.
            if (state == 2 || state == 3 || state == 0) {
                boolean capturing = false;
                try {
                    if (captureSession != null && imageReader != null) {
                        // Each capture gets a fresh reader thread, and the listener is attached
                        // before the request so the image cannot arrive unhandled.
                        startImageReaderThread();
                        imageReader.setOnImageAvailableListener(new CameraImageAvailableListener(this), imageReaderHandler);
                        CaptureRequest.Builder captureBuilder = captureSession.getDevice().createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                        captureBuilder.addTarget(imageReader.getSurface());
                        // Copying the preview's crop region gives the still the same digital zoom
                        // as the preview; with no crop set, the still keeps the template's default
                        // field of view.
                        Rect crop = previewRequestBuilder == null ? null : previewRequestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
                        if (crop != null) {
                            captureBuilder.set(CaptureRequest.SCALER_CROP_REGION, crop);
                        }
                        // CaptureCallback results are delivered on the background camera thread,
                        // not the main thread.
                        captureSession.capture(captureBuilder.build(), new CaptureCallback(this), backgroundHandler);
                        capturing = true;
                    }
                } catch (CameraAccessException e) {
                    ZMLog.i(TAG, "takePicture CameraAccessException!", e);
                    capturing = false;
                }
                // Controls are hidden only once the request was submitted; with no session or a
                // failed request the button stays enabled for another try.
                if (capturing) {
                    if (captureButton != null) {
                        captureButton.setEnabled(false);
                    }
                    if (tapShootPanel != null) {
                        tapShootPanel.setVisibility(View.GONE);
                    }
                }
            }
            return;
        } else if (v == closeButton) {
            // Camera objects are released before finish so the device is not held while the
            // activity winds down.
            stopCapture();
            finish();
            return;
        } else if (v == switchCameraButton) {
            // Debounce: each tap cancels the pending switch and restarts the 300 ms delay, so
            // three quick taps cause one switch 300 ms after the last.
            mainHandler.removeCallbacks(switchCameraTask);
            mainHandler.postDelayed(switchCameraTask, 300);
            return;
        } else if (v == retakeButton) {
            if (overlayView != null) {
                overlayView.setVisibility(View.GONE);
            }
            if (tapShootPanel != null) {
                tapShootPanel.setVisibility(View.VISIBLE);
            }
            if (previewPanel != null) {
                previewPanel.setVisibility(View.GONE);
            }
            if (photoViewer != null) {
                photoViewer.setVisibility(View.GONE);
            }
            if (captureButton != null) {
                captureButton.setEnabled(true);
            }
            previewMode = 1;
            return;
        } else if (v == sendButton) {
            // Returns RESULT_OK with the path of the last saved image as the imagePath extra.
            AndroidUtils.hideKeyboard(this);
            Intent data = new Intent();
            data.putExtra("imagePath", imagePath);
            setResult(Activity.RESULT_OK, data);
            finish();
            return;
        }
    }

    /**
     * Runs after the debounce delay and reposts the actual switch to the main thread, where the
     * camera fields are changed.
     */
    public final Runnable switchCameraTask = new Runnable() {

        @Override
        public final void run() {
            // Once the activity is destroyed the switch is dropped, so no camera is reopened.
            if (!isDestroyed()) {
                mainHandler.post(new Runnable() {

                    @Override
                    public final void run() {
                        if (CameraActivity.this.switchCameraButton != null) {
                            // The switch button stays disabled until stateCallback.onOpened
                            // re-enables it, which blocks a second switch mid-open.
                            CameraActivity.this.switchCameraButton.setEnabled(false);
                        }
                        if (CameraActivity.this.cameraList != null && CameraActivity.this.cameraList.size() >= 2) {
                            String oldId = CameraActivity.this.cameraId;
                            // Picks the first listed camera whose id differs from the current one;
                            // with at most two entries that is the other camera.
                            for (CameraInfo cameraInfo : CameraActivity.this.cameraList) {
                                if (!AppUtils.stringEquals(oldId, cameraInfo.mCameraId)) {
                                    CameraActivity.this.cameraId = cameraInfo.mCameraId;
                                    CameraActivity.this.facing = cameraInfo.mFacing;
                                    break;
                                }
                            }
                            // The camera is reopened only when a different id was found; state is
                            // reset to 0 so the runnable posted by initializeCamera, which skips
                            // states 1 and 2, goes on to open the new device.
                            if (!AppUtils.stringEquals(oldId, CameraActivity.this.cameraId)) {
                                CameraActivity.this.previewMode = 1;
                                CameraActivity.this.stopCapture();
                                CameraActivity.this.state = 0;
                                CameraActivity.this.initializeCamera();
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Static so it can be called with an activity reference; an empty path restores the capture
     * controls, any other path switches to the photo preview.
     */
    public static void loadPhoto(CameraActivity activity, String imagePath) {
        if (AppUtils.isEmpty(imagePath)) {
            if (activity.tapShootPanel != null) {
                activity.tapShootPanel.setVisibility(View.VISIBLE);
            }
            if (activity.captureButton != null) {
                activity.captureButton.setEnabled(true);
            }
            return;
        }
        if (activity.photoViewer != null) {
            // Glide loads the file asynchronously, so the viewer may appear before the bitmap is
            // drawn.
            Glide.with(activity).load(imagePath).into(activity.photoViewer);
        }
        if (activity.tapShootPanel != null) {
            activity.tapShootPanel.setVisibility(View.GONE);
        }
        if (activity.previewPanel != null) {
            activity.previewPanel.setVisibility(View.VISIBLE);
        }
        if (activity.photoViewer != null) {
            activity.photoViewer.setVisibility(View.VISIBLE);
        }
        if (activity.overlayView != null) {
            activity.overlayView.setVisibility(View.VISIBLE);
            // The overlay becomes solid black behind the photo so the live preview does not show
            // through.
            activity.overlayView.setBackground(new ColorDrawable(activity.getResources().getColor(R.color.zm_black)));
        }
        if (activity.captureButton != null) {
            activity.captureButton.setEnabled(true);
        }
    }

    /**
     * Returns quietly when the surface view, the camera id or the camera service is missing;
     * callers get no signal of that.
     */
    public final void initializeCamera() {
        if (surfaceView == null) {
            return;
        }
        if (AppUtils.isEmpty(cameraId)) {
            return;
        }
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return;
        }

        try {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            // When CameraSizes reports no largest size for a SurfaceHolder target at this format,
            // nothing else runs and the camera is not opened.
            Size largest = CameraSizes.largestOutputSize(surfaceView.getDisplay(), characteristics, SurfaceHolder.class, imageFormat);
            if (largest != null) {
                float screenLong = Math.max(UiUtils.getScreenWidth(CameraActivity.this), UiUtils.getScreenHeight(CameraActivity.this));
                float screenShort = Math.min(UiUtils.getScreenWidth(CameraActivity.this), UiUtils.getScreenHeight(CameraActivity.this));
                // Example: largest 4000x3000 on a 2400x1080 screen gives previewRatio 1.333 and
                // aspectRatio 2.222; since 1.333 is not greater, previewWidth is 4000 and
                // previewHeight is (int)(4000*1080/2400) = 1800.
                float previewRatio = (float) Math.max(largest.getWidth(), largest.getHeight()) / Math.min(largest.getWidth(), largest.getHeight());
                float aspectRatio = screenLong / screenShort;
                int previewWidth = previewRatio > aspectRatio
                        ? (int) (largest.getHeight() * screenLong / screenShort) : largest.getWidth();
                int previewHeight = previewRatio > aspectRatio
                        ? largest.getHeight() : (int) (largest.getWidth() * screenShort / screenLong);
                AutoFitSurfaceView view = surfaceView;
                int width = largest.getWidth();
                int height = largest.getHeight();
                // The surface buffer takes the full largest size, and AutoFitSurfaceView uses
                // aspectRatio to lay itself out at that shape.
                view.aspectRatio = (float) width / height;
                view.getHolder().setFixedSize(width, height);
                view.requestLayout();
                previewSize = new Size(previewWidth, previewHeight);
                // The open is posted to the main thread so it runs after the surface resize and
                // layout request above.
                mainHandler.post(new Runnable() {

                    @Override
                    public final void run() {
                        // Skip while the camera is being opened or is already open
                        if (state != 1 && state != 2) {
                            if (!AppUtils.isEmpty(cameraId)) {
                                CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                                if (manager != null) {
                                    try {
                                        CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                                        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                                        if (map != null) {
                                            // The reader is sized from the largest output size by
                                            // SizeComparator and can hold three images at once
                                            // before older ones must be closed.
                                            Size[] sizes = map.getOutputSizes(imageFormat);
                                            if (sizes != null) {
                                                previewSize = Collections.max(Arrays.asList(sizes), new SizeComparator(CameraActivity.this));
                                                if (previewSize != null) {
                                                    imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), imageFormat, 3);
                                                }
                                            }
                                        }
                                    } catch (CameraAccessException e) {
                                        ZMLog.a(TAG, "initializeCamera CameraAccessException ", e);
                                    }
                                }
                            }
                            // State becomes 1 before openCamera, so any later posted open is
                            // skipped; it returns to 0 only if openCamera throws.
                            setState(1);
                            CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                            if (manager != null && !AppUtils.isEmpty(cameraId)) {
                                // A new background thread is started on each open, and the device
                                // callbacks arrive on its handler.
                                startBackgroundThread();
                                try {
                                    manager.openCamera(cameraId, stateCallback, backgroundHandler);
                                } catch (CameraAccessException | SecurityException e) {
                                    ZMLog.a(TAG, "open camera error: %s", e.toString());
                                    setState(0);
                                } catch (IllegalArgumentException e) {
                                    ZMLog.a(TAG, "open camera error: %s", e.toString());
                                    setState(0);
                                }
                            }
                        }
                    }
                });
            }
        } catch (CameraAccessException e) {
            ZMLog.a(TAG, "surfaceCreated CameraAccessException " + e);
        }
    }

    /**
     * Returns at most two cameras: the first front and the first back, and an external one only
     * when fewer than two were found, so front plus external gives [front, external].
     */
    public final List<CameraInfo> getAvailableCameras(CameraManager cameraManager) throws CameraAccessException {
        ArrayList<CameraInfo> resultList = new ArrayList<>();
        // Keeps only ids that report the BACKWARD_COMPATIBLE capability; ids whose characteristics
        // throw or lack the capability array are dropped.
        List<String> cameraIdList = AndroidUtils.filterList(Arrays.asList(cameraManager.getCameraIdList()), new Predicate2() {

            @Override
            public final boolean apply(Object o) {
                String id = (String) o;
                boolean support = false;
                CameraCharacteristics characteristics = null;
                try {
                    characteristics = cameraManager.getCameraCharacteristics(id);
                } catch (CameraAccessException e) {
                    ZMLog.a(TAG, "CameraAccessException " + e);
                }
                if (characteristics == null) {
                    support = false;
                } else {
                    int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                    if (capabilities == null) {
                        support = false;
                    } else {
                        for (int capability : capabilities) {
                            if (capability == CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE) {
                                support = true;
                            }
                        }
                    }
                }

                return support;
            }
        });
        // Groups each kept id by facing into cameraInfoByFacing in id-list order, so get(0) of a
        // group is the first id of that facing; ids with no facing value are skipped.
        for (String id : cameraIdList) {
            try {
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(id);
                Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null) {
                    Integer orientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                    CameraInfo cameraInfo = new CameraInfo(id, facing, orientation == null ? 0 : orientation);
                    List<CameraInfo> infos = cameraInfoByFacing.get(facing);
                    if (infos == null) {
                        infos = new ArrayList<CameraInfo>();
                        cameraInfoByFacing.put(facing, infos);
                    }
                    infos.add(cameraInfo);
                }
            } catch (CameraAccessException e) {
                ZMLog.a(TAG, "CameraAccessException " + e);
            }
        }
        List<CameraInfo> frontList = cameraInfoByFacing.get(CameraCharacteristics.LENS_FACING_FRONT);
        if (frontList != null && !frontList.isEmpty()) {
            resultList.add(frontList.get(0));
        }
        List<CameraInfo> backList = cameraInfoByFacing.get(CameraCharacteristics.LENS_FACING_BACK);
        if (backList != null && !backList.isEmpty()) {
            resultList.add(backList.get(0));
        }
        List<CameraInfo> externalList;
        // Assignment inside the condition fetches the external list only after the version and
        // count checks pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && resultList.size() < 2 && (externalList = cameraInfoByFacing.get(CameraCharacteristics.LENS_FACING_EXTERNAL)) != null && !externalList.isEmpty()) {
            resultList.add(externalList.get(0));
        }

        return resultList;
    }

    /**
     * Returns the written JPEG file, or null when decoding fails, memory runs out or writing
     * throws; on success imagePath is set to the file's absolute path.
     */
    public static File saveImage(CameraActivity cameraActivity, Image image) {
        // Plane 0 holds the whole compressed JPEG, so its full capacity is copied into a byte
        // array.
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        File imageFile = null;
        Bitmap bitmap = null;
        Bitmap temp = null;
        FileOutputStream cache = null;
        try {
            int capacity = buffer.capacity();
            byte[] data = new byte[capacity];
            buffer.get(data);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            // Bounds-only decode reads the JPEG's own dimensions without allocating pixels, to
            // compare them with the Image size.
            BitmapFactory.decodeByteArray(data, 0, capacity, opt);
            // Crop offsets used when the decoded size differs from the image size
            int x;
            int y;
            // When both dimensions differ, the whole decoded bitmap is used with no offset.
            if (opt.outWidth != imageWidth && opt.outHeight != imageHeight) {
                imageWidth = opt.outWidth;
                imageHeight = opt.outHeight;
                x = 0;
                y = 0;
            } else if (opt.outWidth != imageWidth) {
                // Minus binds tighter than the shift, so x is half the width surplus: decoded 4032
                // against 4000 gives x = 16, a centred crop; decoded 3000 gives -500, so the
                // decoded width is used from x = 0.
                x = opt.outWidth - imageWidth >> 1;
                if (x < 0) {
                    imageWidth = opt.outWidth;
                    x = 0;
                }
                y = 0;
            } else if (opt.outHeight == imageHeight) {
                x = 0;
                y = 0;
            } else {
                // Same centring for height only: decoded 3040 against 3000 gives y = 20.
                y = opt.outHeight - imageHeight >> 1;
                x = 0;
                if (y < 0) {
                    imageHeight = opt.outHeight;
                    y = 0;
                }
            }
            opt.inJustDecodeBounds = false;
            // RGB_565 uses two bytes per pixel instead of four, halving the memory of the
            // full-size decode.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeByteArray(data, 0, capacity, opt);
            if (bitmap == null) {
                return imageFile;
            }
            // Crops and rotates in one step, using a matrix CameraSizes builds from the display
            // rotation and whether the front lens is in use; filtering smooths the rotated pixels.
            temp = Bitmap.createBitmap(bitmap, x, y, imageWidth, imageHeight,
                    CameraSizes.rotationMatrix(CameraSizes.stillRotation(cameraActivity.getWindowManager().getDefaultDisplay().getRotation(),
                            cameraActivity.facing == CameraCharacteristics.LENS_FACING_FRONT)), true);
            if (temp == null) {
                return imageFile;
            }
            // Millisecond timestamps keep names distinct between captures, and Locale.US keeps the
            // digits ASCII whatever the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.US);
            String structuredName = "IMG_" + sdf.format(new Date()) + ".jpg";
            File file = new File(cameraActivity.getFilesDir(), structuredName);
            cameraActivity.imagePath = file.getAbsolutePath();
            cache = new FileOutputStream(file, true);
            // JPEG quality 70 trades some detail for a smaller file.
            temp.compress(Bitmap.CompressFormat.JPEG, 70, cache);
            imageFile = file;
        } catch (OutOfMemoryError e) {
            // the picture is dropped; resources are released below
        } catch (Exception e) {
            ZMLog.a(TAG, "Unable to write JPEG image to file");
        } finally {
            // createBitmap may hand back its source bitmap unchanged, so the isRecycled checks
            // stop the same bitmap being recycled twice.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (temp != null && !temp.isRecycled()) {
                temp.recycle();
            }
            if (cache != null) {
                try {
                    cache.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
        return imageFile;
    }

    /**
     * Writes to state go through stateLock so callers on the main and camera threads set it one at
     * a time.
     */
    public final void setState(int newState) {
        synchronized (stateLock) {
            state = newState;
        }
    }

    /**
     * Device lifecycle callbacks, delivered on backgroundHandler because openCamera was given that
     * handler.
     */
    public final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {

        @Override
        public final void onOpened(CameraDevice camera) {
            // The device is stored before the destroyed check so stopCapture can close it.
            cameraDevice = camera;
            if (isDestroyed()) {
                stopCapture();
                return;
            } else if (doStartCapture() < 0) {
                stopCapture();
                if (state != 3) {
                    setState(0);
                }
                ZMLog.a(TAG, "Camera startCapture failed!");
            }

            // Re-enables the switch button on the main thread after every open, including a failed
            // start.
            mainHandler.post(new Runnable() {

                @Override
                public final void run() {
                    CameraActivity.this.switchCameraButton.setEnabled(true);
                }
            });
        }

        @Override
        public final void onDisconnected(CameraDevice cameraDevice) {
            if (state != 0) {
                ZMLog.i(TAG, "Camera device disconneted");
                if (CameraActivity.this.cameraDevice != null) {
                    CameraActivity.this.cameraDevice.close();
                    CameraActivity.this.cameraDevice = null;
                }
                setState(3);
            }
        }

        @Override
        public final void onError(CameraDevice cameraDevice, int i) {
            // Skipped once state is 3; otherwise the device is closed, with a close failure only
            // logged, the field nulled in finally and state set to 0.
            if (state != 3) {
                ZMLog.i(TAG, "Camera device error %d", i);
                if (CameraActivity.this.cameraDevice != null) {
                    try {
                        CameraActivity.this.cameraDevice.close();
                    } catch (IllegalStateException e) {
                        ZMLog.a(TAG, "close camera exception %s", e.getMessage() == null ? "" : e.getMessage());
                    } finally {
                        CameraActivity.this.cameraDevice = null;
                    }
                }
                setState(0);
            }
        }

        @Override
        public final void onClosed(CameraDevice camera) {
            super.onClosed(camera);
            // State returns to 0 on the main thread 200 ms after the close, which re-allows a
            // later open.
            mainHandler.postDelayed(new Runnable() {

                @Override
                public final void run() {
                    setState(0);
                }
            }, 200);
        }
    };

    // Camera state: 0 when idle, 1 while the camera is being opened
    public int state = 0;
    /**
     * Guards writes to state made by setState.
     */
    public final Object stateLock = new Object();

    /**
     * Returns -1 only when an exception is thrown; when the reader, device or surface view is null
     * no session is requested and 0 is still returned.
     */
    private int doStartCapture() {
        try {
            if (imageReader != null && cameraDevice != null && surfaceView != null) {
                // The session is configured with both the preview and the reader surface, so the
                // still request in onClick can target the reader without a new session.
                List<Surface> surfaces = Arrays.asList(surfaceView.getHolder().getSurface(), imageReader.getSurface());
                previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                previewRequestBuilder.addTarget(surfaceView.getHolder().getSurface());
                cameraDevice.createCaptureSession(surfaces, new CameraSessionCallback(this), backgroundHandler);
            }
            return 0;
        } catch (CameraAccessException | IllegalStateException | IllegalArgumentException | SecurityException e) {
            ZMLog.a(TAG, "doStartCapture error: %s", e.toString());
            return -1;
        }
    }

    /**
     * Each call replaces the thread and handler fields; a thread from an earlier open is not quit
     * here.
     */
    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("CameraBackground");

        try {
            backgroundThread.start();
        } catch (IllegalThreadStateException e) {
            ZMLog.a(TAG, "startBackgroundThread error: %s", e.toString());
        }

        // getLooper waits until the started thread has prepared its looper.
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    private void startImageReaderThread() {
        if (imageReaderThread != null) {
            // quitSafely lets messages already queued on the old reader thread run before it
            // exits.
            imageReaderThread.quitSafely();
        }
        imageReaderThread = new HandlerThread("ImageReaderThread");

        try {
            imageReaderThread.start();
        } catch (IllegalThreadStateException e) {
            ZMLog.a(TAG, "startImageReaderThread error: %s", e.toString());
        }

        imageReaderHandler = new Handler(imageReaderThread.getLooper());
    }

    /**
     * Teardown order matters. The image listener is detached first, so no image arrives during
     * teardown. Captures are aborted before the reader and the device close. The handler threads
     * quit last, after nothing else posts to them. Every field is nulled, so a second call does
     * nothing. A failed abort is logged and teardown continues. On any other exception it returns
     * -1, and the later steps are skipped.
     */
    public final int stopCapture() {
        try {
            if (imageReader != null) {
                imageReader.setOnImageAvailableListener(null, null);
            }
            ZMLog.f(TAG, "doStopCapture abortCaptures");
            if (captureSession != null) {
                try {
                    captureSession.abortCaptures();
                } catch (CameraAccessException | IllegalStateException e) {
                    ZMLog.a(TAG, "doStopCapture abortCaptures error: %s", e.toString());
                }
                captureSession = null;
            }
            ZMLog.f(TAG, "doStopCapture abortCaptures end");

            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (imageReaderThread != null) {
                // quit drops any messages still queued, unlike the quitSafely used when a reader
                // thread is replaced.
                imageReaderThread.quit();
                imageReaderThread = null;
                imageReaderHandler = null;
            }
            if (backgroundThread != null) {
                backgroundThread.quit();
                backgroundThread = null;
                backgroundHandler = null;
            }
        } catch (IllegalArgumentException | IllegalStateException e) {
            ZMLog.a(TAG, "doStopCapture error: %s", e.toString());
            return -1;
        }
        ZMLog.f(TAG, "doStopCapture end");
        return 0;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The camera is released whenever the activity leaves the screen, and state is forced to 0
        // so the next open is not skipped.
        stopCapture();
        state = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
