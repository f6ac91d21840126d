/*
 * Turns a dialog option click into a forward action: whichever option is pressed, onClick passes
 * the stored message item to the host dialog's forwardMessage.
 */
package app.chat.input;

import android.content.DialogInterface;

import app.chat.ui2.MessageItem;

public final class ForwardMessageClickListener implements DialogInterface.OnClickListener {

    public final ActionDialog host;
    public final MessageItem   item;

    public ForwardMessageClickListener(ActionDialog host, MessageItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int option) {
        host.forwardMessage(item);
    }
}
