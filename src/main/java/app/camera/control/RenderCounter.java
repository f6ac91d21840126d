package app.camera.control;

/**
 * How many video renderers have a stop pending (asked to stop but not yet past their last native
 * pass). Changed under the class lock.
 */
public final class RenderCounter {
    public static int count = 0;

    private RenderCounter() {
    }
}
