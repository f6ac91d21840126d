// Stand-in for the meeting SDK's free-meeting upgrade kinds (us.zoom.sdk facade).
package us.zoom.sdk;

public enum FreeMeetingNeedUpgradeType {
}
