/*
 * Handles the time picked for the end of do-not-disturb. It first drops the helper's picker
 * reference, then writes the chosen hour and minute into the current DND setting, applies it
 * through the notification setting manager, and asks the helper to redraw its DND view.
 */
package app.chat.input;

import android.widget.TimePicker;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;

import java.util.Calendar;

import android.app.TimePickerDialog.OnTimeSetListener;

public final class DndEndTimeListener implements OnTimeSetListener {
    public final NotificationHelper notificationHelper;

    public DndEndTimeListener(NotificationHelper notificationHelper) {
        this.notificationHelper = notificationHelper;
    }

    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        this.notificationHelper.timePicker = null;
        NotificationSettingMgr settingMgr = PTApp.getInstance().getNotificationSettingMgr();
        // If the manager or its DND setting is missing, nothing is applied and the view is not
        // updated, but the picker reference above is still cleared.
        if (settingMgr != null) {
            NotificationSettingMgr.DndSetting dndSetting = settingMgr.getDndSettings();
            if (dndSetting != null) {
                // The calendar starts at the current date and time, so only the hour and minute
                // change: picking 22:30 gives today at 22:30, with the current seconds kept.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                dndSetting.setEnd(calendar);
                settingMgr.applyDndSettings(dndSetting);
                this.notificationHelper.updateDndView();
            }
        }
    }
}
