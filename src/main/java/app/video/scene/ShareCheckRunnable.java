/*
 * Runnable that calls checkShareState on the ShareScene it was built with.
 */
package app.video.scene;

public final class ShareCheckRunnable implements Runnable {
    public final ShareScene scene;

    public ShareCheckRunnable(ShareScene shareScene) {
        this.scene = shareScene;
    }

    @Override
    public final void run() {
        this.scene.checkShareState();
    }
}
