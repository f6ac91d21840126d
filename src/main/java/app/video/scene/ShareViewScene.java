/*
 * Share scene that does nothing when sharing stops and, after the base handling of a share-state
 * change, calls updateShareUser with the current share unit's conference instance type and user,
 * skipping that step when there is no share unit.
 */
package app.video.scene;

import conf.renderer.ConfRendererUnit;

import com.belrozo.videobox.view.video.VideoSceneManager;

public final class ShareViewScene extends ShareScene {
    public ShareViewScene(VideoSceneManager sceneManager) {
        super(sceneManager);
    }

    @Override
    public final void onSharingStopped() {
    }

    @Override
    public final void onShareStateChanged(boolean sharing) {
        super.onShareStateChanged(sharing);
        ConfRendererUnit confRendererUnit = this.shareUnit;
        if (confRendererUnit != null) {
            updateShareUser(confRendererUnit.getConfInstType(), this.shareUnit.getUser());
        }
    }
}
