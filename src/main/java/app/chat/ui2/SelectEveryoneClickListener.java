/*
 * Handles a click on the select-everyone option of a contact picker. It follows host's
 * contactsListView to the ActionItem held in its z field. It then returns a single marker
 * IMAddrBookItem that stands for everyone, through the hosting ContactPicker2's
 * onSelectContactsDone.
 */
package app.chat.ui2;

import android.os.Bundle;
import android.view.View;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMSelectContactsListView;

import app.camera2.ContactPicker2;
import app.chat.input.ActionItem;

import java.util.ArrayList;

public final class SelectEveryoneClickListener implements View.OnClickListener {
    public final ActionItem host;

    public SelectEveryoneClickListener(ActionItem host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        MMSelectContactsListView contactsListView = host.contactsListView;
        // Each link in this chain is null-checked, and if any one is missing the click does
        // nothing.
        if (contactsListView != null) {
            ActionItem actionItem = contactsListView.z;
            if (actionItem != null) {
                ContactPicker2 contactPicker2 = (ContactPicker2) actionItem.getActivity();
                if (contactPicker2 != null) {
                    Bundle arguments = actionItem.getArguments();
                    if (arguments != null) {
                        // The list holds one pseudo-contact, identified by the literal
                        // jid_select_everyone and labelled with the localized select-everyone
                        // string, instead of the real contacts.
                        ArrayList<IMAddrBookItem> arrayList = new ArrayList<>();
                        IMAddrBookItem iMAddrBookItem = new IMAddrBookItem();
                        iMAddrBookItem.R0("jid_select_everyone");
                        iMAddrBookItem.X0(actionItem.getString(R.string.zm_lbl_select_everyone));
                        arrayList.add(iMAddrBookItem);
                        // Bundle.getBundle gives null when resultData is absent, and that null is
                        // passed on as is.
                        contactPicker2.onSelectContactsDone(arrayList, true, arguments.getBundle("resultData"), actionItem.requestCode, actionItem.extraFlags);
                    }
                }
            }
        }
    }
}
