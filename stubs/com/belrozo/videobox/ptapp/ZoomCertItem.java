// Stand-in for the engine's description of a server certificate that failed verification (sign-in
// and meeting connections): plain fields, filled by whoever raises the event.
package com.belrozo.videobox.ptapp;

import java.io.Serializable;

public class ZoomCertItem implements Serializable {
   public String host_name_;
   public int error_code_;
   public String issued_to_common_name_;
   public String issued_to_organization_;
   public String serial_number_;
   public String issuer_;
   public String issued_by_organization_;
   public String issed_on_;
   public String expires_on_;
   public String finger_print_;

   public ZoomCertItem(String hostName, int errorCode) {
      host_name_ = hostName;
      error_code_ = errorCode;
   }
}
