/*
 * Handles the confirm dialog for resetting per-channel notification exceptions. On the positive
 * button it gathers the session id of every MUC notify setting item, resets them all in one
 * resetMUCSettings call, and then calls a on the list view.
 */
package app.chat.ui2;

import android.content.DialogInterface;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.view.mm.MMNotificationExceptionGroupListView;

import java.util.ArrayList;

public final class ResetSettingsClickListener implements DialogInterface.OnClickListener {
    public final MMNotificationExceptionGroupListView view;

    public ResetSettingsClickListener(MMNotificationExceptionGroupListView mMNotificationExceptionGroupListView) {
        this.view = mMNotificationExceptionGroupListView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Any other button does nothing.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            NotificationSettingMgr notificationSettingMgr = PTApp.getInstance().getNotificationSettingMgr();
            if (notificationSettingMgr != null) {
                IMProtos.MUCNotifySettings mUCSettings = notificationSettingMgr.getMUCSettings();
                if (mUCSettings != null) {
                    // The ids go to resetMUCSettings in the order the items are listed. An empty
                    // list skips both the reset and the call to a, as does a missing manager or
                    // settings object.
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (IMProtos.MUCNotifySettingItem mUCNotifySettingItem : mUCSettings.getItemsList()) {
                        arrayList.add(mUCNotifySettingItem.getSessionId());
                    }
                    if (arrayList.size() != 0) {
                        notificationSettingMgr.resetMUCSettings(arrayList);
                        this.view.a();
                    }
                }
            }
        }
    }
}
