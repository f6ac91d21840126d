/*
 * Immutable pair of an alert-dialog builder and the conference event it goes with; toString prints
 * both for logging.
 */
package conf.result;

import app.conf.message.ConfMiscEvent;
import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.widget.ZMAlertDialog;

public final class AlertDialogData {

    public final AlertDialogBuilder alertBuilder;
    public final ConfMiscEvent type;

    public AlertDialogData(AlertDialogBuilder builder, ConfMiscEvent message) {
        this.alertBuilder = builder;
        this.type = message;
    }

    @Override
    public final String toString() {
        // A null builder or event prints as null rather than throwing.
        StringBuilder sb = new StringBuilder();
        sb.append("ZmAlertDialogData{mBuilder=");
        sb.append(this.alertBuilder);
        sb.append(", mType=");
        sb.append(this.type);
        sb.append('}');
        return sb.toString();
    }
}
