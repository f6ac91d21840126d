package app.chat.input;

import android.Manifest.permission;
import android.content.DialogInterface;

/**
 * Button click listener that requests the fine location permission.
 *
 * @see DialogViews#zm_requestPermissions(String[], int)
 */
public final class LocationPermissionClickListener
        implements DialogInterface.OnClickListener {

    public final DialogViews attr;

    public LocationPermissionClickListener(DialogViews requester) {
        attr = requester;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every button triggers this request. The result comes back with request code 1018, so the
        // requester's permission-result handling has to check for that code.
        attr.zm_requestPermissions(new String[]{permission.ACCESS_FINE_LOCATION}, 1018);
    }
}
