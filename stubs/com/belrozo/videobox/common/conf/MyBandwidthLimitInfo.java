// Stands in for the engine's record of the bandwidth limit the account puts on this user's video
// (send and receive caps in kbps, 0 = no cap); nothing reads the caps back.
package com.belrozo.videobox.common.conf;

public class MyBandwidthLimitInfo {
   public MyBandwidthLimitInfo(int sendLimitKbps, int receiveLimitKbps) {
   }
}
