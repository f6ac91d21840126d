/*
 * Callbacks for a host request's start, its cancellation and its final RequestResult value.
 */
package meeting.api;

public interface HostRequestHandler {
    void onRequestCancelled();

    void onRequestStarted();

    void onRequestResult(RequestResult result);

    public enum RequestResult {
        RESULT_IDLE,
        RESULT_BUSY,
        RESULT_IGNORE,
        /**< Host already in the breakout room. */
        RESULT_HOST_ALREADY_IN_BO,
    }
}
