/*
 * Shows a cancelable reminder whose title and message depend on the "isOriginalHost" argument and,
 * for other users, on whether the meeting is a webinar. Both branches offer a single OK button
 * with an empty handler, and the dialog is produced by AlertDialogBuilder.build.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import app.ui.quicksearch.AlertDialogBuilder;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brivivel.zoom.R;

import app.conf.intent.MeetingUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class PlayerReminderDialog extends ZMDialogFragment {

    public PlayerReminderDialog(){
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to the non-host reminder when there are no arguments or the key is absent,
        // since getBoolean then yields false.
        boolean isOriginalHost = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            isOriginalHost = bundle.getBoolean("isOriginalHost");
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.cancelable = true;
        if (isOriginalHost) {
            builder.setTitle(R.string.zm_msg_meeting_player_reminder_for_host_title)
                    .setMessage(R.string.zm_msg_meeting_player_reminder_for_host)
                    .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                        }
                    });
        } else {
            // For a non-host in a webinar, the out-of-time title and the alternative-host message
            // are used; outside a webinar, the attendee reminder title and message are used.
            boolean isWebinar = MeetingUtils.isWebinar();
            builder.setTitle(isWebinar ? R.string.zm_webinar_out_of_time_not_account_owner_msg_title_232344 : R.string.zm_msg_meeting_player_reminder_for_attendee_title)
                    .setMessage(isWebinar ? R.string.zm_msg_alternative_host_270621 : R.string.zm_msg_meeting_player_reminder_for_attendee)
                    .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                        }
                    });
        }
        return builder.build();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
