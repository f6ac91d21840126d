/*
 * Runnable that shows the cancel icon and cancel text of a voice-talk cancel hint view, but only
 * while that view is shown.
 */
package app.chat.ui2;

import com.belrozo.videobox.view.mm.VoiceTalkCancelHintView;

public final class CancelHintShowTask implements Runnable {

    public final VoiceTalkCancelHintView hintView;

    public CancelHintShowTask(VoiceTalkCancelHintView view) {
        hintView = view;
    }

    @Override
    public final void run() {
        // isShown is false when the view or any ancestor is not visible, or the view is detached,
        // so the children keep their current visibility.
        if (!hintView.isShown()) {
            return;
        }

        hintView.cancelIcon.setVisibility(android.view.View.VISIBLE);
        hintView.cancelText.setVisibility(android.view.View.VISIBLE);
    }
}
