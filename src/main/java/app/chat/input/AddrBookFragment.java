package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ZMSearchBar;
import com.belrozo.videobox.view.mm.MMContactsGroupListView;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

import app.camera2.ChatOpener2;
import app.chat.ui.AddContactSheet;
import app.chat.ui.PendingContactSheet;
import app.chat.ui.ReactionMenuDialog;
import app.chat.ui.ReactionMenuDialog2;
import app.chat.ui2.QuickSearchBuddyAdapter;
import app.meeting.settings.ui.ContextMenuAdapter;
import app.camera2.ContactPicker2;
import app.ui.quicksearch.DismissablePopupWindow;
import app.ui.quicksearch.MfaProgressDialogFragment;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.QuickSearchListView;

/**
 * The Contacts tab of the home screen: the user's contacts (QuickSearchBuddyAdapter: sorted under letter
 * headers, avatar and presence rows, pending ones marked), then the groups and
 * channels; a tap opens the chat with the contact (on a pending one, PendingContactSheet). An e-mail address and "Add" show
 * AddContactSheet, whose Send (not my own address) sends a contact request; once the engine has
 * sent it, ContactRequestTask tells the user. "New group" opens MakeGroupFragment. The search bar
 * filters the list by name; a long press opens the contact's menu (chat, profile in AddrBookItemType,
 * copy the contact's name, e-mail or phone). "+" offers
 * the add options (AddOptionsClickListener); its "New group" picks members with the contact picker
 * and makes the group here (MakeGroupTask reports a failure).
 */
