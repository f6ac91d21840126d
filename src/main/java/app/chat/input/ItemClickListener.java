/*
 * Dialog click listener bound to one message. Whichever dialog button or item is clicked, it hands
 * the same MessageItem to the owning ChatFragment's onMessageAction, so every choice leads to one
 * action.
 */
package app.chat.input;

import android.content.DialogInterface;

import app.chat.ui2.MessageItem;

public final class ItemClickListener implements DialogInterface.OnClickListener {
    public final ChatFragment owner;
    public final MessageItem item;

    public ItemClickListener(ChatFragment chatFragment, MessageItem messageItem) {
        this.owner = chatFragment;
        this.item = messageItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChatFragment owner = this.owner;
        MessageItem item = this.item;
        int i2 = ChatFragment.UNUSED_INT;
        owner.onMessageAction(item);
    }
}
