// Stand-in for the meeting SDK's breakout data helper (us.zoom.sdk facade): only the type is named.
package us.zoom.sdk;

public interface IBOData {
}
