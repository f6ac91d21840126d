// Stand-in for the device-management (MDM) SDK: the listener told when managed app settings change.
package us.zoom.androidlib.mdm;

import android.os.Bundle;

public interface IZmMdmListener {
   void onPolicyChanged(Bundle restrictions);
}
