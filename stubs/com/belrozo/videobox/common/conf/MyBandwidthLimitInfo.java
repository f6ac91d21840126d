// Stands in for the engine's record of the bandwidth limit the account puts on this user's video
// (send and receive caps in kbps, 0 = no cap).
package com.belrozo.videobox.common.conf;

public class MyBandwidthLimitInfo {
   public final int sendLimitKbps;
   public final int receiveLimitKbps;

   public MyBandwidthLimitInfo(int sendLimitKbps, int receiveLimitKbps) {
      this.sendLimitKbps = sendLimitKbps;
      this.receiveLimitKbps = receiveLimitKbps;
   }
}
