/*
 * Applies the snooze option picked in a list dialog. The clicked index selects an option, and its
 * action code is turned into minutes. Those minutes, the current time and the computed end time go
 * to the notification settings manager, and then the dialog refreshes. Nothing happens when the
 * option or the manager is null.
 */
package app.chat.input;

import android.content.DialogInterface;

import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;

import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuItem2;

public final class SnoozeOptionClickListener implements DialogInterface.OnClickListener {
    public final NotificationHelper snoozeDialog;
    public final ItemList options;

    public SnoozeOptionClickListener(NotificationHelper dialog, ItemList items) {
        this.snoozeDialog = dialog;
        this.options = items;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The index comes straight from the dialog, so it must match the order of options.items.
        MenuItem2 c = (NotificationHelper.SnoozeOption) options.items.get(i);
        NotificationHelper dialog = snoozeDialog;
        if (c != null) {
            // Codes 1 to 6 map to 20, 60, 120, 240, 480 and 1440 minutes; any other code leaves 0,
            // so the end equals the start.
            int duration = 0;
            NotificationSettingMgr notifSettingMgr = PTApp.getInstance().getNotificationSettingMgr();
            if (notifSettingMgr != null) {
                switch (c.getAction()) {
                    case 1:
                        duration = 20;
                        break;
                    case 2:
                        duration = 60;
                        break;
                    case 3:
                        duration = 120;
                        break;
                    case 4:
                        duration = 240;
                        break;
                    case 5:
                        duration = 480;
                        break;
                    case 6:
                        duration = 1440;
                        break;
                }

                long mmNow = CmmTime.getMMNow();
                // The end time is start plus minutes times 60,000, in long arithmetic; for
                // example, 60 minutes ends 3,600,000 ms after mmNow.
                notifSettingMgr.applySnoozeSettings(duration, mmNow, ((long) duration * 60 * 1000) + mmNow);
                // The dialog refreshes only after settings were applied.
                dialog.refreshState();
            }
        }
    }
}
