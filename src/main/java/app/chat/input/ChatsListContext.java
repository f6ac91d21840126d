package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.view.InviteLocalContactsListView;
import com.belrozo.videobox.view.mm.MMChatsListView;
import com.brivivel.zoom.R;

import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The Chats tab of the home screen (IMPagerAdapter's first tab): the chats list (MMChatsListView:
 * a tap opens the chat, a long press its menu). It reloads when the engine reports a change of the
 * session list (ChatsListRefreshTask) and tells when an admin disbanded a group (GroupDisbandedTask).
 * With no chat yet a first-time hint shows until "Show me" (ChatsListFteInflater). Without a data
 * network a banner says so (NetworkStatusListener); a group action or a reconnect reloads the list
 * (GroupActionTask, ChatsRefreshListener).
 */
public class ChatsListContext extends ZMDialogFragment {
   public static final int UNUSED_INT = 0;
   public static final int REQUEST_PERMISSION_CONTACTS = 101;

   /** A choice of the "add contacts" chooser (AddContactsInflateListener): 0 by e-mail, 1 from the phone's contacts. */
   public static class ContactOption extends app.ui.quicksearch.MenuItem2 {
      public ContactOption(String label, int action) {
         super(action, label);
      }
   }

   public MMChatsListView chatsListView;
   public View fteView;
   private ViewStub fteStub;
   public TextView noNetworkView;
   /** The "add contacts" hint, shown while the user has no contact yet. */
   public View inflatedView;
   /** The deferred reload (ChatsListRefresher) while one is waiting; null otherwise. */
   public Runnable pendingRefresh;
   /** Sessions with a new message whose rows wait for SessionUpdateTask. */
   public final java.util.Set<String> sessionIds = new java.util.LinkedHashSet<>();
   private final NetworkStatusListener networkListener = new NetworkStatusListener(this);

   private final ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
      @Override
      public void onNotify_ChatSessionListUpdate() {
         getNonNullEventTaskManagerOrThrowException().push("onNotify_ChatSessionListUpdate",
               new ChatsListRefreshTask(ChatsListContext.this, "onNotify_ChatSessionListUpdate"));
         getNonNullEventTaskManagerOrThrowException().push("updateFte", new ChatsListRefreshAction(ChatsListContext.this));
      }

      @Override
      public void On_NotifyGroupDestroyV2(IMProtos.GroupCallBackInfo info) {
         getNonNullEventTaskManagerOrThrowException().push("On_NotifyGroupDestroy",
               new GroupDisbandedTask(ChatsListContext.this, "On_NotifyGroupDestroy", info));
      }

      @Override
      public void onGroupAction(int actionType, GroupAction action, String groupId) {
         getNonNullEventTaskManagerOrThrowException().push("onGroupAction",
               new GroupActionTask(ChatsListContext.this, actionType, action));
      }

      @Override
      public boolean onIndicateMessageReceived(String sessionId, String groupId, String messageId) {
         // The first new id of a burst posts the update; later ones join it.
         if (sessionIds.add(sessionId) && sessionIds.size() == 1 && chatsListView != null) {
            chatsListView.post(new SessionUpdateTask(ChatsListContext.this));
         }
         return false;
      }

