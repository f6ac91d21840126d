/*
 * Runnable that, when run, calls setVisibility(GONE) on the given switch's b member and sets its f
 * member to null.
 */
package app.chat.ui;

import com.belrozo.videobox.view.ConfInterpretationSwitch;

public final class HideViewRunnable implements Runnable {

    public final ConfInterpretationSwitch interpretationSwitch;

    public HideViewRunnable(ConfInterpretationSwitch confInterpretationSwitch) {
        this.interpretationSwitch = confInterpretationSwitch;
    }

    @Override
    public void run() {
        this.interpretationSwitch.b.setVisibility(android.view.View.GONE);
        this.interpretationSwitch.f = null;
    }
}
