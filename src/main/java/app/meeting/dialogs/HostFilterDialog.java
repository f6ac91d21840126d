/*
 * Builds a single-choice list dialog of hosts to filter meetings by. The list holds an Everyone
 * entry with an empty id, then the signed-in user if a web sign-on profile exists, then each
 * non-null alternate host that PTApp reports. The entry whose id matches the personId argument,
 * ignoring case, is pre-selected. Picking an entry sets it as MeetingHelper's filter person,
 * writes its label into the owner's title and asks PTApp to refresh the last displayed host id.
 * The adapter is kept across builds and refilled each time, so clicks index into the current list.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.chat.ui.HostFilterClickListener;
import app.chat.ui.ShowPersonDialogListener;
import app.util2.AppUtils;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.MenuItem2;
import app.ui.quicksearch.SelectableListAdapter;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;

import java.util.ArrayList;
import java.util.Iterator;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class HostFilterDialog extends ZMDialogFragment {

    /**
     * Zero; used as the start index of the alternate-host loop.
     */
    public static final int defaultValue = 0;

    /**
     * Created on the first build and reused afterwards; the click handler indexes its items list
     * by clicked position.
     */
    public SelectableListAdapter<HostItem> hostAdapter;

    /**
     * Id of the host currently filtered by, taken from ARG_PERSON_ID with an empty default, which
     * matches the Everyone entry.
     */
    public String personId;
    /**
     * The click handler casts this to HostFilterClickListener to reach the owner's title view;
     * while it is null, clicks do nothing.
     */
    public HostSelectListener listener;

    public HostFilterDialog() {
        setCancelable(true);
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        Context activity = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.personId = arguments.getString("ARG_PERSON_ID", "");
        }
        ArrayList<HostItem> arrayList = new ArrayList<>();
        // Everyone is added first with an empty id, so an empty personId selects it.
        arrayList.add(new HostItem(activity.getString(R.string.zm_lbl_everyone_101105), ""));
        if (PTApp.getInstance().isWebSignedOn()) {
            PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
            if (currentUserProfile != null) {
                arrayList.add(new HostItem(activity.getString(R.string.zm_lbl_content_me), currentUserProfile.getUserID()));
            }
        }
        PTApp instance = PTApp.getInstance();
        int altHostCount = instance.getAltHostCount();
        // Null alternate hosts are skipped, and names are joined using the region code for name
        // formatting.
        for (int i = defaultValue; i < altHostCount; i++) {
            MeetingInfoProtos.AlterHost altHostAt = instance.getAltHostAt(i);
            if (altHostAt != null) {
                arrayList.add(new HostItem(AppUtils.joinNameParts(altHostAt.getFirstName(), altHostAt.getLastName(), PTApp.getInstance().getRegionCodeForNameFormating()), altHostAt.getHostID()));
            }
        }
        // Mark the host that is currently filtered by as selected.
        Iterator<HostItem> it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            HostItem next = it.next();
            // Only the first match is marked: if the signed-in user's id also appears as an
            // alternate host, only the Me entry is selected.
            if (this.personId.equalsIgnoreCase(next.userId)) {
                next.setSelected(true);
                break;
            }
        }
        SelectableListAdapter<HostItem> selectableListAdapter = this.hostAdapter;
        if (selectableListAdapter == null) {
            this.hostAdapter = new SelectableListAdapter<>(getActivity(), R.drawable.zm_group_type_select, activity.getString(R.string.zm_accessibility_icon_item_selected_19247));
        } else {
            // Clearing before addItems stops a rebuilt dialog from listing every entry twice.
            selectableListAdapter.items.clear();
        }
        this.hostAdapter.addItems(arrayList);
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
        alertDialogBuilder.title = getString(R.string.zm_lbl_host_by_title_101105, "");
        alertDialogBuilder.textSize = 18.0f;
        SelectableListAdapter<HostItem> hostAdapter = this.hostAdapter;
        DialogInterface.OnClickListener onListItemClick = new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialog, int which) {
                HostFilterDialog hostFilterDialog = HostFilterDialog.this;
                // The position maps straight to the list built above, because addItems keeps that
                // order.
                HostItem hostItem = hostFilterDialog.hostAdapter.items.get(which);
                if (hostItem == null || hostFilterDialog.listener == null) {
                    return;
                }
                MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
                if (meetingHelper != null) {
                    // When MeetingHelper is null nothing changes, not even the title.
                    meetingHelper.setFilterPerson(hostItem.userId);
                    ShowPersonDialogListener owner = ((HostFilterClickListener) hostFilterDialog.listener).owner;
                    // Uses the same format string as the dialog title, filled with the chosen
                    // label instead of an empty string.
                    owner.titleView.setText(owner.context.getString(R.string.zm_lbl_host_by_title_101105, hostItem.getLabel()));
                    PTApp.getInstance().refreshMeetingListLastDisplayedHostIdFromDb();
                }
            }
        };
        alertDialogBuilder.dialogType = 2;
        alertDialogBuilder.adapter = hostAdapter;
        alertDialogBuilder.dialogType = 2;
        alertDialogBuilder.itemClickListener = onListItemClick;
        // The builder keeps the dialog it produced; a dismiss listener is attached only if the
        // builder has one.
        ZMAlertDialog dialog = new ZMAlertDialog(alertDialogBuilder, alertDialogBuilder.theme);
        alertDialogBuilder.dialog = dialog;
        dialog.setCancelable(alertDialogBuilder.cancelable);
        DialogInterface.OnDismissListener onDismissListener = alertDialogBuilder.dismissListener;
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public interface HostSelectListener {
    }

    /**
     * A list entry pairing a display label with a user id, with its icon cleared.
     */
    public static final class HostItem extends MenuItem2 {
        public String userId;

        public HostItem() {
        }

        public HostItem(String label, String userId) {
            this.userId = userId;
            super.setLabel(label);
            super.setIcon(null);
        }
    }
}
