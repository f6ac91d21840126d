/*
 * Dialog click handler that, whatever button was pressed, makes the wrapped switch view visible,
 * stores a new HideViewRunnable on it, schedules that runnable to run after 5000 ms, and then
 * calls back into the switch.
 */
package app.chat.ui;

import android.content.DialogInterface;
import android.view.View;

import com.belrozo.videobox.view.ConfInterpretationSwitch;

public final class InterpretationSwitchListener implements DialogInterface.OnClickListener {
    public final ConfInterpretationSwitch switchView;
    public InterpretationSwitchListener(ConfInterpretationSwitch switchView) {
        this.switchView = switchView;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ConfInterpretationSwitch switchView = this.switchView;
        int enable = ConfInterpretationSwitch.a;
        switchView.setVisibility(View.VISIBLE);
        switchView.f = new HideViewRunnable(switchView);
        switchView.b.postDelayed(switchView.f, 5000L);
        switchView.a();
    }
}
