/*
 * Click listener that does nothing on click and keeps nothing from its constructor.
 */
package app.meeting.participants.base;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {
    public EmptyClickListener(ParticipantActionListener listener) {
        // The owner is not used.
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
    }
}
