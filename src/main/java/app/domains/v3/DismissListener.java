/*
 * Dialog click listener; its constructor keeps no fragment reference and a click takes no action.
 */
package app.domains.v3;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    public DismissListener(DomainsFragment fragment) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
