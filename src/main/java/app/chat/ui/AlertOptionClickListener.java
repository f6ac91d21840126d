/*
 * Applies the option picked in a dialog list to a MeetingOptionView: the clicked position indexes
 * optionList.items, and the chosen entry's action and label are copied into the view before it is
 * told that its data changed.
 */
package app.chat.ui;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuEntry;
import app.ui.quicksearch.MenuItem2;

public final class AlertOptionClickListener implements DialogInterface.OnClickListener {

    public final MeetingOptionView optionView;
    public final ItemList optionList;

    public AlertOptionClickListener(@NonNull MeetingOptionView optionView, @NonNull ItemList optionList) {
        this.optionView = optionView;
        this.optionList = optionList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog's which argument is a list position, so it must match the order of
        // optionList.items.
        MenuEntry item = (MenuEntry) optionList.items.get(which);
        MenuItem2 item2 = (MenuItem2) item;
        if (item != null) {
            optionView.recordLocation = item2.getAction();
            optionView.recordLocationText.setText(item2.getLabel());
            optionView.onDataChanged();
        }
    }
}
