package app.sip.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.sip.server.ISIPLineMgrAPI;
import com.belrozo.videobox.view.sip.PhonePBXSharedLineRecyclerView;
import com.brivivel.zoom.R;

import us.zoom.androidlib.widget.ZMAlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.BigRoundListDialog;
import app.im.util.AudioState;
import app.im.util.BuddyManager;
import app.im.util.SipCallManager;
import app.sip.monitor.SipMonitorManager;

/** The shared-line list on the PBX lines page. */
@RunWith(RobolectricTestRunner.class)
public class SharedLineListTest {
   private final ISIPCallAPI api = ISIPCallAPI.getInstance();
   private final ISIPLineMgrAPI lines = ISIPLineMgrAPI.getInstance();

   @After
   public void reset() {
      api.reset();
      lines.reset();
      SipMonitorManager.getInstance().itemsById.clear();
      BuddyManager.getInstance().callUserIds.clear();
      AudioState.getInstance().stopAudio();
      com.belrozo.videobox.confapp.ConfMgr.getInstance().leaveConference();
   }

   private SimpleActivity activity;

   /** Opens the PBX lines page (SharedLineFragment, page 3) and lays out its shared-line list. */
   private PhonePBXSharedLineRecyclerView openSharedLines() {
      activity = Robolectric.buildActivity(SimpleActivity.class,
            new Intent().putExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS, SharedLineFragment.class.getName())).setup().visible().get();
      SharedLineFragment tabs = (SharedLineFragment) activity.getSupportFragmentManager().findFragmentByTag("content");
      assertTrue(tabs.selectPage(3));
      ShadowLooper.idleMainLooper();
      PhonePBXSharedLineRecyclerView list = ((PbxAutoAttendantFragment) tabs.pagerAdapter.getItem(tabs.viewPager.getCurrentItem())).sharedLineView;
      list.measure(1080, 1920);
      list.layout(0, 0, 1080, 1920);
      return list;
   }

   /** A call on Bo's shared line with the given peer and status (2 held, 3 talking), not yet given to the engine. */
   private static PTAppProtos.CmmSIPLineCallItem bosCall(String lineCallId, String peerNumber, int status) {
      PTAppProtos.CmmSIPLineCallItem call = new PTAppProtos.CmmSIPLineCallItem();
      call.lineCallId = lineCallId;
      call.lineId = "line-bo";
      call.userId = "user-bo";
      call.peerNumber = peerNumber;
      call.ownerNumber = "+15550100";
      call.ownerName = "Bo";
      call.status = status;
      return call;
   }

   /** A call that a colleague holds on a shared line is listed under the colleague; its status icon picks it up here. */
   @Test
   public void heldCallOnSharedLineIsPickedUp() {
      api.setPBXFeatureOptions(1024L);
      lines.shareLine("user-bo", "", "Bo", "line-bo", true);
      PTAppProtos.CmmSIPLineCallItem held = bosCall("lc-1", "+15550177", 2);
      held.peerName = "Cy";
      lines.updateLineCall(held);

      PhonePBXSharedLineRecyclerView list = openSharedLines();

      // This user's line, the shared-lines title, Bo and Bo's held call.
      assertEquals(4, list.c1.getItemCount());
      assertTrue(list.c1.getItem(3) instanceof SharedLineCallItem);
      // off a call, this user's line tells its presence under the name
      BuddyListItem.BuddyViewHolder mine = (BuddyListItem.BuddyViewHolder) list.findViewHolderForAdapterPosition(0);
      assertEquals(mine.presence.getPresenceDescription(), mine.statusView.getText().toString());
      RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(3);
      row.itemView.findViewById(R.id.iv_call_status).performClick();
      ShadowLooper.idleMainLooper();

      CmmSIPCallItem call = SipCallManager.getInstance().getCurrentCallItem();
      assertEquals("+15550177", call.getPeerNumber());
      assertEquals(CmmSIPCallItem.STATUS_IN_CALL, call.status);
      assertTrue(lines.lineCalls.get("lc-1").belongsToMe);
      assertEquals(AudioHostActivity.class.getName(),
            Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
   }

   /**
    * Hanging up a call picked up from a shared line takes its row off the list; a row shown again for
    * another call keeps none of the ended call's texts.
    */
   @Test
   public void hungUpLineCallLeavesTheList() {
      api.setPBXFeatureOptions(1024L);
      lines.shareLine("user-bo", "", "Bo", "line-bo", true);
      PTAppProtos.CmmSIPLineCallItem held = bosCall("lc-5", "+15550177", 2);
      held.peerName = "Eli";
      lines.updateLineCall(held);
      PhonePBXSharedLineRecyclerView list = openSharedLines();
      tapFirstCallStatus(list);
      ShadowLooper.idleMainLooper();
      list.layout(0, 0, 1080, 1920);
      SharedLineCallItem.ViewHolder row = (SharedLineCallItem.ViewHolder) list.findViewHolderForAdapterPosition(3);
      assertTrue((row.callerNameView.getText() + " - " + row.calleeNameView.getText()).contains("Eli"));

      SipCallManager.getInstance().hangupCall(lines.lineCalls.get("lc-5").relatedLocalCallId);
      ShadowLooper.idleMainLooper();
      assertEquals(3, list.c1.getItemCount());
      // a call on Bo's line reported as mine before my phone has it: its row shows no texts of the ended call
      PTAppProtos.CmmSIPLineCallItem next = bosCall("lc-6", "+15550178", 3);
      next.belongsToMe = true;
      next.relatedLocalCallId = "call-pending";
      lines.updateLineCall(next);
      list.measure(1080, 1920);
      list.layout(0, 0, 1080, 1920);
      row = (SharedLineCallItem.ViewHolder) list.findViewHolderForAdapterPosition(3);
      assertEquals("", row.callerNameView.getText().toString());
      assertEquals("", row.calleeNameView.getText().toString());
   }

   /** The lock icon of a line call row shows the call's encryption, not its monitoring. */
   @Test
   public void lineCallRowShowsEncryptionIcon() {
      api.setPBXFeatureOptions(1024L);
      lines.shareLine("user-bo", "", "Bo", "line-bo", true);
      PTAppProtos.CmmSIPLineCallItem talking = bosCall("lc-7", "+15550188", 3);
      talking.slgMonitorPermission = 4;
      lines.updateLineCall(talking);
      PhonePBXSharedLineRecyclerView list = openSharedLines();
      SharedLineCallItem.ViewHolder row = (SharedLineCallItem.ViewHolder) list.findViewHolderForAdapterPosition(3);
      assertEquals(android.view.View.GONE, row.e2eeView.getVisibility());

      talking.slgMonitorPermission = 0;
      talking.e2eEncrypted = true;
      lines.updateLineCall(talking);
      list.measure(1080, 1920);
      list.layout(0, 0, 1080, 1920);
      row = (SharedLineCallItem.ViewHolder) list.findViewHolderForAdapterPosition(3);
      assertEquals(android.view.View.VISIBLE, row.e2eeView.getVisibility());
   }

   /** A monitored agent's row under the monitor title shows the agent's name. */
   @Test
   public void monitoredAgentRowShowsName() {
      api.setPBXFeatureOptions(1024L);
      SipMonitorManager.getInstance().itemsById.put("agent-7", new app.sip.monitor.MonitorItem("agent-7", "line-bo", "Gus", "107"));
      PhonePBXSharedLineRecyclerView list = openSharedLines();
      int row = list.c1.getItemCount() - 1;
      assertTrue(list.c1.getItem(row) instanceof BuddyItem);
      BuddyItem.BuddyViewHolder agent = (BuddyItem.BuddyViewHolder) list.findViewHolderForAdapterPosition(row);
      assertEquals("Gus", agent.nameView.getText().toString());
   }

   /** Whisper on a monitored call's row whispers into that call. */
   @Test
   public void whisperOnMonitorRowTargetsItsCall() {
      api.setPBXFeatureOptions(1024L);
      PhonePBXSharedLineRecyclerView list = openSharedLines();
      SharedLineMonitorCallItem monitored = new SharedLineMonitorCallItem();
      monitored.lineMonitor = new app.sip.monitor.MonitorIdentity("agent-7", "+15550199");
      list.c1.getData().add(monitored);
      android.view.View whisper = new android.view.View(activity);
      whisper.setId(R.id.iv_whisper);
      new SharedLineClickHandler(list).onItemClick(whisper, list.c1.getItemCount() - 1);

      assertEquals(2, SipCallManager.getInstance().getCallItemByMonitorId("agent-7").l().getMonitorType());
   }

   /** A colleague's call on a monitored shared line offers barge in its menu; barge joins it in that role. */
   @Test
   public void bargeIntoMonitoredLineCall() {
      api.setPBXFeatureOptions(1024L);
      tapBargeOnBosCall();

      CmmSIPCallItem call = SipCallManager.getInstance().getCallItemByMonitorId("lc-2");
      assertEquals(3, call.l().getMonitorType());
      assertEquals("+15550188", call.getPeerNumber());
      assertEquals(call.callId, SipCallManager.getInstance().getCurrentCallId());
      assertEquals(AudioHostActivity.class.getName(),
            Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
   }

   /** Barge while my own call is still dialing is refused with the busy tip at the bottom of the screen. */
   @Test
   public void bargeWhileDialingShowsTheBusyTip() {
      api.setPBXFeatureOptions(1024L);
      api.callPeer("+15550166", "Di");
      tapBargeOnBosCall();
      ShadowLooper.idleMainLooper();

      assertEquals(null, SipCallManager.getInstance().getCallItemByMonitorId("lc-2"));
      android.widget.TextView tip = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
      assertEquals(activity.getString(R.string.zm_sip_monitor_call_error_busy_148065), tip.getText().toString());
   }

   /** The barged call's in-call screen names its role; the role menu takes over, a lower role (listen) is refused. */
   @Test
   public void monitoredCallSwitchesItsRoleFromTheStatusLine() {
      api.setPBXFeatureOptions(1024L);
      tapBargeOnBosCall();
      AudioHostActivity screen = Robolectric.buildActivity(AudioHostActivity.class,
            Shadows.shadowOf(activity).getNextStartedActivity()).setup().visible().get();
      assertEquals("Barge", screen.monitorStatus.getText().toString());
      for (int role : new int[] {0, 3}) {
         screen.monitorStatus.performClick();
         assertTrue(screen.monitorStatus.isSelected());
         screen.monitorStatus.g.menuListView.performItemClick(null, role, role);
         ShadowLooper.idleMainLooper();
         assertTrue(!screen.monitorStatus.isSelected());
      }
      assertEquals("Take over", screen.monitorStatus.getText().toString());
      assertEquals(4, SipCallManager.getInstance().getCallItemByMonitorId("lc-2").l().getMonitorType());
   }

   /** Bo's monitored call on his shared line; its menu's last item, barge, is tapped. */
   private void tapBargeOnBosCall() {
      lines.shareLine("user-bo", "", "Bo", "line-bo", true);
      PTAppProtos.CmmSIPLineCallItem talking = bosCall("lc-2", "+15550188", 3);
      talking.slgMonitorPermission = 4;
      lines.updateLineCall(talking);

      PhonePBXSharedLineRecyclerView list = openSharedLines();
      list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_more_options).performClick();
      BigRoundListDialog menu = (BigRoundListDialog) ShadowDialog.getLatestDialog();
      int barge = menu.adapter.getCount() - 1;
      assertTrue(menu.adapter.getItem(barge) instanceof MonitorActionItem);
      menu.listView.performItemClick(null, barge, barge);
   }

   /** My call mine (its line call lineCallId, status 2 held or 3 talking) on my line, given to the engine. */
   private void myLineCall(String lineCallId, String mine, int status) {
      PTAppProtos.CmmSIPLineCallItem call = new PTAppProtos.CmmSIPLineCallItem();
      call.lineCallId = lineCallId;
      call.lineId = "line-1";
      call.userId = "me";
      call.peerNumber = api.getCallItemByCallID(mine).getPeerNumber();
      call.status = status;
      call.belongsToMe = true;
      call.relatedLocalCallId = mine;
      lines.updateLineCall(call);
   }

   /** Taps the status icon of the first line call row of the list. */
   private static void tapFirstCallStatus(PhonePBXSharedLineRecyclerView list) {
      int row = 0;
      while (row < list.c1.getItemCount() && !(list.c1.getItem(row) instanceof SharedLineCallItem)) {
         row++;
      }
      list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_call_status).performClick();
   }

   /** Resuming my held call while listening in on another call asks first; yes ends the monitored call and resumes mine. */
   @Test
   public void resumeHeldCallWhileMonitoring() {
      api.setPBXFeatureOptions(1024L);
      String mine = api.callPeer("+15550166", "Di");
      api.remoteAnswer(mine);
      api.holdCall(mine);
      myLineCall("lc-3", mine, 2);
      assertTrue(SipMonitorManager.getInstance().startMonitor("agent-7", 1, "MONITOR_ACTION_FROM_ORIGINAL"));

      tapFirstCallStatus(openSharedLines());
      ((ZMAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();

      assertEquals(CmmSIPCallItem.STATUS_IN_CALL, api.getCallItemByCallID(mine).status);
      assertEquals(null, SipCallManager.getInstance().getCallItemByMonitorId("agent-7"));
   }

   /**
    * Tapping my call that moved into a meeting, while another meeting runs, asks to leave it first; once it
    * has stopped, the call's meeting is joined.
    */
   @Test
   public void joiningWhileInMeetingLeavesItFirst() {
      api.setPBXFeatureOptions(1024L);
      String callId = api.callPeer("+15550100", "Ann");
      api.remoteAnswer(callId);
      api.startCallMeeting(callId, 123456789L, "");
      myLineCall("lc-4", callId, 3);
      com.belrozo.videobox.confapp.ConfMgr.getInstance().joinMeeting(777L, "Other", "Me", false);
      tapFirstCallStatus(openSharedLines());
      ShadowLooper.idleMainLooper();
      EndMeetingInPBXDialog confirm = (EndMeetingInPBXDialog) activity.getSupportFragmentManager()
            .findFragmentByTag(EndMeetingInPBXDialog.class.getName());
      ((ZMAlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(activity.getSupportFragmentManager().findFragmentByTag(EndMeetingInPBXDialog.class.getName() + ".waiting") != null);

      ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
      Intent meeting = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      assertTrue(meeting.hasExtra("confintent"));
      assertEquals(123456789L, ((com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMBaseJoinScene)
            meeting.getSerializableExtra("confintent")).getMeetingNumber());
   }
}
