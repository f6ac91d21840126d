/*
 * Signs a messenger in, has it receive two subscribe requests, opens ContactRequestsDialog and
 * answers each request from its row. It checks the status recorded in the messenger and in the
 * screen's list. row() lays the RecyclerView out so its rows exist.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.chat.input.ContactRequestsDialog;
import app.chat.ui2.ChatUiFixture;

/** The contact requests screen lists requests; a row's Decline answers one, its Accept (confirmed) makes a contact. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeRequestItemViewTest {
   @After
   public void fresh() {
      // The reset runs after each test so that requests received here do not reach another test.
      ZoomMessenger.reset();
   }

   /** The list's row at that position, laid out. */
   private static SubscribeRequestItemView row(ContactRequestsDialog screen, int position) {
      // A RecyclerView binds no view holders until it is measured and laid out; exact 480 by 800
      // specs give it room for both rows, so findViewHolderForAdapterPosition finds a holder
      // instead of returning null.
      screen.notificationList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      screen.notificationList.layout(0, 0, 480, 800);
      return (SubscribeRequestItemView) screen.notificationList.findViewHolderForAdapterPosition(position).itemView;
   }

   @Test
   public void declineAndAcceptAnswerTheRequests() {
      ZoomMessenger messenger = ChatUiFixture.signIn();
      messenger.receiveSubscribeRequest("ann@chat", "Ann", "ann@example.com", "hi");
      messenger.receiveSubscribeRequest("bob@chat", "Bob", "bob@example.com", "hello");

      SimpleActivity activity = ChatUiFixture.open(ContactRequestsDialog.class, null);
      ContactRequestsDialog screen = (ContactRequestsDialog) activity.getSupportFragmentManager().getFragments().get(0);
      // The count of 2 matches the two requests received above.
      assertEquals(2, screen.notificationList.N.getItemCount());
      assertEquals(View.GONE, screen.notificationList.O.getVisibility());

      // the first row is Bob's (newest first): Decline answers it and the list reads it again
      SubscribeRequestItemView bobRow = row(screen, 0);
      assertEquals("Bob", bobRow.screenNameText.getText().toString());
      bobRow.findViewById(R.id.btnDecline).performClick();
      ShadowLooper.idleMainLooper();
      // Status 2 after the decline shows in the messenger's request at index 0 and in the list's
      // row data alike.
      assertEquals(2, messenger.getSubscribeRequestAt(0).getRequestStatus());
      assertEquals(2, screen.notificationList.N.d(0).getRequestStatus());

      // Ann's request accepted: she becomes a contact
      row(screen, 1).findViewById(R.id.btnAccept).performClick();
      // Accept does not act at once: it shows an alert, the looper is idled so the alert appears,
      // and only its positive button makes the contact.
      ShadowLooper.idleMainLooper();
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      // After the confirmation the sender is a friend and the row's status reads 1, while the
      // declined row keeps 2.
      assertTrue(messenger.isMyFriend("ann@chat"));
      assertEquals(1, screen.notificationList.N.d(1).getRequestStatus());
   }
}
