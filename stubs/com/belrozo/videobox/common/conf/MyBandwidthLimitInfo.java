// Stands in for the engine's record of the bandwidth limit the account puts on this user's video;
// nothing here makes one, and nothing reads its caps.
package com.belrozo.videobox.common.conf;

public class MyBandwidthLimitInfo {
}
