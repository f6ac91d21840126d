package app.video.scene;

import conf.renderer.ConfRendererUnit;

import com.belrozo.videobox.view.video.VideoSceneManager;

/**
 * A scene showing someone's share: whether a share is on, whose it is, and whether the share
 * fills the screen (zoom mode) or fits in it.
 */
public abstract class ShareScene extends BaseVideoScene {
    public boolean isSharing;
    public boolean zoomMode;
    public ConfRendererUnit shareUnit;
    public int shareConfInstType;
    public long shareUserId;

    public ShareScene(VideoSceneManager sceneManager) {
        super(sceneManager);
    }

    public void setZoomMode(boolean zoomMode) {
        this.zoomMode = zoomMode;
    }

    public void onShareStateChanged(boolean sharing) {
        boolean wasSharing = isSharing;
        isSharing = sharing;
        if (wasSharing && !sharing) {
            onSharingStopped();
        }
    }

    public void updateShareUser(int confInstType, long userId) {
        this.shareConfInstType = confInstType;
        this.shareUserId = userId;
    }

    public abstract void onSharingStopped();
}
