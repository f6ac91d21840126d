/*
 * Single-page container for one ShareViewScene. The share scene is built with this container as
 * its manager and is active and not hidden from the start. Touches, scrolls, touch up and flings
 * pass straight to it, and the page count is fixed at 1. movePage and the frame, time and sync
 * hooks do nothing. canScrollBy reports whether the zoomed shared content still extends past the
 * unit edge in the direction of dx.
 */
package app.video.scene;

import android.view.MotionEvent;

import app.camera2.AppContext2;

import com.belrozo.nydus.VideoSize;
import com.belrozo.videobox.confapp.ShareUnit;

public final class ShareContentScene extends SceneBase {
    public final ShareViewScene shareScene;

    @Override
    public final void movePage(boolean back) {
    }

    @Override
    public final void onFrameUpdate(long time) {
    }

    @Override
    public final void onSyncUpdate(long time) {
    }

    @Override
    public final void onTimeUpdate(long time) {
    }

    public ShareContentScene(AppContext2 appContext, int groupIndex) {
        super(appContext, groupIndex);
        this.shareScene = new ShareViewScene(this);
        this.shareScene.hidden = false;
        this.shareScene.active = true;
        this.shareScene.updateState();
        this.scenes.add(this.shareScene);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // No view means the touch is not handled.
        if (this.sceneView == null) {
            return false;
        }
        return this.shareScene.handleTouchEvent(motionEvent);
    }

    @Override
    public final boolean onVisibilityChanged(boolean visible) {
        boolean onVisibilityChanged = super.onVisibilityChanged(visible);
        if (onVisibilityChanged) {
            boolean z2 = this.shareScene.active;
        }
        return onVisibilityChanged;
    }

    @Override
    public final void onResume() {
        // Only a scene left preloaded-paused is resumed, after its offset is reset to 0.
        if (this.shareScene.isPreloadedPaused()) {
            this.shareScene.setScrollX(0);
            this.shareScene.resume();
        }
    }

    @Override
    public final void onPause() {
        // Only sets onPauseByScaleMax on the share scene; its units are not paused here.
        this.shareScene.onPauseByScaleMax = true;
    }

    @Override
    public final boolean isSwitching() {
        // Reports the share scene's canScroll value.
        return this.shareScene.canScroll();
    }

    @Override
    public final int getPageCount() {
        return 1;
    }

    @Override
    public final boolean canScrollBy(int dx, int dy, int dz) {
        // False unless sharing is on and both the share size and the share unit are known.
        ShareScene shareScene = this.shareScene;
        boolean shareActive = shareScene.isSharing;
        boolean canScroll = false;
        if (shareActive) {
            VideoSize videoSize = shareScene.shareSize;
            if (videoSize != null) {
                ShareUnit shareUnit = shareScene.shareUnit;
                if (shareUnit != null) {
                    float scaledWidth = shareScene.zoomScale * videoSize.width;
                    // dx above 0 needs content shifted left (offsetX below 0); any other dx needs
                    // the right edge past the unit. At zoom 2 with width 800 the content spans
                    // 1600, so offsetX -500 ends at 1100, past a 1080 unit.
                    if (dx > 0 ? shareScene.offsetX < 0.0f : shareScene.offsetX + scaledWidth > shareUnit.getWidth()) {
                        canScroll = true;
                    }
                }
            }
        }
        return canScroll;
    }

    @Override
    public final BaseVideoScene getActiveScene() {
        return this.shareScene;
    }

    @Override
    public final void onPageScroll(float dx, float dy) {
        this.shareScene.onScroll(dx, dy);
    }

    @Override
    public final void onTouchUp(MotionEvent motionEvent) {
        this.shareScene.onTouchEnd(motionEvent);
    }

    @Override
    public final void onFling(float vx, float vy) {
        this.shareScene.onFling(vx, vy);
    }

    @Override
    public final void goToPage(int index) {
        // Only page 0 is accepted, and only with a view and an inactive share scene. The scene is
        // then activated, created with its offset reset, placed at 0, started and resumed.
        if (index != 0 || this.sceneView == null) {
            return;
        }
        ShareScene shareScene = this.shareScene;
        if (shareScene.active) {
            return;
        }
        shareScene.active = true;
        shareScene.updateState();
        this.shareScene.createUnits(this.sceneView.getWidth(), this.sceneView.getHeight(), true);
        this.shareScene.setScrollX(0);
        this.shareScene.start();
        this.shareScene.resume();
    }
}
