/*
 * Timer task that switches to the UI thread of the fragment's activity. There it clears pendingJid
 * and selectedItem and sets state 2.
 */
package app.chat.input;

import android.app.Activity;

import java.util.TimerTask;

public final class ShowOnUiThreadTask extends TimerTask {
    public final AddBuddySearchFragment owner;

    public ShowOnUiThreadTask(AddBuddySearchFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        Activity activity = owner.getActivity();

        // A fragment detached from its activity has nothing to update, so the task ends without
        // effect.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                owner.pendingJid = "";
                owner.selectedItem = null;
                owner.setState(2, null);
            }
        });
    }
}
