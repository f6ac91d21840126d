package app.sip.emergency;

import android.view.View;

/**
 * Passes the item's number and action type to its listener when the action icon is clicked.
 */
public final class ActionItemClickListener implements View.OnClickListener {
    public final CallerActionItemView item;

    public ActionItemClickListener(CallerActionItemView item) {
        this.item = item;
    }

    /**
     * Reads the number and kind at click time, so a rebind before the click sends the new values.
     * Clicks with no listener are dropped.
     */
    @Override
    public final void onClick(View v) {
        if (item.listener != null) {
            String phoneNumber = item.number;
            int action = item.kind;
            item.listener.onResult(phoneNumber, action);
        }
    }
}
