package app.chat.input;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.brivivel.zoom.R;

import java.util.List;

import app.camera2.ChatOpener2;
import app.files.ui.PhoneContact;
import app.meeting.dialogs.ConfStarter;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * A contact's profile (args "contact", an IMAddrBookItem; a long press on a row of the contacts
 * tab opens it): name, e-mail, numbers and the actions chat, audio call, video call and phone call
 * (ContactProfileClickListener). In a meeting, video call invites the contact to it
 * (InviteBuddiesTask), a tip then telling that the invitation went out.
 */
public class AddrBookItemType extends ZMDialogFragment {
   public static final int UNUSED_INT = 0;
   /** showTip: the invitation to the meeting was sent. */
   public static final int TIP_INVITED = 1;

   /** The profile actions. */
   public enum Action {
      PHONE_CALL, AUDIO_CALL, VIDEO_CALL, CHAT
   }

   /** One action button: its action and the listener that runs it (a ContactListener). */
   public static class ContactModel {
      public final Action action;
      public final Object listener;

      public ContactModel(Action action, Object listener) {
         this.action = action;
         this.listener = listener;
      }
   }

   /** Binds the action buttons of the profile. */
   public static class Binder {
      public final View view;

      public Binder(View view) {
         this.view = view;
      }

      public void bind(int buttonId, ContactModel model) {
         view.findViewById(buttonId).setOnClickListener(new ContactProfileClickListener(this, model));
      }
   }

   /** Runs the actions against the profile screen. */
   public static class ContactListener {
      public final AddrBookItemType owner;

      public ContactListener(AddrBookItemType owner) {
         this.owner = owner;
      }
   }

   public IMAddrBookItem contactItem;
   public View tipsView;

   public static void show(Fragment from, IMAddrBookItem item) {
      if (item == null) {
         return;
      }
      Bundle args = new Bundle();
      args.putSerializable("contact", item);
      SimpleActivity.show(from, AddrBookItemType.class.getName(), args, 0);
   }

   /** Whether the contact has a number to call. */
   public static boolean isPhoneCallable(IMAddrBookItem item) {
      if (item == null) {
         return false;
      }
      return !item.getInternalPhoneNumbers().isEmpty()
            || (item.getContact() != null && !item.getContact().getPhoneNumberList().isEmpty());
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_addrbook_item_details, container, false);
      Bundle args = getArguments();
      contactItem = args == null ? null : (IMAddrBookItem) args.getSerializable("contact");
      if (contactItem != null) {
         ((TextView) v.findViewById(R.id.txtScreenName)).setText(contactItem.d0());
         ((TextView) v.findViewById(R.id.txtEmail)).setText(contactItem.getAccountEmail());
      }
      ContactListener listener = new ContactListener(this);
      Binder binder = new Binder(v);
      binder.bind(R.id.btnChat, new ContactModel(Action.CHAT, listener));
      binder.bind(R.id.btnAudioCall, new ContactModel(Action.AUDIO_CALL, listener));
      binder.bind(R.id.btnVideoCall, new ContactModel(Action.VIDEO_CALL, listener));
      View phone = v.findViewById(R.id.btnPhoneCall);
      phone.setVisibility(isPhoneCallable(contactItem) ? View.VISIBLE : View.GONE);
      binder.bind(R.id.btnPhoneCall, new ContactModel(Action.PHONE_CALL, listener));
      return v;
   }

   /** Calls the contact in a meeting: 0 audio only, 1 with video (AddrBookCallTask). */
   public void startCall(int callType) {
      if (getActivity() != null) {
         ConfStarter.leaveAndStart(getActivity(), new AddrBookCallTask(this, callType));
      }
   }

   /** A room contact is called into a video meeting. */
   public void startRoomCall() {
      startCall(1);
   }

   public void openChat(boolean fromProfile) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomBuddy buddy = messenger == null || contactItem == null ? null : messenger.getBuddyWithJID(contactItem.getJid());
      if (buddy != null && getActivity() != null) {
         ChatOpener2.openChat(getActivity(), buddy);
      }
   }

   /** Calls the number with the phone's dialer. */
   public void openPhoneCall(PhoneContact contact) {
      if (contact == null || contact.getPhoneNumber() == null || getActivity() == null) {
         return;
      }
      startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.getPhoneNumber())));
   }

   public void showTip(int type) {
      if (tipsView == null) {
         return;
      }
      TextView text = tipsView.findViewById(R.id.txtTip);
      if (type == TIP_INVITED && text != null) {
         text.setText(R.string.zm_msg_invite_sent_ci3);
      }
      tipsView.setVisibility(View.VISIBLE);
   }

   /** The contact's numbers to choose from: the internal ones first, then the phone contact's. */
   public static List<String> phoneNumbers(IMAddrBookItem item) {
      List<String> numbers = new java.util.ArrayList<>(item.getInternalPhoneNumbers());
      if (item.getContact() != null) {
         numbers.addAll(item.getContact().getPhoneNumberList());
      }
      return numbers;
   }
}
