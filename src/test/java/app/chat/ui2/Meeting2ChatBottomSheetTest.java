/*
 * Gives a sent text message a meeting card, shows the sheet for that message, and checks the
 * sheet's description, the card title and the card's visibility flag. It then checks that Cancel
 * removes the sheet. The card is set on the message before the sheet is shown. The sheet learns
 * which message to show only through the id in its arguments.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The meeting-to-chat sheet shows the meeting card of the message and where it was posted (a channel here). */
@RunWith(RobolectricTestRunner.class)
public class Meeting2ChatBottomSheetTest {

   @Test
   public void showsTheCardAndTheChannelItWasPostedTo() {
      ZoomMessenger messenger = ChatUiFixture.signIn();
      // The message goes into the me@chat session, the one the card is then attached to.
      ZoomMessage message = messenger.getSessionById("me@chat").sendTextMessage("meeting ended");
      MessageItem.CardSummary summary = new MessageItem.CardSummary();
      summary.title = "Standup";
      summary.startTime = 1_000_000L;
      summary.endTime = 2_000_000L;
      message.setMeetingCard(summary, null, 0, 2);

      AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
      Meeting2ChatBottomSheet sheet = new Meeting2ChatBottomSheet();
      Bundle args = new Bundle();
      // The key must match the argument name the sheet reads the message id from.
      args.putString("ARGS_MESSAGEID", message.getMessageID());
      sheet.setArguments(args);
      sheet.show(activity.getSupportFragmentManager(), "m2c");
      // Idling lets the dialog's fragment transaction and view creation finish before the views
      // are read.
      ShadowLooper.idleMainLooper();

      // The description is the channel-post string filled in with the card title.
      assertEquals(activity.getString(R.string.zm_lbl_meeting2chat_pop_post_channel_281721, "Standup"), sheet.descriptionView.getText().toString());
      assertEquals("Standup", ((TextView) sheet.cardInfoView.findViewById(R.id.txtMeetingTitle)).getText().toString());
      assertFalse(sheet.cardInfoView.cardVisible);

      sheet.cancelButton.performClick();
      ShadowLooper.idleMainLooper();
      // isAdded is false once the dismissal queued by Cancel has run.
      assertFalse(sheet.isAdded());
   }
}
