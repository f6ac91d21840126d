/*
 * Adds four direction checks and four matching moves to ZoomController.
 */
package app.ui.quicksearch;

public interface Navigator extends ZoomController {
    boolean canLeft();
    boolean canRight();
    boolean canDown();
    boolean canUp();

    void left();
    void right();
    void down();
    void up();

}
