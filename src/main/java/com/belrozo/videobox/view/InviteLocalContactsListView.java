/*
 * Lists the device's address-book contacts that have a display name and at least one phone number
 * or e-mail, sorted by name regardless of case. reloadAllItems refills the shared items list from
 * ABContactsCache and then notifies the inner adapter, which reads that list for its count and
 * rows.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.chat.ui.LocalContactItem;
import app.chat.ui.LocalContactItemView;

import com.belrozo.videobox.ptapp.ABContactsCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's address-book contacts to invite, by name; each row invites by text message or
 * e-mail (InviteClickListener), or says the person is already a contact.
 */
public class InviteLocalContactsListView extends ListView {
   public Fragment parentFragment;
   public final List<LocalContactItem> items = new ArrayList<>();
   /**
    * The adapter reads items directly, so items should change only on the UI thread and be
    * followed by notifyDataSetChanged, as reloadAllItems does.
    */
   public final BaseAdapter adapter = new BaseAdapter() {
      @Override
      public int getCount() {
         return items.size();
      }

      @Override
      public LocalContactItem getItem(int position) {
         return items.get(position);
      }

      @Override
      public long getItemId(int position) {
         // The position serves as the id, so ids change when a reload adds or drops contacts.
         return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         // A recycled row is reused only when it is a LocalContactItemView; otherwise a new row is
         // built.
         LocalContactItemView row = convertView instanceof LocalContactItemView
               ? (LocalContactItemView) convertView : new LocalContactItemView(getContext());
         row.setParentListView(InviteLocalContactsListView.this);
         row.setLocalContactItem(items.get(position));
         return row;
      }
   };

   public InviteLocalContactsListView(Context context) {
      this(context, null);
   }

   public InviteLocalContactsListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setAdapter(adapter);
   }

   public void setParentFragment(Fragment fragment) {
      parentFragment = fragment;
   }

   /** Reads the address book again: contacts with a name and a number or an e-mail address, by name. */
   public void reloadAllItems() {
      items.clear();
      for (ABContactsCache.Contact contact : ABContactsCache.getInstance().getAllCacheContacts()) {
         // A contact is skipped if it has no name, or if it has a name but neither a number nor an
         // e-mail address.
         if (contact.displayName != null && (!contact.getPhoneNumberList().isEmpty() || !contact.emails.isEmpty())) {
            items.add(LocalContactItem.fromContact(contact));
         }
      }
      // Case is ignored, so "alice", "Bob" and "carol" sort in that order rather than putting
      // "Bob" first.
      items.sort((a, b) -> a.getScreenName().compareToIgnoreCase(b.getScreenName()));
      adapter.notifyDataSetChanged();
   }
}
