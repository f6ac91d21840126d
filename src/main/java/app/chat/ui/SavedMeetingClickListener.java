/*
 * Click listener for one row of the saved meetings popup: it hands that row's saved meeting to the
 * join form through the popup's listener, then closes the popup.
 */
package app.chat.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.CmmSavedMeeting;

import app.conf.intent.ConfHelper;

/**
 * Fills the join form with the clicked saved meeting and closes the popup.
 */
public final class SavedMeetingClickListener implements View.OnClickListener {

    @NonNull
    public final JoinMeetingForm.SavedMeetingsPopup dialog;

    @Nullable
    public final CmmSavedMeeting meeting;

    /**
     * @param dialog the popup listing saved meetings
     * @param meeting the clicked saved meeting
     */
    public SavedMeetingClickListener(
        @NonNull JoinMeetingForm.SavedMeetingsPopup dialog,
        @Nullable CmmSavedMeeting meeting
    ) {
        this.dialog = dialog;
        this.meeting = meeting;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed even when no listener is set or the meeting is null.
        JoinMeetingForm.SavedMeetingsPopup.OnSavedMeetingClickListener listener = this.dialog.listener;
        if (listener != null) {
            CmmSavedMeeting saved = this.meeting;
            // The listener must be a SavedMeetingPickHandler, because the cast is what gives
            // access to its form.
            JoinMeetingForm.SavedMeetingPickHandler handler = (JoinMeetingForm.SavedMeetingPickHandler) listener;
            if (saved != null) {
                String meetingId = saved.a;
                // A personal link name fills the personal link input and sets input mode 1; any
                // other value fills the meeting number input with mode 0.
                if (ConfHelper.isPersonalLinkName(meetingId)) {
                    handler.form.personalLinkInput.setText(meetingId);
                    handler.form.setInputMode(1);
                } else {
                    handler.form.meetingNumberInput.setText(meetingId);
                    handler.form.setInputMode(0);
                }
                // Focus then moves to nextFocusInput, with the cursor at the end of its text.
                handler.form.nextFocusInput.requestFocus();
                EditText input = handler.form.nextFocusInput;
                input.setSelection(input.length());
            }
        }
        this.dialog.dismiss();
    }
}
