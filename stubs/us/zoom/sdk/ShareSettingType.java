// Stand-in for the meeting SDK's share settings of a meeting (us.zoom.sdk facade).
package us.zoom.sdk;

public enum ShareSettingType {
   LOCK_SHARE,
   HOST_GRAB_SHARE,
   ANYONE_GRAB_SHARE,
   MULTI_SHARE,
   SHARE_TYPE_UNKNOWN
}
