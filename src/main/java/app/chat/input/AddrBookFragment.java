package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import app.camera2.ChatOpener2;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The Contacts tab of the home screen: the user's contacts (pending ones marked); a tap opens the
 * chat with the contact. An e-mail address and "Add" send a contact request; once the engine has
 * sent it, ContactRequestTask tells the user. "New group" opens MakeGroupFragment.
 */
public class AddrBookFragment extends ZMDialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
   public ListView contactsList;
   public TextView emptyView;
   public EditText emailEdit;
   public final List<String> jids = new ArrayList<>();
   public final List<String> rows = new ArrayList<>();
   /** The contact a request was sent to. */
   public IMAddrBookItem selectedItem;
   /** Tells the user that the request went out, once the engine confirms it. */
   public TimerTask pendingRequest;
   private ArrayAdapter<String> adapter;

   private final ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
      @Override
      public void onIndicateBuddyListUpdated() {
         refreshList();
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
      contactsList = v.findViewById(R.id.listContacts);
      emptyView = v.findViewById(R.id.txtContactsEmpty);
      emailEdit = v.findViewById(R.id.edtAddContactEmail);
      v.findViewById(R.id.btnAddContact).setOnClickListener(this);
      v.findViewById(R.id.btnNewGroup).setOnClickListener(this);
      adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows);
      contactsList.setAdapter(adapter);
      contactsList.setOnItemClickListener(this);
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
      jids.clear();
      rows.clear();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger != null) {
         ZoomBuddy myself = messenger.getMyself();
         for (int i = 0; i < messenger.getBuddyCount(); i++) {
            ZoomBuddy buddy = messenger.getBuddyAt(i);
            if (buddy == null || (myself != null && buddy.getJid().equals(myself.getJid()))) {
               continue;
            }
            jids.add(buddy.getJid());
            String name = BuddyNameUtil.getBuddyDisplayName(buddy, null);
            rows.add(buddy.isPending() ? name + " (" + getString(R.string.zm_lbl_pending_contact) + ")" : name);
         }
      }
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }
      if (emptyView != null) {
         emptyView.setVisibility(jids.isEmpty() ? View.VISIBLE : View.GONE);
      }
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null || position >= jids.size()) {
         return;
      }
      ZoomBuddy buddy = messenger.getBuddyWithJID(jids.get(position));
      if (buddy != null) {
         ChatOpener2.openChat(getActivity(), buddy);
      }
   }

   @Override
   public void onClick(View view) {
      if (view.getId() == R.id.btnNewGroup) {
         SimpleActivity.show(this, MakeGroupFragment.class.getName(), null, 0);
         return;
      }
      sendContactRequest(emailEdit.getText().toString().trim());
   }

   /** Sends a contact request to an e-mail address; false when the engine refused it. */
   public boolean sendContactRequest(String email) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null || email.isEmpty()) {
         return false;
      }
      selectedItem = new IMAddrBookItem(email, email);
      selectedItem.setAccountEmail(email);
      pendingRequest = new ContactRequestTask(this);
      if (!messenger.addBuddyByEmail(email)) {
         pendingRequest = null;
         selectedItem = null;
         return false;
      }
      return true;
   }
}
