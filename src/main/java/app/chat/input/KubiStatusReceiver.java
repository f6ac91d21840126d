/*
 * Broadcast receiver that turns Kubi device events into updates on a DialogViews presenter,
 * dispatching on the intent action. Scan results replace the presenter's device list and refresh
 * its state, then either show the device list or hide the Kubi view. Connection changes refresh
 * state. Manager failures hide the view and schedule a resume check. A status drop from nonzero to
 * 0 reopens the device list while Kubi is active.
 */
package app.chat.input;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public final class KubiStatusReceiver extends BroadcastReceiver {
    public final DialogViews fragment;

    public KubiStatusReceiver(DialogViews dialogViews) {
        this.fragment = dialogViews;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        DialogViews whiteharPresenter = this.fragment;
        int i = DialogViews.UNUSED_INT;
        if (intent != null) {
            String action = intent.getAction();
            if ("us.zoom.videomeetings.KubiContract.ACTION_KUBI_SCAN_COMPLETE".equals(action)) {
                ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("devices");
                // The presenter's devices field is replaced on every scan, even when the scan
                // returned null.
                whiteharPresenter.devices = parcelableArrayListExtra;
                whiteharPresenter.refreshKubiState();
                com.belrozo.videobox.kubi.d connectedDevice = whiteharPresenter.getConnectedDevice();
                // With no devices found and none connected, the device list is shown and the Kubi
                // view is left as it is.
                if ((parcelableArrayListExtra == null || parcelableArrayListExtra.size() == 0) && connectedDevice == null) {
                    whiteharPresenter.showDeviceList(true);
                    return;
                }
                whiteharPresenter.kubiView.setVisibility(android.view.View.GONE);
                // Devices were found but none is connected, so a KubiRenderTask is posted on the
                // presenter's handler to run 500 ms later.
                if (parcelableArrayListExtra != null && parcelableArrayListExtra.size() > 0 && connectedDevice == null) {
                    whiteharPresenter.handler.postDelayed(new KubiRenderTask(whiteharPresenter), 500);
                }
            } else if ("us.zoom.videomeetings.KubiContract.ACTION_KUBI_CONNECTION_STATUS".equals(action)) {
                intent.getBooleanExtra("connected", false);
                whiteharPresenter.refreshKubiState();
            } else if ("us.zoom.videomeetings.KubiContract.ACTION_KUBI_DEVICE_FOUND".equals(action)) {
                intent.getParcelableExtra("device");
            } else if ("us.zoom.videomeetings.KubiContract.ACTION_KUBI_MANAGER_FAILED".equals(action)) {
                intent.getIntExtra("reason", 0);
                whiteharPresenter.kubiView.setVisibility(android.view.View.GONE);
                // After a manager failure, a ResumeCheckTask runs on the presenter's handler 3000
                // ms later.
                whiteharPresenter.handler.postDelayed(new ResumeCheckTask(whiteharPresenter), 3000);
            } else if ("us.zoom.videomeetings.KubiContract.ACTION_KUBI_MANAGER_STATUS_CHANGED".equals(action)) {
                int intExtra = intent.getIntExtra("oldStatus", 0);
                int intExtra2 = intent.getIntExtra("newStatus", 0);
                // Fires only on a change from a nonzero status to 0, for example from 2 to 0, and
                // only while isKubiActive() holds.
                if (intExtra != 0 && intExtra2 == 0 && DialogViews.isKubiActive()) {
                    whiteharPresenter.showDeviceList(true);
                }
            }
        }
    }
}
