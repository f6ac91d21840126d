package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.conference.jni.CmmMasterUserList;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.meeting.MeetingFixture;

/**
 * The host who may hand the meeting on presses Leave: the leave tip offers End for all and
 * Leave; Leave opens the assign-host panel, and Assign and Leave makes the chosen user host and
 * leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LeaveMeetingTipFragmentTest {

   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
      com.belrozo.videobox.ptapp.AccountServer.reset();
   }

   @Test
   public void hostAssignsNewHostAndLeaves() {
      ConfActivity screen = MeetingFixture.openMeeting().get();
      ConfMgr confMgr = ConfMgr.getInstance();
      CmmUser ann = confMgr.addUser("Ann");
      // the engine lets this host hand the meeting to Ann
      confMgr.getConfContext().values.put("leaveAssignNewHostEnabled", true);
      confMgr.getConfStatusObj().values.put("masterConfHost", true);
      BOMgr boMgr = new BOMgr();
      boMgr.values.put("canBeAssignedHost", true);
      CmmMasterUserList masters = new CmmMasterUserList();
      // the main meeting's list: myself first (not a candidate), then Ann
      masters.users.add(confMgr.getMyself());
      masters.users.add(ann);
      boMgr.values.put("masterConfUserList", masters);
      confMgr.values.put("bOMgr", boMgr);

      screen.findViewById(R.id.btnLeave).performClick();
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      LeaveMeetingTipFragment tip = (LeaveMeetingTipFragment) screen.getSupportFragmentManager().findFragmentByTag("LeaveMeetingTip");
      assertTrue(LeaveMeetingTipFragment.isShowing(screen.getSupportFragmentManager()));
      assertTrue(confMgr.isConfConnected());
      View tipView = tip.getTipView();
      View choices = tipView.findViewById(R.id.normalMeetingLeave);
      assertEquals(View.VISIBLE, choices.findViewById(R.id.btnEndMeeting).getVisibility());

      choices.findViewById(R.id.btnLeaveMeeting).performClick();
      assertEquals(View.GONE, choices.getVisibility());
      assertEquals(View.VISIBLE, tipView.findViewById(R.id.assignHostLeavePanel).getVisibility());
      ListView hosts = tipView.findViewById(R.id.hostList);
      assertEquals(1, hosts.getAdapter().getCount());

      // Back returns to the leave choices; Leave again and assign
      tipView.findViewById(R.id.btnBack).performClick();
      assertEquals(View.VISIBLE, choices.getVisibility());
      choices.findViewById(R.id.btnLeaveMeeting).performClick();
      tipView.findViewById(R.id.btnAssignAndLeave).performClick();
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      assertTrue(ann.isHost());
      assertFalse(confMgr.isConfConnected());
      assertTrue(screen.isFinishing());
      assertFalse(LeaveMeetingTipFragment.isShowing(screen.getSupportFragmentManager()));
   }

   /** A host starting a meeting of the service with people in is offered them at Leave (the account lets hosts hand on). */
   @Test
   public void hostOfAMeetingWithPeopleInIsOfferedThemAtLeave() {
      com.belrozo.videobox.ptapp.AccountServer.reset();
      com.belrozo.videobox.ptapp.AccountServer.getInstance().signUp("demo@example.com", "demo12345");
      com.belrozo.videobox.ptapp.AccountServer.getInstance().signIn("demo@example.com", "demo12345");
      ConfActivity screen = MeetingFixture.openMeeting(new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartMeeting(2345678901L, null));
      screen.findViewById(R.id.btnLeave).performClick();
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      View tipView = ((LeaveMeetingTipFragment) screen.getSupportFragmentManager().findFragmentByTag("LeaveMeetingTip")).getTipView();
      tipView.findViewById(R.id.normalMeetingLeave).findViewById(R.id.btnLeaveMeeting).performClick();
      assertEquals(2, ((ListView) tipView.findViewById(R.id.hostList)).getAdapter().getCount()); // Rae Lin, Tom Ito
   }
}
