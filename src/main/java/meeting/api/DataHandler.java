/*
 * Callback that delivers session data together with a DirectShareStatus code.
 */
package meeting.api;

public interface DataHandler {

    void onData(DirectShareStatus code, SessionData data);
}
