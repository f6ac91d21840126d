/*
 * A frame layout that inflates a camera view and its control panel, then drives the camera through
 * the share sink lifecycle. setCameraId must be called before start, because start, stop, pause,
 * resume and rotation all do nothing while cameraId is empty. cameraEnabled is true only without a
 * touchscreen, and only then is the panel bound to the camera view and shown on start and resume;
 * pause and stop hide it. Clicking the camera view switches the conference toolbar when the
 * context is a ConfActivity.
 */
package app.share.camera;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.component.sink.share.IShareViewActionSink;
import com.belrozo.videobox.confapp.meeting.scene.sharecamera.ZmShareCameraView;
import com.belrozo.videobox.conference.viewgroup.ZmShareCameraControlView;
import com.belrozo.videobox.view.video.VideoRenderer;

import app.util2.AppUtils;
import app.util2.DeviceUtils;

public class ShareCameraLayout extends FrameLayout implements IShareViewActionSink, View.OnClickListener {

    public ZmShareCameraView cameraView;
    public ZmShareCameraControlView controlView;

    public boolean cameraEnabled = false;
    public Context context;
    public String cameraId;

    public ShareCameraLayout(Context context){
        super(context, null, -1);
        // With this frame as the root, inflate attaches the layout and returns the frame, so the
        // lookups search its new children.
        View shareView = inflate(getContext(), R.layout.zm_share_camera_view, this);
        this.cameraView = shareView.findViewById(R.id.shareCameraView);
        this.controlView = shareView.findViewById(R.id.panelShareControl);

        this.context = context;

        if(this.cameraView != null) {
            this.cameraView.setOnClickListener(this);
        }

        // Computed once at construction; it decides both the panel binding here and the panel
        // visibility in start and resume.
        this.cameraEnabled = !DeviceUtils.hasTouchscreen(context);
        if(this.cameraEnabled &&
                this.controlView != null && this.cameraView != null){
            this.controlView.setViewControl(this.cameraView);
        }

    }

    public void setCameraId(String cameraId){
        this.cameraId = cameraId;
    }


    @Override
    public void start() {
        if(this.context != null && this.cameraView != null) {
            if(!AppUtils.isEmpty(this.cameraId)) {
                // The camera view is initialised on every start before running the stored camera
                // id.
                this.cameraView.init(context, VideoRenderer.a.ShareCamera, true);
                this.cameraView.startRunning(this.cameraId);
                if(this.controlView != null) {
                    this.controlView.setVisibility(this.cameraEnabled ? View.VISIBLE: View.GONE);
                }
            }
        }
    }

    @Override
    public void stop() {
        if(this.cameraView != null){
            if(!AppUtils.isEmpty(this.cameraId)) {
                // Stop releases the camera and clears the id, so pause, resume, rotation and stop
                // do nothing until a new id is set.
                this.cameraView.release();
                this.cameraId = null;
                if (this.controlView != null) {
                    this.controlView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void pause() {
        if(this.cameraView != null){
            if(!AppUtils.isEmpty(this.cameraId)) {
                // Pause keeps the id, so resume restarts the same camera without a new init.
                this.cameraView.stopRunning();
                if (this.controlView != null) {
                    this.controlView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void resume() {
        if(this.cameraView != null){
            if(!AppUtils.isEmpty(this.cameraId)) {
                this.cameraView.startRunning(cameraId);
                if (this.controlView != null) {
                    this.controlView.setVisibility(cameraEnabled ? View.VISIBLE: View.GONE);
                }
            }
        }
    }

    /**
     * Toolbar visibility changes are ignored by this layout.
     */
    @Override
    public void onToolbarVisibilityChanged(boolean b) {

    }

    @Override
    public void onRotationChanged(int orientation) {
        if(this.cameraView != null){
            if(!AppUtils.isEmpty(this.cameraId)) {
                cameraView.onRotationChanged(orientation);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only clicks from the camera view are handled; they switch the toolbar.
        if(view.getId() == R.id.shareCameraView) {
            if(this.context instanceof ConfActivity) {
                ((ConfActivity) this.context).switchToolbar();
            }
        }
    }
}
