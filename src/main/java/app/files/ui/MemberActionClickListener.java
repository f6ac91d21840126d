/*
 * Runs the action picked from a member's action dialog in the SMS members list. onClick finds the
 * tapped row in the ItemList adapter and reads its SessionMenuItem action code. It then acts on
 * the member's phone number: codes 8 and 9 pass it to ConfHelper.addContact with false or true, 5
 * shows a toast and copies it, and 3 opens the block screen. Any other code does nothing.
 */
package app.files.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.conf.intent.ConfHelper;
import app.sip.emergency.PbxNavigator;
import app.sip.emergency.SessionMenuItem;
import app.ui.quicksearch.AppToast;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuEntry;
import app.util2.ClipboardUtil;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.sip.CallHistoryNumber;

import us.zoom.androidlib.app.ZMActivity;

public final class MemberActionClickListener implements DialogInterface.OnClickListener {
    public final SmsMembersDialog owner;
    public final ItemList actionAdapter;
    public final PhoneContact member;

    public MemberActionClickListener(SmsMembersDialog owner, ItemList actionAdapter, PhoneContact member) {
        this.owner = owner;
        this.actionAdapter = actionAdapter;
        this.member = member;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // A null context means the owning fragment is no longer attached, so the click is dropped
        // before any adapter lookup.
        Context context = this.owner.getContext();
        if (context == null) {
            return;
        }

        // which is the row position and indexes the adapter's items directly; the next line casts
        // every entry to SessionMenuItem with no fallback.
        MenuEntry entry = (MenuEntry) this.actionAdapter.items.get(which);
        int action = ((SessionMenuItem) entry).getAction();
        if (action != 3) {
            if (action != 5) {
                if (action != 8) {
                    if (action != 9) {
                        return;
                    } else {
                        ConfHelper.addContact(context, this.member.getPhoneNumber(), true);
                    }
                } else {
                    ConfHelper.addContact(context, this.member.getPhoneNumber(), false);
                }
            } else {
                AppToast.show(context, context.getString(R.string.zm_sip_copy_number_toast_85339), 0);
                ClipboardUtil.copyText(context, this.member.getPhoneNumber());
            }
        } else {
            Fragment fragment = owner;
            PhoneContact phoneContact = member;
            int none = SmsMembersDialog.NONE;
            if (phoneContact != null) {
                // The block screen needs the hosting ZMActivity; without one this action does
                // nothing.
                ZMActivity activity = (ZMActivity) fragment.getActivity();
                if (activity != null) {
                    IMAddrBookItem addrBookItem = phoneContact.getItem();
                    // The address-book item is optional, so a number without one is passed with
                    // null as the second value.
                    CallHistoryNumber blockInfo = new CallHistoryNumber(phoneContact.getPhoneNumber(),
                            addrBookItem == null ? null : addrBookItem.d0());
                    PbxNavigator.show(activity, blockInfo);
                }

            }
        }
    }
}
