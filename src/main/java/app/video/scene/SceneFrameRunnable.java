/*
 * Runnable that calls renderFrame on the PageScene it was built with.
 */
package app.video.scene;

public final class SceneFrameRunnable implements Runnable {
    public final PageScene scene;

    public SceneFrameRunnable(PageScene pageScene) {
        this.scene = pageScene;
    }

    @Override
    public final void run() {
        this.scene.renderFrame();
    }
}