      @Override
      public void onConnectReturn(int result) {
         getNonNullEventTaskManagerOrThrowException().push("onConnectReturn",
               new ChatsRefreshListener(ChatsListContext.this, "onConnectReturn"));
      }
   };

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_chats_list_context, container, false);
      chatsListView = v.findViewById(R.id.chatsListView);
      // The meeting bar over the list; its Schedule opens the schedule screen from here.
      ((app.chat.ui.HomeMeetingBar) v.findViewById(R.id.homeMeetingBar)).setParentFragment(this);
      fteStub = v.findViewById(R.id.stubChatsFte);
      fteStub.setOnInflateListener(new ChatsListFteInflater(this));
      noNetworkView = v.findViewById(R.id.txtNoNetwork);
      // The search row opens the chat search on all its tabs (SearchFragment).
      v.findViewById(R.id.btnSearch).setOnClickListener(view -> SearchFragment.show(this, null, 0));
      ViewStub addContactsStub = v.findViewById(R.id.stubAddContacts);
      addContactsStub.setOnInflateListener(new AddContactsInflateListener(this));
      ZoomMessengerUI.getInstance().addListener(messengerListener);
      PTUI.getInstance().addPTUIListener(networkListener);
      refreshNetworkState();
      chatsListView.refreshData();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      boolean seen = PreferenceUtil.readBooleanValue(PreferenceUtil.getPreferenceName("fte_chats_list_fte"), false);
      if (!seen && (messenger == null || messenger.getChatSessionCount() == 0)) {
         fteStub.inflate();
      } else if (messenger != null && messenger.getBuddyCount() == 0) {
         addContactsStub.inflate();
      }
      return v;
   }

   /** Back from a chat (read as it opened): the rows are reloaded (ChatsListRefresher). */
   @Override
   public void onResume() {
      super.onResume();
      scheduleRefresh();
   }

   @Override
   public void onDestroyView() {
      ZoomMessengerUI.getInstance().removeListener(messengerListener);
      PTUI.getInstance().removePTUIListener(networkListener);
      if (pendingRefresh != null && chatsListView != null) {
         chatsListView.removeCallbacks(pendingRefresh);
      }
      pendingRefresh = null;
      super.onDestroyView();
   }

   /** Shows the "network unavailable" banner while the device has no data network. */
   public void refreshNetworkState() {
      if (noNetworkView != null) {
         noNetworkView.setVisibility(PTApp.getInstance().isDataNetworkAvailable() ? View.GONE : View.VISIBLE);
      }
   }

   /** Reloads the rows, deferred to the next frame; requests made while one waits join it. */
   public void scheduleRefresh() {
      if (pendingRefresh == null && chatsListView != null) {
         pendingRefresh = new ChatsListRefresher(this);
         chatsListView.post(pendingRefresh);
      }
   }

   /** Reloads the rows; the "add contacts" hint goes once there is a contact. */
   public void refresh() {
      refreshSessionList();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (inflatedView != null && messenger != null && messenger.getBuddyCount() > 0) {
         inflatedView.setVisibility(View.GONE);
      }
   }

   /** "Add contacts" > "From phone contacts": the device's address book, each contact to invite by text message (InviteLocalContactsListView); it asks to read the contacts first. */
   public void showPhoneContacts() {
      if (checkSelfPermission(android.Manifest.permission.READ_CONTACTS) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
         requestPermissions(new String[] {android.Manifest.permission.READ_CONTACTS}, REQUEST_PERMISSION_CONTACTS);
         return;
      }
      InviteLocalContactsListView contacts = new InviteLocalContactsListView(requireActivity());
      contacts.setParentFragment(this);
      ABContactsCache.getInstance().reloadAllContacts();
      contacts.reloadAllItems();
      AlertDialogBuilder builder = new AlertDialogBuilder(requireActivity()).setTitle(R.string.zm_lbl_add_contact_from_phone_contact_79032);
      builder.customView = contacts;
      builder.create().show();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      if (requestCode == REQUEST_PERMISSION_CONTACTS && grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
         showPhoneContacts();
      }
   }

   /** Reloads the rows and the first-time hint's visibility. */
   public void refreshSessionList() {
      if (chatsListView != null) {
         chatsListView.refreshData();
      }
   }

   /** The first-time hint follows the list: shown while there is no chat, gone once there is one, never again after "Show me". */
   public static void updateFte(ChatsListContext f, boolean animate) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      boolean none = messenger == null || messenger.getChatSessionCount() == 0;
      if (PreferenceUtil.readBooleanValue(PreferenceUtil.getPreferenceName("fte_chats_list_fte"), false)) {
         return;
      }
      if (f.fteView != null) {
         f.fteView.setVisibility(none ? View.VISIBLE : View.GONE);
      } else if (none && f.fteStub != null && f.fteStub.getParent() != null) {
         f.fteStub.inflate();
      }
   }

   /** Ends a picking use of the list: OK when a chat was chosen, else cancelled. */
   public static void handleResult(ChatsListContext f, boolean chosen) {
      android.app.Activity activity = f.getActivity();
      if (activity != null) {
         activity.setResult(chosen ? android.app.Activity.RESULT_OK : android.app.Activity.RESULT_CANCELED);
      }
   }

   /** A group was made, renamed, left or changed: its row (name, members) is reloaded. */
   public static void applyGroupAction(ChatsListContext fragment, GroupAction action) {
      if (action != null) {
         fragment.scheduleRefresh();
      }
   }

   // The copy of the app's private data into the device's storage (CopyDataThread, a support tool
   // that nothing in the tree starts): its toast is posted here, its folders are emptied and copied.
   public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

   /** Deletes what the folder holds (the folder itself stays). */
   public void clearDirectory(String path) {
      java.io.File[] files = path == null ? null : new java.io.File(path).listFiles();
      if (files == null) {
         return;
      }
      for (java.io.File f : files) {
         if (f.isDirectory()) {
            clearDirectory(f.getAbsolutePath());
         }
         f.delete();
      }
   }

   /** Copies the folder's files and folders into the target folder. */
   public void copyDirectory(String from, String to) {
      java.io.File[] files = from == null ? null : new java.io.File(from).listFiles();
      if (files == null) {
         return;
      }
      new java.io.File(to).mkdirs();
      for (java.io.File f : files) {
         String target = new java.io.File(to, f.getName()).getAbsolutePath();
         if (f.isDirectory()) {
            copyDirectory(f.getAbsolutePath(), target);
         } else {
            app.util2.FileUtils.copyFile(f.getAbsolutePath(), target);
         }
      }
   }
}
