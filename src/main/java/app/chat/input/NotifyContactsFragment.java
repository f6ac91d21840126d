/*
 * Manages the list of contacts that the user receives notifications for. onCreateView binds the
 * views. onActivityCreated builds entries from the person setting, keeps those with a display
 * name, sorts them and hands that same list to ContactAdapter. onStart wires clicks and registers
 * the settings listener, which onStop removes. Additions come back from ContactPicker2 in
 * onActivityResult, single removals happen in the adapter, and "remove all" happens in
 * RemoveAllContactsDialog. Each of these updates both NotificationSettingMgr and the shared
 * contacts list, then refreshes the view.
 */
package app.chat.input;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.NotificationSettingUI;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.camera2.ContactPicker2;
import app.ui.quicksearch.AlertDialogBuilder;
import app.util.AppUtils;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class NotifyContactsFragment extends ZMDialogFragment implements View.OnClickListener {

    public static final int DEFAULT_SELECTION_INDEX = 0;
    /**
     * Request code handed to ContactPicker2 and matched again in onActivityResult.
     */
    private static final int REQUEST_ADD_CONTACTS = 1;

    public View backButton;
    public LinearLayout addContactPanel;
    public ListView contactList;
    public LinearLayout removeAllPanel;
    public TextView emptyLabel;
    public ContactAdapter contactAdapter;

    public NotificationSettingUI.SimpleNotificationSettingUIListener settingListener = new NotificationSettingUI.SimpleNotificationSettingUIListener() {
        @Override
        public void OnHLPersonSettingUpdated() {
            super.OnHLPersonSettingUpdated();
        }
    };

    /**
     * The single backing list, shared by reference with contactAdapter and edited directly by the
     * adapter and by RemoveAllContactsDialog. Every change to it must be followed by
     * notifyDataSetChanged and updateEmptyState.
     */
    public List<ContactEntry> contacts = new ArrayList<>();

    /**
     * Sorts in place. A null list, or one with fewer than two entries, is returned untouched.
     */
    public final void sortContacts(@Nullable List<ContactEntry> contacts) {
        if (contacts == null) {
            return;
        }
        if (contacts.size() < 2) {
            return;
        }
        // The collator follows the display locale, so the order matches the user's language rules.
        final Collator collator = Collator.getInstance(AppUtils.AndroidUtils.getDisplayLocale());
        // SECONDARY minus one equals PRIMARY strength, so only base letters count. For example,
        // "Émile" and "emile" compare equal, and because Collections.sort is stable they keep
        // their current relative order.
        collator.setStrength(Collator.SECONDARY - 1);
        Collections.sort(contacts, (o1, o2) -> collator.compare(o1.displayName, o2.displayName));
    }

    /**
     * Switches the list, the remove-all panel and the label together, based only on whether
     * contacts is empty. It is called after every edit to the list.
     */
    public final void updateEmptyState() {
        if (this.contacts.isEmpty()) {
            contactList.setVisibility(View.GONE);
            removeAllPanel.setVisibility(View.GONE);
            emptyLabel.setVisibility(View.GONE);
        } else {
            contactList.setVisibility(View.VISIBLE);
            removeAllPanel.setVisibility(View.VISIBLE);
            emptyLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any of these lookups may return null. If one does, no adapter is set, but
        // updateEmptyState still runs on the empty list.
        final ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            NotificationSettingMgr notificationSettingMgr = PTApp.getInstance().getNotificationSettingMgr();
            if (notificationSettingMgr != null) {
                List<String> settingList = notificationSettingMgr.getPersonSetting();
                if (settingList != null) {
                    for (String setting : settingList) {
                        // The display name comes from the messenger's buddy lookup. Entries whose
                        // name comes back empty are skipped, so such a jid is not listed.
                        final ContactEntry contactEntry = new ContactEntry(zoomMessenger, setting);
                        if (!TextUtils.isEmpty(contactEntry.displayName)) {
                            this.contacts.add(contactEntry);
                        }
                    }
                    sortContacts(this.contacts);
                    // The adapter keeps a reference to this list rather than a copy.
                    contactAdapter = new ContactAdapter(getContext(), this.contacts);
                    contactList.setAdapter(contactAdapter);
                }
            }
        }

        updateEmptyState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ADD_CONTACTS:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picker returns its selection as a serializable list of IMAddrBookItem.
                    final ArrayList<?> selectedItemsObj = (ArrayList<?>) data.getSerializableExtra("selectedItems");

                    final ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                    if (zoomMessenger == null) {
                        return;
                    }

                    if (selectedItemsObj != null) {
                        final ArrayList<IMAddrBookItem> selectedItems = (ArrayList<IMAddrBookItem>) selectedItemsObj;

                        final ArrayList<String> selectedJids = new ArrayList<>();
                        // Every selected jid goes to the settings manager, including jids whose
                        // entry is skipped for lacking a name.
                        for (IMAddrBookItem item : selectedItems) {
                            selectedJids.add(item.J());

                            final ContactEntry contactEntry = new ContactEntry(zoomMessenger, item.J());
                            if (!TextUtils.isEmpty(contactEntry.displayName)) {
                                this.contacts.add(contactEntry);
                            }
                        }
                        sortContacts(this.contacts);

                        NotificationSettingMgr notificationSettingMgr = PTApp.getInstance().getNotificationSettingMgr();
                        if (notificationSettingMgr != null) {
                            // Passes only additions; null stands for an empty removal list.
                            notificationSettingMgr.applyPersonSetting(selectedJids, null);
                        }

                        // The adapter holds this same list, so a notify is enough to show the
                        // additions. It is created here if it was not created at load time.
                        if (this.contactAdapter == null) {
                            this.contactAdapter = new ContactAdapter(getContext(), this.contacts);
                            contactList.setAdapter(this.contactAdapter);
                        } else {
                            this.contactAdapter.notifyDataSetChanged();
                        }
                    }

                    // Runs whenever the result is OK with data, including when the selection extra
                    // is missing.
                    updateEmptyState();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.btnBack) {
            finishFragment(true);
        } else if (viewId == R.id.panelAddContact) {
            final ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }

            ContactPicker2.BuddyPickerOptions options = new ContactPicker2.BuddyPickerOptions();
            options.title = getString(R.string.zm_lbl_receive_notifications_add_contacts_31156);
            options.btnOkText = getString(R.string.zm_btn_ok);
            options.isAnimBottomTop = true;
            options.isOnlySameOrganization = false;
            options.isContainsAllInGroup = false;
            options.includeRobot = false;
            options.mFilterZoomRooms = true;
            // The selection cap comes from the messenger's group limit.
            options.maxSelectCount = zoomMessenger.getGroupLimitCount(false);
            // Current contacts are passed as preselected so that the picker shows them already
            // ticked.
            if (!this.contacts.isEmpty()) {
                final ArrayList<String> preSelected = new ArrayList<>();
                for (final ContactEntry contact : this.contacts) {
                    preSelected.add(contact.jid);
                }
                options.preSelectedItems = preSelected;
            }
            ContactPicker2.show(this, options, REQUEST_ADD_CONTACTS, null);
        } else if (viewId == R.id.panelRemoveAll) {
            // The dialog later finds this fragment by its class-name tag, so this fragment must be
            // added under that tag for "remove all" to work.
            FragmentManager fm = getFragmentManager();
            RemoveAllContactsDialog dialog = new RemoveAllContactsDialog();
            dialog.show(fm, RemoveAllContactsDialog.class.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.zm_notification_add_contact, container, false);

        backButton = view.findViewById(R.id.btnBack);
        addContactPanel = view.findViewById(R.id.panelAddContact);
        contactList = view.findViewById(R.id.listView);
        removeAllPanel = view.findViewById(R.id.panelRemoveAll);
        emptyLabel = view.findViewById(R.id.notification_label);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so the listener is registered only while the fragment
        // is started.
        NotificationSettingUI.getInstance().addListener(this.settingListener);

        // Clicks are wired here, after onCreateView has bound the views, and are set again on each
        // restart.
        backButton.setOnClickListener(this);
        addContactPanel.setOnClickListener(this);
        removeAllPanel.setOnClickListener(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        NotificationSettingUI.getInstance().removeListener(this.settingListener);
    }

    /**
     * Class to hold all the necessary properties of a contact (aka Buddy)
     */
    public static final class ContactEntry {
        public String jid;
        public String displayName;

        /**
         * The display name is computed once, at construction; later buddy renames are not
         * reflected in this entry.
         */
        public ContactEntry(
            @NonNull ZoomMessenger zoomMessenger,
                     @NonNull String jid) {
            this.jid = jid;

            displayName = BuddyNameUtil.getBuddyDisplayName(zoomMessenger.getBuddyWithJID(jid), null);
        }
    }

    public final class ContactAdapter extends BaseAdapter {

        public LayoutInflater inflater;
        public List<ContactEntry> contacts;

        public ContactAdapter(@NonNull Context context, @NonNull List<ContactEntry> contacts) {
            this.inflater = LayoutInflater.from(context);
            this.contacts = contacts;
        }

        @Override
        public int getCount() {
            return this.contacts.size();
        }

        @Override
        public Object getItem(int position) {
            return this.contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are the positions themselves, so an item's id shifts after any removal above it.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Reuses a recycled row when one is given and inflates a new row only otherwise.
            if (convertView == null) {
                view = this.inflater.inflate(R.layout.zm_notification_contact_list_item, parent, false);
            }

            TextView contactName = view.findViewById(R.id.zm_notification_contact_list_item_name);
            ImageView deleteBtn = view.findViewById(R.id.zm_notification_contact_list_item_delete_btn);

            contactName.setText(contacts.get(position).displayName);

            // The listener captures the position from this bind. After a removal,
            // notifyDataSetChanged rebinds the visible rows, so their listeners get the updated
            // positions.
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NotificationSettingMgr notificationSettingMgr = PTApp.getInstance().getNotificationSettingMgr();
                    if (notificationSettingMgr != null) {
                        ArrayList<String> removeList = new ArrayList<>();
                        // The jid is read here, before the entry is removed from the list below.
                        removeList.add(contacts.get(position).jid);
                        notificationSettingMgr.applyPersonSetting(null, removeList);
                    }

                    // Removes from the shared list, then refreshes both this adapter and the
                    // fragment's empty state.
                    contacts.remove(position);
                    notifyDataSetChanged();
                    updateEmptyState();
                }
            });

            return view;
        }
    }

    /**
     * Confirmation dialog that removes every contact from both the notification setting and the
     * fragment's list.
     */
    public static class RemoveAllContactsDialog extends ZMDialogFragment {

        public static final int DEFAULT_RESULT_CODE = 0;

        public Button confirmButton = null;

        public RemoveAllContactsDialog() {
            setCancelable(true);
        }

        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            FragmentActivity context = getActivity();
            AlertDialogBuilder builder = new AlertDialogBuilder(context);
            builder.title = builder.context.getString(R.string.zm_lbl_receive_notifications_remove_all_31156);
            builder.style = 1;
            builder.setMessage(builder.context.getString(R.string.zm_lbl_receive_notification_remove_all_msg_31156));

            DialogInterface.OnClickListener cancelClickListener = (dialog, which) -> dialog.cancel();
            builder.negativeText = builder.context.getString(R.string.zm_btn_cancel);
            builder.negativeListener = cancelClickListener;
            // Placeholder listener; onResume replaces the positive button's click handler with the
            // real action.
            builder.positiveListener = (dialog, id) -> {};
            builder.positiveText = builder.context.getString(R.string.zm_lbl_confirm);

            ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
            builder.dialog = alertDialog;
            alertDialog.setCancelable(builder.cancelable);
            DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
            if (dismissListener != null) {
                alertDialog.setOnDismissListener(dismissListener);
            }
            return alertDialog;
        }

        @Override
        public void onResume() {
            super.onResume();
            final ZMAlertDialog dialog = (ZMAlertDialog) getDialog();
            // The button exists only once the dialog has been created and shown, so it is looked
            // up here rather than in onCreateDialog.
            confirmButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (confirmButton == null) {
                return;
            }
            // Setting the button's own click listener bypasses the dialog's default handling, so
            // this handler has to close the dialog itself through dismissAllowingStateLoss.
            confirmButton.setOnClickListener(view -> {
                final ZMActivity activity = (ZMActivity) getActivity();
                if (activity == null) {
                    return;
                }
                // Looked up by its class-name tag in the activity's support fragment manager. If
                // no fragment is found, nothing happens.
                final NotifyContactsFragment notifyContactsFragment = (NotifyContactsFragment) activity.getSupportFragmentManager().findFragmentByTag(NotifyContactsFragment.class.getName());

                if (notifyContactsFragment == null) {
                    return;
                }

                NotificationSettingMgr notificationSettingMgr = PTApp.getInstance().getNotificationSettingMgr();
                if (notificationSettingMgr != null) {
                    final ArrayList<String> removeList = new ArrayList<>();
                    // Collects every jid first and sends them as one removal, before the list is
                    // cleared below.
                    for(ContactEntry contact : notifyContactsFragment.contacts) {
                        removeList.add(contact.jid);
                    }
                    notificationSettingMgr.applyPersonSetting(null, removeList);
                }

                // Clears the shared list in place, so the adapter holding it sees the change on
                // notify.
                notifyContactsFragment.contacts.clear();
                notifyContactsFragment.contactAdapter.notifyDataSetChanged();

                notifyContactsFragment.updateEmptyState();

                this.dismissAllowingStateLoss();
            });
        }

        @Override
        public void onStart() {
            super.onStart();

        }
    }
}
