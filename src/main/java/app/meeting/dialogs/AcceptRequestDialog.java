package app.meeting.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.chat.ui.EmptyDialogClickListener;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import org.greenrobot.eventbus.EventBus;

import app.chat.SubscribeEvent;
import app.chat.ui.BuddyRequest;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Asks whether to accept a contact request (the BuddyRequest under "key"); Accept answers it on
 * the messenger and tells the request lists (SubscribeEvent).
 */
public class AcceptRequestDialog extends ZMDialogFragment {

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Bundle args = getArguments();
      final BuddyRequest request = args == null ? null : (BuddyRequest) args.getSerializable("key");
      String name = request == null ? "" : request.getEmail();
      if (request != null && request.getIMAddrBookItem() != null) {
         name = request.getIMAddrBookItem().d0();
      }
      return new AlertDialog.Builder(requireActivity())
            .setTitle(R.string.zm_contact_requests_83123)
            .setMessage(name)
            .setPositiveButton(R.string.zm_btn_accept, (dialog, which) -> accept(request))
            .setNegativeButton(R.string.zm_btn_cancel, new EmptyDialogClickListener(this))
            .create();
   }

   /** Accepts the request; the lists hear of it only when the messenger took the answer. */
   public static boolean accept(BuddyRequest request) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (request == null || messenger == null || !messenger.ackBuddySubscribe(request.getJid(), true)) {
         return false;
      }
      EventBus.getDefault().post(new SubscribeEvent(request, SubscribeEvent.ACTION_ACCEPTED));
      return true;
   }
}
