package app.chat.config.vendor;

import app.camera2.AppContext2;

import com.brivivel.zoom.R;

/** Which vendor build this is: the vendor name the app is configured with (R.string.zm_config_vendor_name). */
public final class VendorHelper {

   private VendorHelper() {
   }

   /** Whether this build is the named vendor's (case ignored). */
   public static boolean isVendor(String name) {
      return name != null && name.equalsIgnoreCase(AppContext2.getInstance().getString(R.string.zm_config_vendor_name));
   }
}
