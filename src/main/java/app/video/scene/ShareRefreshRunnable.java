/*
 * Runnable that calls refreshShare on the ShareScene it was built with.
 */
package app.video.scene;

public final class ShareRefreshRunnable implements Runnable {
    public final ShareScene scene;

    public ShareRefreshRunnable(ShareScene shareScene) {
        this.scene = shareScene;
    }

    @Override
    public final void run() {
        this.scene.refreshShare();
    }
}
