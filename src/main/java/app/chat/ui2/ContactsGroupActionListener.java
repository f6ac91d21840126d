/*
 * Runs a group action chosen from a dialog: the clicked index picks an entry from the captured
 * item list, and that entry's action code decides what the group list view is asked to do with the
 * captured group. The three fields are set once in the constructor and read again on every click,
 * so the list must still hold the same entries when the dialog is clicked.
 */
package app.chat.ui2;

import android.content.DialogInterface;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.mm.MMContactsGroupListView;

import app.ui.quicksearch.AppToast;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuEntry;
import app.ui.quicksearch.MenuItem2;

public final class ContactsGroupActionListener implements DialogInterface.OnClickListener {
    public final MMContactsGroupListView groupListView;
    public final ItemList contacts;
    public final GroupItem group;

    public ContactsGroupActionListener(MMContactsGroupListView listView, ItemList itemList, GroupItem groupItem) {
        this.groupListView = listView;
        this.contacts = itemList;
        this.group = groupItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog index is used directly as a position in contacts.items, and every entry must
        // be a GroupActionItem, or the cast throws ClassCastException.
        MenuEntry entry = (MMContactsGroupListView.GroupActionItem) (MenuItem2) this.contacts.items.get(i);
        MMContactsGroupListView mMContactsGroupListView = this.groupListView;
        GroupItem groupItem = this.group;
        int mode = MMContactsGroupListView.a;
        // Action 1 calls b with 6 and action 0 calls b with 3, each only while getCallStatus() is
        // 0. With any other status a toast is shown; with any other action, the click does nothing.
        if (entry.getAction() == 1) {
            if (PTApp.getInstance().getCallStatus() == 0) {
                mMContactsGroupListView.b(groupItem, 6);
            } else if (mMContactsGroupListView.getContext() != null) {
                AppToast.show(mMContactsGroupListView.getContext(), R.string.zm_msg_cannot_start_call_while_in_another_meeting, 1);
            }
        } else if (entry.getAction() == 0) {
            if (PTApp.getInstance().getCallStatus() == 0) {
                mMContactsGroupListView.b(groupItem, 3);
            } else if (mMContactsGroupListView.getContext() != null) {
                AppToast.show(mMContactsGroupListView.getContext(), R.string.zm_msg_cannot_start_call_while_in_another_meeting, 1);
            }
        }
    }
}
