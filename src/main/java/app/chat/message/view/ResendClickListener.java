/*
 * When clicked, clears the held item's send-failed flag and binds the same item again, so the row
 * redraws without the failed state.
 */
package app.chat.message.view;

import android.view.View;

public final class ResendClickListener implements View.OnClickListener {
    public final MessageViewHolder itemView;

    public ResendClickListener(MessageViewHolder itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        itemView.item.isSendFailed = false;
        itemView.setMessageItem(itemView.item);
    }
}
