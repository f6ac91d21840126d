package app.share.annotation;

/**
 * <p>Enumerate share content types.</p>
 */
public enum ShareType {
    /**
     * ShareViewFactory builds no view for UnKnown, Camera or Screen.
     */
    UnKnown,
    IMAGE,
    WhiteBoard,
    PDF,
    WebView,
    DrawView,
    Camera,
    CameraPic,
    Screen
}
