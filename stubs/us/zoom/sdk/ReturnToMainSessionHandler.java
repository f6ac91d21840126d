// Stand-in for the meeting SDK's answer to a host's "return to the main session" (us.zoom.sdk facade).
package us.zoom.sdk;

public interface ReturnToMainSessionHandler {
}
