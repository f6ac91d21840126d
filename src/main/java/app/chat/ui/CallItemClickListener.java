/*
 * Forwards a click to the holder's result callback with the held item's id and the value 1.
 * Nothing happens if the holder has no callback or no item.
 */
package app.chat.ui;

import android.view.View;

import app.ui.quicksearch.IdentifiableMenuAction;

public final class CallItemClickListener implements View.OnClickListener {
    public final SipHoldItemView holder;

    public CallItemClickListener(SipHoldItemView holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View paramView) {
        // Both fields are read from the holder at click time, so later changes to its listener or
        // item take effect.
        ViewFactory.ResultCallback resultCallback = this.holder.listener;
        if (resultCallback != null) {
            IdentifiableMenuAction identifiableMenuAction = this.holder.item;
            if (identifiableMenuAction != null)
                resultCallback.onResult(identifiableMenuAction.getId(), 1);
        }
    }
}
