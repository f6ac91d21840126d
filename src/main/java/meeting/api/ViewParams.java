/*
 * View parameters built from a share view scale mode and original X and Y values.
 */
package meeting.api;

public class ViewParams {
    public ViewParams(int scaleModeShareView, int originalXShareView, int originalYShareView) {

    }
}
