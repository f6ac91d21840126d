/*
 * Runnable that calls refreshShare on the ShareScene it was built with.
 */
package app.video.scene;

public final class RendererRefreshRunnable implements Runnable {
    public final ShareScene scene;

    public RendererRefreshRunnable(ShareScene shareScene) {
        this.scene = shareScene;
    }

    @Override
    public final void run() {
        this.scene.refreshShare();
    }
}
