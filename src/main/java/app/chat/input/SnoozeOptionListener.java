package app.chat.input;

import android.content.DialogInterface;

import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;

import app.ui.quicksearch.ItemList;

/**
 * Event callback invoked when particular snooze option is selected.
 */
public final class SnoozeOptionListener implements DialogInterface.OnClickListener {

    /** Owner component. */
    public final NotificationHelper host;

    /** Displayed context menu to handle position on. */
    public final ItemList menu;

    /**
     * Constructor.
     *
     * @param host  owner component
     * @param menu  displayed context menu
     */
    public SnoozeOptionListener(
            NotificationHelper host,
            ItemList menu
    ) {
        this.host = host;
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dlg, int pos) {
        // The cast assumes every menu entry is a SnoozeOption; a null entry is ignored.
        final NotificationHelper.SnoozeOption item =
                (NotificationHelper.SnoozeOption) menu.items.get(pos);
        if (item == null) {
            return;
        }
        int minutes = 0;
        // Without a settings manager nothing happens, including the custom option checked below.
        NotificationSettingMgr settingMgr = PTApp.getInstance().getNotificationSettingMgr();
        if (settingMgr == null) {
            return;
        }
        if (item.getAction() == 6) {
            CustomSnoozeFragment.show(host);
            return;
        }
        int action = item.getAction();
        if (action == 0) {
            host.clearSnooze();
            return;
        }
        // Snooze length in minutes; any other action applies no snooze time
        switch (action) {
            case 1:
                minutes = 20;
                host.updateSnoozeStatus(4);
                break;
            case 2:
                minutes = 60;
                host.updateSnoozeStatus(4);
                break;
            case 3:
                minutes = 120;
                host.updateSnoozeStatus(4);
                break;
            case 4:
                minutes = 240;
                host.updateSnoozeStatus(4);
                break;
            case 5:
                minutes = 480;
                host.updateSnoozeStatus(4);
                break;
        }
        long mmNow = CmmTime.getMMNow();
        // End time is in milliseconds, e.g. 120 minutes gives mmNow + 7,200,000. At most 480 ×
        // 60000 = 28,800,000, well within int. An unmatched action gives 0, so start and end are
        // equal.
        settingMgr.applySnoozeSettings(minutes, mmNow, mmNow + minutes * 60000);
        host.refreshState();
    }
}
