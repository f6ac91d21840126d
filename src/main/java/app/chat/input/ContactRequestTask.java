/*
 * Runs as a timer callback that, when the owning address-book fragment still has an activity,
 * moves to the UI thread. There it clears the fragment's pendingRequest and, when an item is
 * selected, closes the search_key_waiting_dialog and shows a toast built from that item's d0()
 * value.
 */
package app.chat.input;

import android.app.Activity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.TimerTask;

import app.ui.quicksearch.AppToast;
import app.util.AppUtils;

public final class ContactRequestTask extends TimerTask {
   public final AddrBookFragment owner;

   public ContactRequestTask(AddrBookFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      // run() fires on the Timer's own thread; a detached fragment yields null here, so the task
      // does nothing and pendingRequest stays set.
      Activity activity = this.owner.getActivity();
      if (activity != null) {
         activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
               AddrBookFragment fragment = ContactRequestTask.this.owner;
               fragment.pendingRequest = null;
               IMAddrBookItem selectedItem = fragment.selectedItem;
               String buddyName;
               if (selectedItem != null) {
                  buddyName = selectedItem.d0();
                  AppUtils.AndroidUtils.dismissDialogFragment(ContactRequestTask.this.owner.getFragmentManager(), "search_key_waiting_dialog");
                  buddyName = ContactRequestTask.this.owner
                                  .getString(R.string.zm_mm_msg_add_contact_request_sent_150672, buddyName);
                  AppToast.show(ContactRequestTask.this.owner.getActivity(), buddyName, 1);
               }

            }
         });
      }
   }
}
