/*
 * Handles a choice in the contact action dialog that SmsConversationInfoFragment builds for a peer
 * with no address-book item. The tapped position is mapped to the action code stored in the shared
 * item list. Depending on that code, it copies the number, adds it as a contact or opens the
 * number's detail screen.
 */
package app.files.ui;

import android.content.Context;
import android.content.DialogInterface;

import app.conf.intent.ConfHelper;
import app.sip.emergency.SessionMenuItem;
import app.util2.ClipboardUtil;
import app.ui.quicksearch.AppToast;
import app.ui.quicksearch.ItemList;

public final class SmsContactActionListener implements DialogInterface.OnClickListener {
    public final SmsConversationInfoFragment fragment;
    public final ItemList items;
    public final PhoneContact contact;

    public SmsContactActionListener(SmsConversationInfoFragment fragment, ItemList items, PhoneContact contact) {
        this.fragment = fragment;
        this.items = items;
        this.contact = contact;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context ctx = fragment.getContext();
        // getContext returns null once the fragment is detached, and then nothing can be shown or
        // copied.
        if (ctx == null) {
            return;
        }
        // which is the tapped position and indexes the entries in the order the fragment added
        // them, so position 2 is the copy entry with action 5, and position 3, present only when
        // online, has action 3.
        int action = ((SessionMenuItem) items.entries.get(which)).getAction();
        switch (action) {
            case 5:
                AppToast.show(ctx, ctx.getString(com.brivivel.zoom.R.string.zm_sip_copy_number_toast_85339), 0);
                ClipboardUtil.copyText(ctx, contact.getPhoneNumber());
                break;
            // Codes 8 and 9 differ only in the boolean passed to addContact, matching the
            // create-new and add-to-existing entries.
            case 8:
                ConfHelper.addContact(ctx, contact.getPhoneNumber(), false);
                break;
            case 9:
                ConfHelper.addContact(ctx, contact.getPhoneNumber(), true);
                break;
            default:
                // Action 3, the block-number entry, hands the contact to the fragment's detail
                // screen; any other code does nothing.
                if (action == 3) {
                    fragment.openContactDetail(contact);
                }
                break;
        }
    }
}
