/*
 * Callback receiving text messages from a conference and a notice when it closes.
 */
package meeting.api;

public interface ConfCallback {
    void onConfMessage(String text);

    void onConfClosed();
}
