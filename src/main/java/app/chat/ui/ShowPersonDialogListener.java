/*
 * Opens the host filter dialog for one person when its view is clicked. The person id goes into
 * the dialog's arguments, and a HostFilterClickListener built on this object becomes the dialog's
 * listener, so a selection comes back with access to the stored context and title view.
 */
package app.chat.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.common.util.CommonUtils;
import app.meeting.dialogs.HostFilterDialog;
import us.zoom.androidlib.app.ZMActivity;

public final class ShowPersonDialogListener implements View.OnClickListener {

    public final Context context;
    public final String personId;
    public final TextView titleView;

    public ShowPersonDialogListener(final MeetingItem2 meetingItem, final Context context, final String personId,
                                    final TextView titleView) {
        this.context = context;
        this.personId = personId;
        this.titleView = titleView;
    }

    @Override
    public final void onClick(final View v) {
        // The dialog needs a fragment manager, which it gets here only from a ZMActivity context;
        // with any other context the click does nothing.
        if (!(context instanceof ZMActivity)) {
            return;
        }
        final FragmentManager fm = ((ZMActivity) context).getSupportFragmentManager();
        final String personId = this.personId;
        final HostFilterDialog.HostSelectListener listener = new HostFilterClickListener(this);
        final int defaultIndex = HostFilterDialog.defaultValue;
        final Bundle bundle = CommonUtils.createStringBundle("ARG_PERSON_ID", personId);
        final HostFilterDialog dialog = new HostFilterDialog();
        dialog.setArguments(bundle);
        dialog.listener = listener;
        // The dialog's class name serves as the fragment tag.
        dialog.show(fm, HostFilterDialog.class.getName());
    }

}
