/*
 * Callback that receives an action index and an origin value for a click.
 */
package app.chat.ui;

public interface FeccListener {
    void onFeccClick(int actionIndex, int from);
}
