/*
 * Common GL view operations, implemented by both view classes in GLViewWrapper.
 */
package app.video.scene;

public interface GLViewApi {
    void setRenderMode(int renderMode);

    void requestRender();
    void queueEvent(Runnable r);

    void onPause();
    void onResume();
}
