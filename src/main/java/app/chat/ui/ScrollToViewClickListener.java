/*
 * Dialog click handler that smooth-scrolls the listener's ScrollView so that the dialog's audio
 * option lines up with the top of that ScrollView. It returns without scrolling if the listener,
 * the scroll view or the audio option is null.
 */
package app.chat.ui;

import android.content.DialogInterface;
import android.widget.ScrollView;

public final class ScrollToViewClickListener implements DialogInterface.OnClickListener {
    public final MeetingOptionView dialog;

    public ScrollToViewClickListener(MeetingOptionView dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        final MeetingOptionView dialog = this.dialog;
        MeetingOptionView.MeetingOptionListener meetingOptionListener = dialog.listener;
        if (meetingOptionListener == null) {
            return;
        }

        ScrollView scrollView = meetingOptionListener.getScrollView();
        if (scrollView == null) {
            return;
        }

        if (dialog.audioOption == null) {
            return;
        }

        int[] itemPos = {0, 0};
        dialog.audioOption.getLocationInWindow(itemPos);
        int[] recyleViewPas = {0, 0};
        scrollView.getLocationInWindow(recyleViewPas);

        // Adds the option's window offset from the scroll view's top to the current scroll
        // position. For example, scrollY 200, option at window y 900 and scroll view at window y
        // 300 give a target of 200 + 900 - 300 = 800.
        scrollView.smoothScrollTo(0, scrollView.getScrollY() + itemPos[1] - recyleViewPas[1]);
    }
}
