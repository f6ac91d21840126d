/*
 * Runnable that lays out a gallery scene's units, then calls getVideoUnitCount without keeping the
 * result.
 */
package app.video.scene;

public final class SceneRefreshRunnable implements Runnable {
    public final GalleryScene scene;

    public SceneRefreshRunnable(GalleryScene galleryScene) {
        this.scene = galleryScene;
    }

    @Override
    public final void run() {
        this.scene.layoutUnits();
        this.scene.getVideoUnitCount();
    }
}
