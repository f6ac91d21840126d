/*
 * Builds a contact search screen in code: a search bar over two lists that share the space below
 * it, a contacts directory and a results list, with only one of them shown at a time. The
 * directory is filled once, from the messenger's contact groups plus the contacts in no group.
 * Each edit of the text reruns search, which picks the list to show and gives the results adapter
 * a fresh contact list and key. A contact opens its chat through a tap on a result or a
 * ContactSelectEvent received while the fragment is started.
 */
package app.chat.core.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.camera2.ChatOpener2;
import app.chat.DirectoryEvents;
import app.chat.ui.AddrBookItemView;
import app.chat.ui.ReactionPagerAdapter;
import app.sip.emergency.BuddySearchAdapter;
import app.ui.quicksearch.PinnedSectionRecyclerView;
import app.util2.AppUtils;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomBuddyGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ZMSearchBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The contacts search screen: with nothing typed, the contacts directory (ReactionPagerAdapter: the
 * user's contacts by group; a tap on a group opens or closes it, a tap on a contact opens the chat);
 * typed text lists the chat contacts whose name or e-mail holds it (BuddySearchAdapter: at most 200,
 * those whose name starts with it first). A row's call icon (AddrBookItemView, where one is shown) dials
 * the number, or, opened with "request_code" 109, hands the number back. Opened with SimpleActivity.show(activity,
 * ContactSearchFragment.class.getName(), args, 0); "closeOnEmptySearch" closes it when the icon is
 * pressed with nothing typed.
 */
public class ContactSearchFragment extends ZMDialogFragment implements AddrBookItemView.ActionClickListener {
   public static final String ARG_CLOSE_ON_EMPTY_SEARCH = "closeOnEmptySearch";
   public static final String RESULT_PHONE_NUMBER = "phone_number";
   public static final String RESULT_DISPLAY_NAME = "display_name";

   public ZMSearchBar searchBar;
   public boolean closeOnEmptySearch;
   /** The number to dial once the phone permission is granted. */
   public String pendingCallNumber;
   /** The contact last called. */
   public String callContactId;
   public final Handler uiHandler = new Handler();
   public PinnedSectionRecyclerView directoryView;
   public ReactionPagerAdapter directoryAdapter;
   public ListView resultsView;
   public BuddySearchAdapter resultsAdapter;

   /** Gives the picked number and contact name back to the screen that asked (request code 109). */
   public static void returnResult(Activity activity, String number, String name) {
      // Without an activity nothing is returned and nothing closes.
      if (activity == null) {
         return;
      }
      Intent data = new Intent();
      data.putExtra(RESULT_PHONE_NUMBER, number);
      data.putExtra(RESULT_DISPLAY_NAME, name);
      // The result is set before finish so that the calling screen receives RESULT_OK with both
      // extras.
      activity.setResult(Activity.RESULT_OK, data);
      activity.finish();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Bundle args = getArguments();
      // Missing arguments or a missing key both leave the flag false.
      closeOnEmptySearch = args != null && args.getBoolean(ARG_CLOSE_ON_EMPTY_SEARCH, false);
      LinearLayout root = new LinearLayout(inflater.getContext());
      root.setOrientation(LinearLayout.VERTICAL);
      searchBar = new ZMSearchBar(inflater.getContext());
      root.addView(searchBar);
      directoryView = new PinnedSectionRecyclerView(inflater.getContext());
      directoryView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
      directoryAdapter = new ReactionPagerAdapter(false, inflater.getContext());
      directoryAdapter.recyclerView = directoryView;
      directoryView.setAdapter(directoryAdapter);
      // Height 0 with weight 1 gives the directory and the results list the leftover height; since
      // one of them is always GONE, the visible one fills everything below the search bar.
      root.addView(directoryView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
      resultsView = new ListView(inflater.getContext());
      resultsAdapter = new BuddySearchAdapter(inflater.getContext());
      resultsView.setAdapter(resultsAdapter);
      // The row position indexes resultsAdapter directly, and openChat then finds the buddy by
      // jid.
      resultsView.setOnItemClickListener((parent, view, position, id) -> openChat(resultsAdapter.getItem(position)));
      // Results start hidden because the search text starts empty, which matches what search("")
      // would show.
      resultsView.setVisibility(View.GONE);
      root.addView(resultsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
      searchBar.getEditText().addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(Editable s) {
            // Runs on every edit, deletions included, so clearing the text brings the directory
            // back.
            search(s.toString());
         }
      });
      // The directory is filled only here, when the view is made; nothing in this class fills it
      // again later.
      loadDirectory();
      return root;
   }

   @Override
   public void onStart() {
      super.onStart();
      // Registration is paired with unregistration in onStop, so ContactSelectEvent is handled
      // only while the screen is started.
      EventBus.getDefault().register(this);
   }

   @Override
   public void onStop() {
      EventBus.getDefault().unregister(this);
      super.onStop();
   }

   /** Fills the directory from the messenger's contact groups and contacts. */
   public void loadDirectory() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      // With no messenger the directory stays empty.
      if (messenger == null) {
         return;
      }
      List<IMAddrBookItem> grouped = new ArrayList<>();
      for (int i = 0; i < messenger.getBuddyGroupCount(); i++) {
         ZoomBuddyGroup group = messenger.getBuddyGroupAt(i);
         List<IMAddrBookItem> members = new ArrayList<>();
         // Member jids are resolved one by one; a jid with no contact item is skipped, so a group
         // can end up with fewer rows than jids.
         for (String jid : ZMBuddySyncInstance.getInsatance().getBuddiesInBuddyGroup(group.getXmppGroupID())) {
            IMAddrBookItem item = ZMBuddySyncInstance.getInsatance().getBuddyByJid(jid, true);
            if (item != null) {
               members.add(item);
            }
         }
         // Collects every grouped member so that the ungrouped pass below can leave them out.
         grouped.addAll(members);
         directoryAdapter.updateGroup(MMZoomBuddyGroup.fromZoomBuddyGroup(group), members, false);
      }
      // Contacts in no group are the user's external contacts.
      List<IMAddrBookItem> others = new ArrayList<>();
      for (IMAddrBookItem item : chatContacts(messenger)) {
         if (!grouped.contains(item)) {
            others.add(item);
         }
      }
      directoryAdapter.externalContacts.addContacts(others);
      // One refresh is scheduled after all the groups and the external contacts have been handed
      // over.
      directoryAdapter.scheduleRefresh(true);
   }

   private static List<IMAddrBookItem> chatContacts(ZoomMessenger messenger) {
      List<IMAddrBookItem> items = new ArrayList<>();
      ZoomBuddy myself = messenger.getMyself();
      for (int i = 0; i < messenger.getBuddyCount(); i++) {
         ZoomBuddy buddy = messenger.getBuddyAt(i);
         // Skips null entries and the user's own jid; if getMyself returns null, nobody is
         // skipped.
         if (buddy != null && (myself == null || !buddy.getJid().equals(myself.getJid()))) {
            items.add(IMAddrBookItem.h(buddy));
         }
      }
      return items;
   }

   /** Lists the contacts that match the text; empty text shows the directory again. */
   public void search(String text) {
      // Null counts as empty; for example, "  Ann " becomes the key "ann", and Locale.ROOT keeps
      // the lowercasing independent of the device language.
      String key = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
      boolean empty = key.isEmpty();
      // An empty key shows the directory and hides the results; any other key does the reverse.
      directoryView.setVisibility(empty ? View.VISIBLE : View.GONE);
      resultsView.setVisibility(empty ? View.GONE : View.VISIBLE);
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      // The contact list is rebuilt on every keystroke; with no messenger the results get an empty
      // list.
      resultsAdapter.allBuddies = messenger == null ? new ArrayList<>() : chatContacts(messenger);
      resultsAdapter.searchKey = key;
      resultsAdapter.notifyDataSetChanged();
   }

   private void openChat(IMAddrBookItem item) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      // No messenger or an empty J() value gives no buddy, and then no chat opens.
      ZoomBuddy buddy = messenger == null || TextUtils.isEmpty(item.J()) ? null : messenger.getBuddyWithJID(item.J());
      if (buddy != null) {
         ChatOpener2.openChat(getActivity(), buddy);
      }
   }

   @Subscribe
   public void onContactSelected(DirectoryEvents.ContactSelectEvent event) {
      // Events without a contact are ignored.
      if (event.contact != null) {
         openChat(event.contact);
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Dials only for request code 12, a first result of 0 (permission granted), a saved number
      // and a ZMActivity host.
      if (requestCode == 12 && grantResults.length > 0 && grantResults[0] == 0 && pendingCallNumber != null
            && getActivity() instanceof us.zoom.androidlib.app.ZMActivity) {
         AppUtils.dialPhoneNumber((us.zoom.androidlib.app.ZMActivity) getActivity(), pendingCallNumber);
      }
      // Cleared whatever the outcome, so a later grant cannot dial a stale number.
      pendingCallNumber = null;
   }
}
