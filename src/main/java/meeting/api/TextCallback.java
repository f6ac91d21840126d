/*
 * Callback delivering a single string result.
 */
package meeting.api;

public interface TextCallback {

    void onResult(String result);

}
