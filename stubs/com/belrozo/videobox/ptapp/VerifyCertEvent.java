// Stand-in for the engine's request to the user to trust a server certificate it could not verify.
package com.belrozo.videobox.ptapp;

import java.io.Serializable;

public class VerifyCertEvent implements Serializable {
   public final ZoomCertItem cert_item_;

   public VerifyCertEvent(ZoomCertItem certItem) {
      cert_item_ = certItem;
   }
}
