// Stand-in for the meeting SDK's breakout assistant helper (us.zoom.sdk facade).
package us.zoom.sdk;

public interface IBOAssistant {
}
