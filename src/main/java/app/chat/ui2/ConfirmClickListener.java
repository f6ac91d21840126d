package app.chat.ui2;

import android.content.DialogInterface;

/**
 * Passes any dialog button press to the helper's confirmation handler for the file captured when
 * the listener was built; the button index is ignored.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final FileTransferHelper owner;
    public final ContentFile item;

    public ConfirmClickListener(FileTransferHelper helper, ContentFile item) {
        this.owner = helper;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.onFileConfirmed(this.item);
    }
}
