/*
 * Callback with one action that takes no arguments and returns nothing.
 */
package app.sip.emergency;

public interface TranscriptCallback {
    void onAction();
}
