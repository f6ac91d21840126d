/*
 * Saves two meetings, opens the join form in a SimpleActivity and picks one entry from the
 * saved-meetings popup. It then joins by a typed meeting number and checks the form's input mode,
 * the filled field, the connected conference and the saved list.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.ui2.ChatUiFixture;

/** A meeting joined before fills the join form; a join is kept for next time. */
@RunWith(RobolectricTestRunner.class)
public class JoinMeetingFormTest {

   @Test
   public void savedMeetingFillsTheFormAndJoinsAreKept() {
      // Clearing first keeps meetings saved by other tests out of the popup, whose row count must
      // be exactly 2.
      PTApp.getInstance().clearSavedMeetingList();
      PTApp.getInstance().saveMeeting("my.room1", null);
      PTApp.getInstance().saveMeeting("1234567890", "Standup");
      SimpleActivity activity = ChatUiFixture.open(JoinMeetingForm.class, null);
      JoinMeetingForm form = (JoinMeetingForm) activity.getSupportFragmentManager().findFragmentByTag("content");

      activity.findViewById(R.id.btnSavedMeetings).performClick();
      assertTrue(form.savedMeetingsPopup.isShowing());
      assertEquals(2, form.savedMeetingsPopup.rows.getChildCount());
      ((TextView) form.savedMeetingsPopup.rows.getChildAt(1)).performClick();
      assertFalse(form.savedMeetingsPopup.isShowing());
      // The popup lists the newest save first, so row 1 is the personal link saved first; picking
      // it closes the popup and switches the form to input mode 1.
      assertEquals(1, form.inputMode);
      assertEquals("my.room1", form.personalLinkInput.getText().toString());

      form.setInputMode(0);
      form.meetingNumberInput.setText("987 654 3210");
      assertEquals(0, form.join());
      assertTrue(ConfMgr.getInstance().isConfConnected());
      // The spaces typed in 987 654 3210 are dropped from the saved entry, and the new join sits
      // at index 0, ahead of the two earlier saves.
      assertEquals("9876543210", PTApp.getInstance().getSavedMeetingList().get(0).a);
      ConfMgr.getInstance().leaveConference();
   }
}
