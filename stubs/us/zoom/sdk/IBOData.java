// Stand-in for the meeting SDK's breakout data helper: the rooms and their names (us.zoom.sdk facade).
package us.zoom.sdk;

public interface IBOData {
}
