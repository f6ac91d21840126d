/*
 * Click handler that reports the presenter's current item to its ResultCallback as onResult(id,
 * 2). Both the callback and the item are read at click time. Nothing happens when either of them
 * is null.
 */
package app.chat.ui;

import android.view.View;

import app.ui.quicksearch.IdentifiableMenuAction;

public final class HangupClickListener implements View.OnClickListener {

    public final SipHoldItemView presenter;

    public HangupClickListener(SipHoldItemView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        ViewFactory.ResultCallback listener = presenter.listener;
        if (listener != null) {
            IdentifiableMenuAction item = presenter.item;
            if(item != null) {
                listener.onResult(item.getId(), 2);
            }
        }
    }
}
