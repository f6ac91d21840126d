/*
 * Dialog button listener that passes its stored message to ChatDialogHandler.onConfirm.
 */
package app.chat.ui2;

import android.content.DialogInterface;

/**
 * Click listener that hands the given {@link MessageItem} to its {@link ChatDialogHandler}.
 */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final ChatDialogHandler owner;
    public final MessageItem item;

    public DialogConfirmListener(ChatDialogHandler owner, MessageItem item) {
        this.owner = owner;
        this.item = item;
    }

    /**
     * The which argument is never checked, so any button this listener is attached to confirms.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChatDialogHandler owner = this.owner;
        MessageItem item = this.item;
        int requestCode = ChatDialogHandler.REQUEST_CODE;
        owner.onConfirm(item);
    }
}
