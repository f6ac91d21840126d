/*
 * Handles inflation of the add-contacts stub in a chats list. It records the inflated view on the
 * ChatsListContext and wires its add-contacts button. A click builds a two-item list, add by email
 * and add from phone contacts. The list is wrapped in an AlertDialogBuilder together with an
 * ItemSelectClickListener and shown as a ZMAlertDialog.
 */
package app.chat.input;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewStub;

import com.brivivel.zoom.R;

import java.util.ArrayList;

import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.ItemList;
import us.zoom.androidlib.widget.ZMAlertDialog;

public final class AddContactsInflateListener implements ViewStub.OnInflateListener {
    public final ChatsListContext fragment;

    public AddContactsInflateListener(ChatsListContext chatsListContext) {
        this.fragment = chatsListContext;
    }

    @Override
    public final void onInflate(ViewStub viewStub, View view) {
        // The inflated view is stored on the shared ChatsListContext, so the layout can still be
        // reached after the stub has replaced itself in the hierarchy.
        this.fragment.inflatedView = view;
        view.findViewById(R.id.btn_add_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChatsListContext listContext = AddContactsInflateListener.this.fragment;
                int i = ChatsListContext.UNUSED_INT;
                Context context = listContext.getContext();
                // getContext() returns null once the fragment is detached, and the click then does
                // nothing.
                if (context != null) {
                    ItemList itemListAdapter = new ItemList(context, false);
                    ArrayList arrayList = new ArrayList();
                    // Each option pairs a label with a numeric code, 0 for email and 1 for phone
                    // contacts, in list order.
                    arrayList.add(new ChatsListContext.ContactOption(listContext.getString(R.string.zm_lbl_add_contact_by_email_79032), 0));
                    arrayList.add(new ChatsListContext.ContactOption(listContext.getString(R.string.zm_lbl_add_contact_from_phone_contact_79032), 1));
                    itemListAdapter.setItems(arrayList);
                    AlertDialogBuilder builder = new AlertDialogBuilder(context);
                    builder.title = context.getString(R.string.zm_lbl_add_contacts_79032);
                    // The listener gets both the fragment and the adapter, so it can map a clicked
                    // row back to its ContactOption.
                    ItemSelectClickListener itemSelectClickListener = new ItemSelectClickListener(listContext, itemListAdapter);
                    builder.choiceMode = 2;
                    builder.adapter = itemListAdapter;
                    builder.choiceMode = 2;
                    builder.itemClickListener = itemSelectClickListener;
                    // The dialog is created from the builder's settings and stored back on it.
                    // Cancelability and any dismiss listener are then copied onto the dialog by
                    // hand before it is shown.
                    ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
                    builder.dialog = dialog;
                    dialog.setCancelable(builder.cancelable);
                    DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
                    if (onDismissListener != null) {
                        dialog.setOnDismissListener(onDismissListener);
                    }
                    // Tapping outside the dialog cancels it.
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
            }
        });
    }
}
