package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import app.ui.quicksearch.MenuItem2;
import app.tools.Views;


/**
 * The webinar's participants screen (PListActivity): CI-58, the attendees whose hand is up, which
 * RaiseHandRefreshTask reloads; CI-32, a panelist's "change role" asks first, then the participant
 * list (ChatDialog) carries the request out.
 */
@RunWith(RobolectricTestRunner.class)
public class WebinarParticipantsTest {
   @After
   public void tearDown() {
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void raisedHandsFollowTheAttendees() {
      Screens.inWebinar(457L);
      ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
      ZoomQABuddy zoe = qa.addAttendee("Zoe");
      ZoomQABuddy yan = qa.addAttendee("Yan");
      ZoomRaiseHandInWebinar hands = ConfMgr.getInstance().getRaiseHandAPIObj();
      hands.raiseHand(zoe.getJID());
      PListActivity activity = Robolectric.buildActivity(PListActivity.class).setup().get();
      ChatListDialog attendees = (ChatListDialog) activity.getSupportFragmentManager()
            .findFragmentByTag(AttendeeListFragment.class.getName());
      assertEquals(Collections.singletonList("Zoe"), attendees.raiseHandListView.names);

      // Yan raises the hand; the host lowers Zoe's from her actions
      app.meeting.MeetingFixture.tickUserEvents();
      hands.raiseHand(yan.getJID());
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
      assertEquals(java.util.Arrays.asList("Zoe", "Yan"), attendees.raiseHandListView.names);
      attendees.listView.performItemClick(null, 0, 0);
      ShadowLooper.idleMainLooper();
      AttendeeActionDialog actions = (AttendeeActionDialog) activity.getSupportFragmentManager().findFragmentByTag(AttendeeActionDialog.class.getName());
      for (int i = 0; i < actions.adapter.getCount(); i++) {
         if (((MenuItem2) actions.adapter.getItem(i)).getAction() == 0) {
            Views.findList(actions.getDialog().getWindow().getDecorView()).performItemClick(null, i, i);
         }
      }
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
      assertEquals(Collections.singletonList("Yan"), attendees.raiseHandListView.names);
      assertEquals(1, attendees.raiseHandListView.getAdapter().getCount());
   }

   @Test
   public void changeRoleGoesThroughTheParticipantList() {
      Screens.inWebinar(458L);
      CmmUser ann = ConfMgr.getInstance().addUser("Ann");
      PListActivity activity = Robolectric.buildActivity(PListActivity.class).setup().get();
      ChatDialog list = (ChatDialog) activity.getSupportFragmentManager().findFragmentByTag(ChatDialog.class.getName());
      ((ListView) list.getView()).performItemClick(null, list.names.indexOf("Ann"), 0);
      ShadowLooper.idleMainLooper();
      ParticipantMenuDialog menu = (ParticipantMenuDialog) activity.getSupportFragmentManager()
            .findFragmentByTag(ParticipantMenuDialog.class.getName());
      int roleRow = -1;
      for (int i = 0; i < menu.adapter.items.size(); i++) {
         if (menu.adapter.items.get(i).type == 14) {
            roleRow = i;
         }
      }
      assertTrue(roleRow >= 0);
      Views.findList(menu.getDialog().getWindow().getDecorView()).performItemClick(null, roleRow, 0);
      ShadowLooper.idleMainLooper();
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();

      assertEquals(ann.getNodeId(), list.actionListener.promoteItem.nodeId);
      assertTrue(ConfMgr.getInstance().calls.contains("handleConfCmd 61"));
   }
}
