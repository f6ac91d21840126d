/*
 * Callback with one method that receives the new boolean state.
 */
package app.chat.ui2;

public interface ToggleListener {

    public void onStateChanged(boolean state);

    }
