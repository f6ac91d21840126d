/*
 * Click listener that, on every tap, has MeetingActions perform action 100 on the target held by
 * its owner's container.
 */
package app.chat.ui;

import android.view.View;

import app.camera2.MeetingActions;

public final class ActionClickListener implements View.OnClickListener {
    public final ActionHost owner;

    public ActionClickListener(ActionHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        MeetingActions.perform(owner.container.target, 100);
    }
}
