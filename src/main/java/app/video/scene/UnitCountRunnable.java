/*
 * Runnable that calls getVideoUnitCount on its gallery scene; the returned count is dropped.
 */
package app.video.scene;

public final class UnitCountRunnable implements Runnable {
    public final GalleryScene scene;

    public UnitCountRunnable(GalleryScene galleryScene) {
        this.scene = galleryScene;
    }

    @Override
    public final void run() {
        this.scene.getVideoUnitCount();
    }
}
