/*
 * Places the user in a webinar (or opens the service's webinar through MeetingFixture), builds
 * PListActivity and works an attendee's action dialog. openActions taps the first attendee row and
 * fetches AttendeeActionDialog by its class-name tag. tapAction clicks the row whose MenuItem2
 * action code matches. The tests check the offered action codes, that expel empties the attendee
 * list, that rename changes the attendee's name, and that a started webinar lists its attendees.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.view.ExpelDialogHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.ui.quicksearch.MenuItem2;
import app.tools.Views;

/** The host opens a webinar attendee's actions from the participant list: promote (asked first), expel. */
@RunWith(RobolectricTestRunner.class)
public class AttendeeActionsTest {
   @After
   public void tearDown() {
      // Leaving the conference after each test keeps one test's webinar and attendees out of the
      // next.
      ConfMgr.getInstance().leaveConference();
   }

   private static AttendeeActionDialog openActions(PListActivity activity) {
      // The list fragment is found by its class name, the tag it is added under.
      AttendeeListFragment list = (AttendeeListFragment) activity.getSupportFragmentManager()
            .findFragmentByTag(AttendeeListFragment.class.getName());
      // Row 0 is the first attendee; idling the looper lets the dialog fragment's commit run
      // before the lookup by tag.
      list.listView.performItemClick(null, 0, 0);
      ShadowLooper.idleMainLooper();
      return (AttendeeActionDialog) activity.getSupportFragmentManager().findFragmentByTag(AttendeeActionDialog.class.getName());
   }

   private static void tapAction(AttendeeActionDialog actions, int action) {
      Dialog dialog = actions.getDialog();
      ListView rows = Views.findList(dialog.getWindow().getDecorView());
      // Matching on the action code rather than the position keeps a tap on the right row if the
      // order changes; a code with no row clicks nothing.
      for (int i = 0; i < actions.adapter.getCount(); i++) {
         if (((MenuItem2) actions.adapter.getItem(i)).getAction() == action) {
            rows.performItemClick(null, i, i);
         }
      }
      ShadowLooper.idleMainLooper();
   }

   @Test
   public void actionsOfAnAttendeeAndExpel() {
      Screens.inWebinar(456L);
      ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
      ZoomQABuddy zoe = qa.addAttendee("Zoe");
      PListActivity activity = Robolectric.buildActivity(PListActivity.class).setup().get();

      AttendeeActionDialog actions = openActions(activity);
      // The dialog's user must be the attendee just added, matched by node ID.
      assertEquals(zoe.getNodeID(), actions.mUser.nodeID);
      StringBuilder codes = new StringBuilder();
      for (int i = 0; i < actions.adapter.getCount(); i++) {
         codes.append(((MenuItem2) actions.adapter.getItem(i)).getAction());
      }
      assertEquals("2456", codes.toString()); // chat, promote (WebinarParticipantsTest), rename, expel

      // Code 6, last of the four codes read above, is expel; it opens a confirm dialog tagged with
      // ExpelDialogHelper's class name.
      tapAction(actions, 6);
      DialogFragment expel = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ExpelDialogHelper.class.getName());
      ((AlertDialog) expel.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      // After the positive button and an idle looper, the attendee count falls from 1 to 0.
      assertEquals(0, qa.getAttendeeCount());
   }
   /** Rename: the field starts from the attendee's name and OK renames the attendee. */
   @Test
   public void renameAnAttendee() {
      Screens.inWebinar(459L);
      ZoomQABuddy zoe = ConfMgr.getInstance().getQAComponent().addAttendee("Zoe");
      PListActivity activity = Robolectric.buildActivity(PListActivity.class).setup().get();
      // Code 5, third of the four, is rename; its dialog is then fetched under
      // ChangeScreenNameDialog's tag.
      tapAction(openActions(activity), 5);
      ChangeScreenNameDialog rename = (ChangeScreenNameDialog) activity.getSupportFragmentManager()
            .findFragmentByTag(ChangeScreenNameDialog.class.getName());
      assertEquals("Zoe", rename.screenNameEdit.getText().toString());
      rename.screenNameEdit.setText("Zoe Ray");
      rename.okButton.performClick();
      // OK writes the edited text back to the same attendee object added above.
      assertEquals("Zoe Ray", zoe.getName());
   }

   /** The host starting the service's webinar finds its attendees in the list, each with its actions. */
   @Test
   public void hostOfTheServicesWebinarSeesItsAttendees() {
      // Starting the meeting with this number gives a webinar whose list below shows the two
      // attendees named in the count check.
      meeting.api.ConfMainActivity screen = app.meeting.MeetingFixture.openMeeting(new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartMeeting(3456789012L, null));
      PListActivity activity = Robolectric.buildActivity(PListActivity.class).setup().get();
      AttendeeListFragment list = (AttendeeListFragment) activity.getSupportFragmentManager()
            .findFragmentByTag(AttendeeListFragment.class.getName());
      assertEquals(2, list.listView.getAdapter().getCount()); // Zoe Hart, Lee Park
      // openActions taps row 0, whose dialog user must be Zoe Hart.
      assertEquals("Zoe Hart", openActions(activity).mUser.name);
      conf.contextgroup.ContextGroupSessionMgr.instance.onActivityDestroy(screen); // its sessions no longer take the next test's events
   }
}