public class AddrBookFragment extends ZMDialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener,
      AddContactSheet.AddContactListener {
   public static final int REQUEST_MAKE_GROUP = 106;
   public static final String WAITING_DIALOG_TAG = "WaitingMakeGroupDialog";

   public View contentView;
   /** The search bar (filters the list) and the e-mail bar (adds a contact). */
   public ZMSearchBar firstInput;
   public ZMSearchBar secondInput;
   public DismissablePopupWindow addOptions;
   /** Whether a group made here waits for the engine's answer. */
   public boolean makingGroup;
   public QuickSearchListView contactList;
   /** My groups and channels (GroupListAdapter); a long press meets with the group. */
   public MMContactsGroupListView groupList;
   public TextView emptyView;
   public EditText emailEdit;
   /** The contact a request was sent to. */
   public IMAddrBookItem selectedItem;
   /** Tells the user that the request went out, once the engine confirms it. */
   public TimerTask pendingRequest;
   public QuickSearchBuddyAdapter adapter;
   /** The open long-press menu of a contact. */
   public ReactionMenuDialog contextMenu;

   /** An entry of a contact's long-press menu: what to do with the contact `jid`. */
   public static class MenuItem2 extends app.ui.quicksearch.MenuItem2 {
      public static final int ACTION_CHAT = 0;
      public static final int ACTION_PROFILE = 1;
      public static final int ACTION_COPY = 2;
      public final String jid;

      public MenuItem2(int action, String label, String jid) {
         super(action, label);
         this.jid = jid;
      }
   }

   /** An entry of the copy menu: a text of the contact. */
   public static class ContextMenuItem extends app.ui.quicksearch.MenuItem2 {
      public final String text;

      public ContextMenuItem(String text) {
         super(0, text);
         this.text = text;
      }
   }

   private final ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
      @Override
      public void onIndicateBuddyListUpdated() {
         refreshList();
      }

      @Override
      public void onGroupAction(int result, GroupAction action, String groupId) {
         refreshList();
         if (makingGroup && action != null && action.getActionType() == GroupAction.ACTION_MAKE_GROUP) {
            makingGroup = false;
            getNonNullEventTaskManagerOrThrowException().push("onGroupAction", new MakeGroupTask(AddrBookFragment.this, "onGroupAction", result, action));
            if (result == 0) {
               ChatOpener2.openGroupChat(getActivity(), action.getGroupId());
            }
         }
      }

      @Override
      public void Notify_SubscribeRequestSentV2(IMProtos.SubscribeRequestParam param) {
         TimerTask task = pendingRequest;
         if (task != null && selectedItem != null && param != null && param.getEmail().equals(selectedItem.getAccountEmail())) {
            task.run();
         }
      }
   };

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_addrbook_list, container, false);
      contentView = v;
      contactList = v.findViewById(R.id.listContacts);
      groupList = v.findViewById(R.id.listGroups);
      emptyView = v.findViewById(R.id.txtContactsEmpty);
      firstInput = v.findViewById(R.id.searchBarContacts);
      secondInput = v.findViewById(R.id.edtAddContactEmail);
      emailEdit = secondInput.getEditText();
      emailEdit.setHint(R.string.zm_hint_add_contact_email);
      emailEdit.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
      firstInput.setHint(getString(R.string.zm_hint_search_contacts));
      firstInput.getEditText().addTextChangedListener(new android.text.TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(android.text.Editable s) {
            refreshList();
         }
      });
      firstInput.getEditText().setOnFocusChangeListener(new EditorFocusListener(this));
      emailEdit.setOnFocusChangeListener(new EditorFocusListener(this));
      v.findViewById(R.id.btnAddOptions).setOnClickListener(this);
      contactList.getListView().setOnItemLongClickListener((parent, view, position, id) -> {
         showContextMenu(position);
         return true;
      });
      v.findViewById(R.id.btnAddContact).setOnClickListener(this);
      v.findViewById(R.id.btnNewGroup).setOnClickListener(this);
      adapter = new QuickSearchBuddyAdapter(inflater.getContext());
      contactList.setAdapter(adapter);
      contactList.setOnItemClickListener(this);
      ZoomMessengerUI.getInstance().addListener(messengerListener);
      refreshList();
      return v;
   }

   @Override
   public void onDestroyView() {
      ZoomMessengerUI.getInstance().removeListener(messengerListener);
      super.onDestroyView();
   }

   public void refreshList() {
      if (adapter == null) {
         return;
      }
      adapter.allItems.clear();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger != null) {
         ZoomBuddy myself = messenger.getMyself();
         for (int i = 0; i < messenger.getBuddyCount(); i++) {
            ZoomBuddy buddy = messenger.getBuddyAt(i);
            if (buddy != null && (myself == null || !buddy.getJid().equals(myself.getJid()))) {
               adapter.allItems.add(IMAddrBookItem.h(buddy));
            }
         }
      }
      adapter.keyword = firstInput.getText().trim().toLowerCase(Locale.getDefault());
      adapter.notifyDataSetChanged();
      if (groupList != null) {
         groupList.adapter.filterText = firstInput.getText().trim().toLowerCase();
         groupList.reload();
      }
      if (emptyView != null) {
         emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
      }
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      IMAddrBookItem item = (IMAddrBookItem) contactList.getItemAtPosition(position);
      if (messenger == null || item == null) {
         return;
      }
      ZoomBuddy buddy = messenger.getBuddyWithJID(item.getJid());
      if (buddy != null && buddy.isPending()) {
         // a request not yet accepted: the "pending request" sheet, which opens the requests
         Bundle args = new Bundle();
         args.putString("key_name", BuddyNameUtil.getBuddyDisplayName(buddy, null));
         PendingContactSheet sheet = new PendingContactSheet();
         sheet.setArguments(args);
         sheet.show(getParentFragmentManager(), PendingContactSheet.class.getName());
      } else if (buddy != null) {
         ChatOpener2.openChat(getActivity(), buddy);
      }
   }

   @Override
   public void onClick(View view) {
      if (view.getId() == R.id.btnNewGroup) {
         SimpleActivity.show(this, MakeGroupFragment.class.getName(), null, 0);
         return;
      }
      if (view.getId() == R.id.btnAddOptions) {
         showAddOptions(view);
         return;
      }
      // The sheet shows the address and sends the request; the engine's confirmation of it is told here.
      String email = emailEdit.getText().toString().trim().toLowerCase(Locale.US);
      selectedItem = new IMAddrBookItem(email, email);
      selectedItem.setAccountEmail(email);
      pendingRequest = new ContactRequestTask(this);
      AddContactSheet.showAddContactSheet(getChildFragmentManager(), email, email);
   }

   /** The sheet sent the request: the new pending contact is listed. */
   @Override
   public void onContactAdded() {
      refreshList();
   }

   /** The "+" menu: add a contact, a phone contact, a group, join a channel, an app, a contact group. */
   public void showAddOptions(View anchor) {
      View panel = LayoutInflater.from(getActivity()).inflate(R.layout.zm_addrbook_add_options, null);
      addOptions = new DismissablePopupWindow(panel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      AddOptionsClickListener listener = new AddOptionsClickListener(this, addOptions);
      for (int id : new int[]{R.id.panelAddContact, R.id.panelCreatePhoneContact, R.id.panelNewGroup,
            R.id.panelJoinPublicGroup, R.id.panelAddApp, R.id.panelAddContactGroup}) {
         panel.findViewById(id).setOnClickListener(listener);
      }
      addOptions.showAsDropDown(anchor);
   }

   /** An input got the focus: the list goes back to its top and is laid out again for the keyboard. */
   public void onInputFocused() {
      contactList.getListView().setSelection(0);
      contactList.post(new LayoutRequestRunnable(this));
   }

   /** The long-press menu of the contact in this row (ContextMenuItemListener). */
   public void showContextMenu(int position) {
      IMAddrBookItem row = (IMAddrBookItem) contactList.getItemAtPosition(position);
      if (getActivity() == null || row == null) {
         return;
      }
      String jid = row.getJid();
      ContextMenuAdapter<MenuItem2> menuAdapter = new ContextMenuAdapter<>(getActivity());
      List<MenuItem2> items = new ArrayList<>();
      items.add(new MenuItem2(MenuItem2.ACTION_CHAT, getString(R.string.zm_btn_chat), jid));
      items.add(new MenuItem2(MenuItem2.ACTION_PROFILE, getString(R.string.view_profile), jid));
      items.add(new MenuItem2(MenuItem2.ACTION_COPY, getString(R.string.zm_btn_copy), jid));
      menuAdapter.addAll(items);
      showMenu(menuAdapter, new ContextMenuItemListener(this, menuAdapter));
   }

   /** The copy menu: the contact's name, e-mail and phone; a tap copies it (ContextMenuClickListener). */
   public void showCopyMenu(String jid) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomBuddy buddy = messenger == null ? null : messenger.getBuddyWithJID(jid);
      if (buddy == null || getActivity() == null) {
         return;
      }
      ContextMenuAdapter<ContextMenuItem> menuAdapter = new ContextMenuAdapter<>(getActivity());
      List<ContextMenuItem> items = new ArrayList<>();
      for (String text : new String[]{BuddyNameUtil.getBuddyDisplayName(buddy, null), buddy.getEmail(), buddy.getPhoneNumber()}) {
         if (text != null && !text.isEmpty()) {
            items.add(new ContextMenuItem(text));
         }
      }
      menuAdapter.addAll(items);
      showMenu(menuAdapter, new ContextMenuClickListener(this, menuAdapter));
   }

   private void showMenu(ContextMenuAdapter<?> menuAdapter, ReactionMenuDialog2.OnMenuItemClickListener listener) {
      contextMenu = new ReactionMenuDialog();
      contextMenu.adapter = menuAdapter;
      contextMenu.listener = listener;
      contextMenu.context = getActivity();
      contextMenu.showDialog(getParentFragmentManager());
   }

   /** A long-press menu entry was picked: open the chat, the profile, or the copy menu. */
   public static void handleMenuItem(AddrBookFragment owner, MenuItem2 item) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null) {
         return;
      }
      switch (item.getAction()) {
         case MenuItem2.ACTION_CHAT:
            ZoomBuddy buddy = messenger.getBuddyWithJID(item.jid);
            if (buddy != null) {
               ChatOpener2.openChat(owner.getActivity(), buddy);
            }
            break;
         case MenuItem2.ACTION_PROFILE:
            owner.openProfile(item.jid);
            break;
         case MenuItem2.ACTION_COPY:
            // This menu goes first, so that its closing does not take the copy menu with it.
            owner.contextMenu.dismiss();
            owner.getParentFragmentManager().executePendingTransactions();
            owner.showCopyMenu(item.jid);
            break;
      }
   }

   /** Opens the profile of the contact. */
   public void openProfile(String jid) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null || messenger.getBuddyWithJID(jid) == null) {
         return;
      }
      AddrBookItemType.show(this, IMAddrBookItem.h(messenger.getBuddyWithJID(jid)));
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode == REQUEST_MAKE_GROUP && resultCode == android.app.Activity.RESULT_OK && data != null) {
         @SuppressWarnings("unchecked")
         List<IMAddrBookItem> picked = (List<IMAddrBookItem>) data.getSerializableExtra(ContactPicker2.RESULT_SELECTED_ITEMS);
         makeGroup(picked);
      }
   }

   /** Makes a group with the picked contacts, a waiting dialog shown until the engine answers. */
   public void makeGroup(List<IMAddrBookItem> picked) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null || picked == null || picked.isEmpty()) {
         return;
      }
      List<String> members = new ArrayList<>();
      for (IMAddrBookItem item : picked) {
         members.add(item.getJid());
      }
      MfaProgressDialogFragment.newInstance(R.string.zm_msg_waiting).showNow(getParentFragmentManager(), WAITING_DIALOG_TAG);
      makingGroup = true;
      if (messenger.makeGroup(members, "", false) == null) {
         makingGroup = false;
         dismissProgress();
         onGroupActionFailed(-1, null);
      }
   }

   public void dismissProgress() {
      ZMDialogFragment waiting = (ZMDialogFragment) getParentFragmentManager().findFragmentByTag(WAITING_DIALOG_TAG);
      if (waiting != null) {
         waiting.dismissAllowingStateLoss();
      }
   }

   /** The group was not made: the user is told so. */
   public void onGroupActionFailed(int errorCode, GroupAction action) {
      if (getActivity() == null) {
         return;
      }
      MakeGroupFragment.showMakeGroupFailed(getActivity());
   }
}
