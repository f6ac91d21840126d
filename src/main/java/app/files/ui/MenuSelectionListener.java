/*
 * Reacts to a pick in the host's list dialog. For a sender-number list it makes the picked entry
 * the only selected one. It then refreshes the host's menu and UI. Cancel and close need no
 * handling.
 */
package app.files.ui;

import app.chat.ui.BigRoundListDialog;
import app.chat.ui.ListItemAdapter;
import app.sip.emergency.SmsSenderNumberAdapter;
import app.ui.quicksearch.MenuAction;

public final class MenuSelectionListener implements BigRoundListDialog.ItemListener {

    public final SmsComposeFragment host;

    public MenuSelectionListener(SmsComposeFragment host) {
        this.host = host;
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onCloseClicked() {

    }

    @Override
    public void onItemSelected(int position) {
        final ListItemAdapter adapter = host.menuDialog.adapter;

        // Only sender-number lists track a selection here. For any other adapter the refresh below
        // still runs.
        if (adapter instanceof SmsSenderNumberAdapter) {
            final int count = adapter.items.size();

            for (int i = 0; i < count; i++) {
                final MenuAction item = adapter.getItem(i);

                // Every selectable entry is rewritten, so the earlier choice is cleared. If the
                // position matches no entry, all entries end up unselected.
                if (item instanceof SelectableItem) {
                    ((SelectableItem) item).selected = (i == position);
                }
            }
        }

        host.refreshMenu();
        SmsComposeFragment.updateUi(host);
    }
}
