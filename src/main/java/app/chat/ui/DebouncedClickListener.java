/*
 * Forwards clicks to the button's a_4 listener and drops any click that comes within 500 ms of the
 * previous one. Dropped clicks also reset the timer, so taps every 300 ms keep being dropped.
 */
package app.chat.ui;

import android.os.SystemClock;
import android.view.View;

import com.belrozo.videobox.view.ToolbarButton;

public final class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime;
    public final ToolbarButton button;

    public DebouncedClickListener(ToolbarButton button) {
        this.button = button;
        lastClickTime = 0;
    }

    @Override
    public void onClick(View view) {
        if (button.a_4 == null) {
            return;
        }

        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime > 500 /* ms */) {
            button.a_4.onClick(view);
        }
        lastClickTime = currentTime;
    }
}
