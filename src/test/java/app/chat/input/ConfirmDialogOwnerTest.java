/*
 * Opens the meeting screen, goes to the participant list through its button, and takes the
 * fragment tagged with ChatDialog's class name. It runs an update task after adding users and
 * checks the resulting order of names. It then confirms leaving and checks the command sent to the
 * conference, the click time and the cleared dialog. tearDown leaves the meeting so the conference
 * singleton starts empty for the next test.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;

import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;


/** The meeting's participant list (the meeting's Participants screen) follows user updates in its order and asks before leaving; neither is called by the tree yet. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogOwnerTest {
   @After
   public void tearDown() {
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void listUpdatesAndLeaveConfirm() {
      Screens.inMeeting(123L, "Weekly", "Me");
      meeting.api.ConfMainActivity screen = org.robolectric.Robolectric.buildActivity(meeting.api.ConfMainActivity.class).setup().get();
      screen.findViewById(com.brivivel.zoom.R.id.btnPList).performClick();
      com.belrozo.videobox.PListActivity plist = org.robolectric.Robolectric.buildActivity(com.belrozo.videobox.PListActivity.class,
            org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
      // The fragment is found by ChatDialog's class name as its tag and is used as a
      // ConfirmDialogOwner.
      ConfirmDialogOwner f = (ConfirmDialogOwner) plist.getSupportFragmentManager().findFragmentByTag(ChatDialog.class.getName());
      assertEquals(Arrays.asList("Me"), f.names);

      ConfMgr.getInstance().addUser("Cy");
      long raised = 2000L;
      // Ann's hand goes up at 2000 and Bob's at 1000, so Bob raised first; Cy has no raised hand.
      for (String name : Arrays.asList("Ann", "Bob")) {
         com.belrozo.videobox.confapp.CmmUser user = ConfMgr.getInstance().addUser(name);
         user.values.put("raiseHandState", true);
         user.values.put("raiseHandTimestamp", raised);
         raised -= 1000L;
      }
      // The task is run directly on the fragment with the "update" event instead of waiting for
      // the engine to deliver it.
      new PListUpdateTask(f, "update").run(f);
      // UserSortComparator: me first, then raised hands, the earliest first, then the rest
      assertEquals(Arrays.asList("Me", "Bob", "Ann", "Cy"), f.names);

      f.showLeaveConfirm();
      ((AlertDialog) f.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(ConfMgr.getInstance().calls.contains("handleConfCmd 61"));
      // The positive click stamps lastClickTime, and after the looper runs the dialog field is
      // back to null.
      assertTrue(f.lastClickTime > 0);
      assertNull(f.dialog);
   }
}
