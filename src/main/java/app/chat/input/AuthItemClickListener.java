/*
 * Handles a tap on a row of MeetingAuthFragment's auth list, reading and writing the host's
 * selection fields directly. When the host's current auth is also the selected one and another row
 * is tapped, it first shows a one-time notice naming the selected auth, then moves the selection,
 * refreshes the adapter and tells the host.
 */
package app.chat.input;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;

import app.util2.AppUtils;
import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.widget.ZMAlertDialog;

public final class AuthItemClickListener implements AdapterView.OnItemClickListener {
    public final MeetingAuthFragment host;

    public AuthItemClickListener(MeetingAuthFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // All four tests must hold. Example: with current and selected both "A", tapping "B" shows
        // the notice, while tapping "A" again does not.
        if (!host.isDeleting && !AppUtils.isEmpty(host.currentAuthId) && AppUtils.stringEquals(
                host.selectedAuthId, host.currentAuthId) && !AppUtils.stringEquals(
                host.authItems.get(position).getAuthId(), host.currentAuthId)) {
            // This is read before the selection is reassigned below, so the notice names the auth
            // being left, not the tapped one.
            String selectedAuthName = host.selectedItem.getAuthName();
            // The flag is set even when no activity is attached and is never cleared in this
            // listener, so later taps skip the notice.
            host.isDeleting = true;
            MeetingAuthFragment fragment = host;
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                builder.message = fragment.getString(R.string.zm_msg_join_method_delete_120783, selectedAuthName);
                builder.cancelable = false;
                builder.positiveListener = null;
                builder.positiveText = builder.context.getString(R.string.zm_btn_ok);
                ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
                builder.dialog = dialog;
                dialog.setCancelable(builder.cancelable);
                DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
                if (onDismissListener != null) {
                    dialog.setOnDismissListener(onDismissListener);
                }
                dialog.show();
            }
        }

        host.selectedItem = host.authItems.get(position);
        host.selectedAuthId = host.selectedItem.getAuthId();
        host.selectedAuthDomain = host.authItems.get(position)
                .getAuthDomain();

        // Every row's flag is cleared before the tapped row is marked, so only one row shows as
        // selected.
        for (LoginMeetingAuthItem item : host.authItems) {
            item.setUiSelect(false);
        }

        host.authItems.get(position)
                .setUiSelect(true);
        MeetingAuthFragment.AuthAdapter adapter = host.adapter;
        if (!AppUtils.isEmpty(adapter.filterText)) {
            adapter.filterText = "";
        }

        host.adapter.notifyDataSetChanged();
        // This is called last, after the fields and row flags are updated, so the host sees the
        // new selection.
        host.onSelectionChanged();
    }
}
