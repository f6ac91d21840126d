/*
 * Handles the invite button on a local contact row: it reaches the hosting activity through the
 * row's parent list view and that view's parent fragment. It then invites directly when the
 * contact has exactly one phone number or one email, or otherwise opens ItemDetailDialog with the
 * contact so the user can pick.
 */
package app.chat.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.view.InviteLocalContactsListView;

import java.util.Objects;

import app.chat.input.DialogUtils;
import app.chat.input.DialogUtils.ItemDetailDialog;
import us.zoom.androidlib.app.ZMActivity;

public final class InviteClickListener implements View.OnClickListener {
    /**
     * Row this listener belongs to; its parentListView and item are read on each click, so their
     * current values are used.
     */
    public final LocalContactItemView owner;

    public InviteClickListener(LocalContactItemView itemView) {
        this.owner = itemView;
    }

    @Override
    public final void onClick(View view) {
        LocalContactItemView itemView = this.owner;
        InviteLocalContactsListView listView = itemView.parentListView;
        if (listView != null) {
            LocalContactItem item = itemView.item;
            if (item != null && (ZMActivity) listView.getContext() != null) {
                Fragment fragment = listView.parentFragment;
                // Throws NullPointerException if the list view has no parent fragment.
                Objects.requireNonNull(fragment);
                FragmentActivity activity = (ZMActivity) fragment.getActivity();
                if (activity != null) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        // Two phones and no email, or no address at all, both fall through to the
                        // detail dialog.
                        int phoneCount = item.getPhoneNumberCount();
                        int emailCount = item.getEmailCount();
                        // A single address goes straight to the invite; otherwise the user picks one
                        if (phoneCount == 1 && emailCount == 0) {
                            DialogUtils.invitePhoneNumber(activity, supportFragmentManager, item.getPhoneNumber(0));
                        } else if (phoneCount == 0 && emailCount == 1) {
                            DialogUtils.inviteEmail(activity, supportFragmentManager, item.getEmail(0));
                        } else {
                            Bundle bundle = new Bundle();
                            // The contact is passed as a serializable argument under the key
                            // addrBookItem.
                            bundle.putSerializable("addrBookItem", item);
                            ItemDetailDialog dialog = new ItemDetailDialog();
                            dialog.setArguments(bundle);
                            // Tagged with the dialog's class name.
                            dialog.show(supportFragmentManager, ItemDetailDialog.class.getName());
                        }
                    }
                }
            }
        }
    }
}
