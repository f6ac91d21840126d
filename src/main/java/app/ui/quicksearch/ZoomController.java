/*
 * Contract for zooming in and out, with a check for whether each direction is possible.
 */
package app.ui.quicksearch;

public interface ZoomController {

    boolean canZoomIn();

    void zoomIn();

    boolean canZoomOut();

    void zoomOut();
}
