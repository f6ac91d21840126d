/*
 * Checks that the host's choice in the attendee-chat dialog reaches the meeting's status. A
 * meeting is opened, and the toolbar's Settings starts the settings activity from the intent it
 * records. The settings activity's chat-with row shows the dialog. Tapping the dialog's second
 * list row must then set the attendees' chat privilege in the conference manager.
 */
package app.meeting.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.meeting.MeetingFixture;
import app.tools.Views;

/** In the meeting's settings, the host picks who attendees may chat with, and the meeting takes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatPrivilegeDialogTest {

   @After
   public void leave() {
      // The conference manager is a process-wide instance, so the meeting that openMeeting started
      // is left after each test.
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void hostSetsChatRights() {
      ConfActivity screen = MeetingFixture.openMeeting().get();
      screen.findViewById(R.id.btnSettingsMeetdlg).performClick();
      Intent open = shadowOf((Application) screen.getApplicationContext()).getNextStartedActivity();
      InMeetingSettingsActivity settings = Robolectric.buildActivity(InMeetingSettingsActivity.class, open).setup().get();
      settings.findViewById(R.id.panelAllowParticipantsChatWith).performClick();
      // Idling the main looper lets the dialog's fragment transaction commit; findFragmentByTag
      // finds it only after that.
      shadowOf(Looper.getMainLooper()).idle();
      ChatPrivilegeDialog dialog = (ChatPrivilegeDialog) settings.getSupportFragmentManager()
            .findFragmentByTag(ChatPrivilegeDialog.class.getName());
      // Position 1 is the second row; no row view is passed, so only the position and id reach the
      // list's item-click listener.
      Views.findList(dialog.getDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);

      // the second row of a meeting: attendees chat with everyone publicly (privilege 3)
      assertEquals(3, ConfMgr.getInstance().getConfStatusObj().getAttendeeChatPriviledge());
   }
}
