/*
 * Loads the join-authentication items for the "userId" argument and marks, through setUiSelect,
 * the one whose id equals "currentAuthId". It shows them in a single-choice ListView built in
 * code. AuthAdapter reads authItems through shown() on every call, so the rows always reflect the
 * items' current flags and filterText. onSelectionChanged writes selectedAuthId and
 * selectedAuthDomain as the activity result, but only when selectedItem is set.
 */
package app.chat.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import app.conf.intent.MeetingSettingsHelper2;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Picks how participants must sign in to join (args "userId", "currentAuthId"): the account's
 * join-authentication methods, the chosen one checked (AuthItemClickListener, which warns once when
 * the meeting's method is given up). The choice goes back as the screen's result ("authId",
 * "authDomain").
 */
public class MeetingAuthFragment extends ZMDialogFragment {
   public final List<LoginMeetingAuthItem> authItems = new ArrayList<>();
   public String currentAuthId;
   /**
    * Starts equal to currentAuthId even when no item matches it.
    */
   public String selectedAuthId;
   public String selectedAuthDomain;
   public LoginMeetingAuthItem selectedItem;
   /** Whether the warning about giving up the meeting's method was shown. */
   public boolean isDeleting;
   public AuthAdapter adapter;
   public ListView listView;

   /** The methods, the chosen one checked; filterText narrows them by name. */
   public class AuthAdapter extends BaseAdapter {
      public String filterText = "";

      /**
       * A null or empty filter returns authItems itself. Otherwise it returns a new list of the
       * names containing the filter, ignoring case; "sso" matches "Sign in with SSO".
       */
      private List<LoginMeetingAuthItem> shown() {
         if (filterText == null || filterText.isEmpty()) {
            return authItems;
         }
         List<LoginMeetingAuthItem> out = new ArrayList<>();
         for (LoginMeetingAuthItem item : authItems) {
            // Items without a name never match a non-empty filter.
            if (item.getAuthName() != null && item.getAuthName().toLowerCase().contains(filterText.toLowerCase())) {
               out.add(item);
            }
         }
         return out;
      }

      @Override
      public int getCount() {
         return shown().size();
      }

      @Override
      public Object getItem(int position) {
         // The position counts rows in the filtered list, so it can differ from the item's index
         // in authItems.
         return shown().get(position);
      }

      @Override
      public long getItemId(int position) {
         // The id is only the row position and changes when the filter changes.
         return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         // A recycled view is reused only when it is a CheckedTextView; anything else is inflated
         // fresh.
         CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
               : (CheckedTextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
         LoginMeetingAuthItem item = shown().get(position);
         row.setText(item.getAuthName());
         // The check mark comes from the item's own flag, not from the ListView's choice state.
         row.setChecked(item.isUiSelect());
         return row;
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Without arguments, userId reads as "" and currentAuthId as null.
      Bundle args = getArguments() == null ? new Bundle() : getArguments();
      authItems.clear();
      authItems.addAll(MeetingSettingsHelper2.getMeetingAuthItems(args.getString("userId", "")));
      currentAuthId = args.getString("currentAuthId");
      selectedAuthId = currentAuthId;
      for (LoginMeetingAuthItem item : authItems) {
         // With a null currentAuthId no item is marked. If several items share the id, the last
         // one becomes selectedItem.
         item.setUiSelect(item.getAuthId() != null && item.getAuthId().equals(currentAuthId));
         if (item.isUiSelect()) {
            selectedItem = item;
            selectedAuthDomain = item.getAuthDomain();
         }
      }
      listView = new ListView(inflater.getContext());
      adapter = new AuthAdapter();
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(new AuthItemClickListener(this));
      return listView;
   }

   /** The chosen method is the screen's result. */
   public void onSelectionChanged() {
      Activity activity = getActivity();
      // No result is set while nothing is selected.
      if (activity == null || selectedItem == null) {
         return;
      }
      Intent data = new Intent();
      data.putExtra("authId", selectedAuthId);
      data.putExtra("authDomain", selectedAuthDomain);
      activity.setResult(Activity.RESULT_OK, data);
   }
}
