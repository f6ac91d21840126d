package app.chat.ui2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Asks which number of a contact to use: one row per phone number (its own, then its device
 * contact's); a tap hands the number back to the fragment that asked (its onActivityResult, with
 * the request code, extra {@link #RESULT_PHONE_NUMBER}) and closes.
 */
public class ChatPresenter2 extends ZMDialogFragment {
   public static final String ARG_CONTACT = "contact";
   public static final String ARG_REQUEST_CODE = "requestCode";
   public static final String RESULT_PHONE_NUMBER = "phoneNumber";
   public static final String RESULT_CONTACT = "contact";

   /** One row: a number to choose. */
   public static class ChatEvent {
      /** Told that the row was chosen. */
      public interface ChatEventListener {
         void onEvent(ChatEvent event);
      }

      public final String payload;
      public ChatEventListener listener;

      public ChatEvent(String payload) {
         this.payload = payload;
      }
   }

   /** The view of a row. */
   public static class ChatState {
      public final TextView view;

      public ChatState(TextView view) {
         this.view = view;
      }
   }

   public IMAddrBookItem contact;
   public int requestCode;
   public final List<ChatEvent> events = new ArrayList<>();
   /** The number chosen, once one is. */
   public String chosen;

   public static void show(FragmentManager fm, IMAddrBookItem contact, int requestCode) {
      ChatPresenter2 dialog = new ChatPresenter2();
      Bundle args = new Bundle();
      args.putSerializable(ARG_CONTACT, contact);
      args.putInt(ARG_REQUEST_CODE, requestCode);
      dialog.setArguments(args);
      dialog.show(fm, ChatPresenter2.class.getName());
   }

   /** The number of a row was chosen. */
   public static void handleEvent(ChatPresenter2 presenter, String number) {
      presenter.chosen = number;
      Intent data = new Intent();
      data.putExtra(RESULT_PHONE_NUMBER, number);
      data.putExtra(RESULT_CONTACT, presenter.contact);
      Fragment parent = presenter.getParentFragment();
      if (parent != null) {
         parent.onActivityResult(presenter.requestCode, Activity.RESULT_OK, data);
      }
      presenter.dismissAllowingStateLoss();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Bundle args = getArguments();
      if (args != null) {
         contact = (IMAddrBookItem) args.getSerializable(ARG_CONTACT);
         requestCode = args.getInt(ARG_REQUEST_CODE);
      }
      LinearLayout root = new LinearLayout(inflater.getContext());
      root.setOrientation(LinearLayout.VERTICAL);
      events.clear();
      List<String> numbers = contact == null ? new ArrayList<>() : contact.z();
      if (contact != null && contact.o0()) {
         for (String n : contact.s().getPhoneNumberList()) {
            if (!numbers.contains(n)) numbers.add(n);
         }
      }
      for (String number : numbers) {
         ChatEvent event = new ChatEvent(number);
         event.listener = new ResultForwarder(this);
         events.add(event);
      }
      for (ChatEvent event : events) {
         TextView row = new TextView(inflater.getContext());
         row.setText(event.payload);
         row.setOnClickListener(new ActionRowClickListener(new ChatState(row), event));
         root.addView(row);
      }
      return root;
   }
}
