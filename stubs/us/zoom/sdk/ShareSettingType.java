// Stand-in for the meeting SDK's share settings of a meeting (us.zoom.sdk facade).
package us.zoom.sdk;

public enum ShareSettingType {
}
