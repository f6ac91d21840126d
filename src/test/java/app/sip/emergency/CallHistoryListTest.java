package app.sip.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.view.sip.PhonePBXHistoryListView;
import com.brivivel.zoom.R;

import app.im.util.AudioFilePlayerManager;
import app.meeting.dialogs.ConfirmDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** SF-16: the PBX pager's call log page lists the call log through CallHistoryAdapter2; rows are hidden or removed. */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryListTest {
   private final ISIPCallAPI api = ISIPCallAPI.getInstance();

   @After
   public void reset() {
      api.reset();
      AccountServer.reset();
   }

   @Test
   public void historyRowsAreShownHiddenAndRemoved() {
      String answered = api.callPeer("+15550123", "Bob");
      api.remoteAnswer(answered);
      api.hangupCall(answered);
      String missed = api.raiseIncomingCall("+15550100", "Ann", false);
      api.hangupCall(missed);

      SharedLineFragment tabs = PhonePages.pbxTabs();
      assertTrue(tabs.selectPage(1));
      ShadowLooper.idleMainLooper();
      PhonePBXHistoryListView list = ((PbxCallLogFragment) tabs.pagerAdapter.getItem(tabs.viewPager.getCurrentItem())).listView;
      assertEquals(2, list.o.getCount());

      View missedRow = list.o.getView(indexOf(list, "Ann"), null, new FrameLayout(list.getContext()));
      assertEquals("Ann", ((TextView) missedRow.findViewById(R.id.txtBuddyName)).getText().toString());
      assertEquals("Missed", ((TextView) missedRow.findViewById(R.id.txtSlaInfo)).getText().toString());

      new HideCallHistoryTask(list, list.o.getItem(indexOf(list, "Ann"))).onConfirm();
      assertEquals(1, list.o.getCount());
      assertEquals(2, api.getCallLog().size());

      // the row's menu icon asks; confirming deletes the call from the log
      View bobRow = list.o.getView(indexOf(list, "Bob"), null, new FrameLayout(list.getContext()));
      bobRow.findViewById(R.id.showDialog).performClick();
      ShadowLooper.idleMainLooper();
      ((ConfirmDialog) tabs.getParentFragmentManager().findFragmentByTag(ConfirmDialog.class.getName())).callback.onConfirm();
      assertEquals(0, list.o.getCount());
      assertEquals(1, api.getCallLog().size());
   }

   /** A call's recording open in the cover: the cover follows its row when a row above goes, and closes when its own row goes. */
   @Test
   public void recordingCoverFollowsItsRow() throws InterruptedException {
      String recorded = api.callPeer("+15550123", "Bob");
      api.remoteAnswer(recorded);
      Thread.sleep(1100);
      api.hangupCall(recorded);
      api.hangupCall(api.raiseIncomingCall("+15550100", "Ann", false));
      SharedLineFragment tabs = PhonePages.pbxTabs();
      assertTrue(tabs.selectPage(1));
      ShadowLooper.idleMainLooper();
      PbxCallLogFragment log = (PbxCallLogFragment) tabs.pagerAdapter.getItem(tabs.viewPager.getCurrentItem());
      log.listView.getChildAt(1).findViewById(R.id.recordingPanel).performClick();
      log.coverView.playButton.performClick();
      for (int row = 0; row < 2; row++) {
         assertEquals(log.listView.getChildAt(1 - row).getTop(), (int) log.coverView.getTranslationY());
         assertTrue(log.coverView.playing);
         log.listView.getOnItemLongClickListener().onItemLongClick(log.listView, log.listView.getChildAt(0), 0, 0);
         ShadowLooper.idleMainLooper();
      }
      assertEquals(View.GONE, log.coverView.getVisibility());
      assertFalse(log.coverView.playing);
   }

   /** Going two tabs away from a recording that plays stops it; back on the call log, its cover is closed and a tap plays it again. */
   @Test
   public void leavingTheCallLogStopsThePlayingRecording() throws InterruptedException {
      String recorded = api.callPeer("+15550123", "Bob");
      api.remoteAnswer(recorded);
      Thread.sleep(1100);
      api.hangupCall(recorded);
      SharedLineFragment tabs = PhonePages.pbxTabs();
      for (int visit = 0; visit < 2; visit++) {
         assertTrue(tabs.selectPage(1));
         ShadowLooper.idleMainLooper();
         PbxCallLogFragment log = (PbxCallLogFragment) tabs.pagerAdapter.getItem(tabs.viewPager.getCurrentItem());
         assertEquals(View.GONE, log.coverView.getVisibility());
         log.listView.getChildAt(0).findViewById(R.id.recordingPanel).performClick();
         log.coverView.playButton.performClick();
         assertTrue(log.coverView.playing);
         tabs.contentView.findViewById(R.id.btnPbxTabSms).performClick();
         ShadowLooper.idleMainLooper();
         assertFalse(AudioFilePlayerManager.pausePlayback());
      }
   }

   /** The two pages share the engine's player: one page's view going leaves what the other page plays playing, under its cover's control. */
   @Test
   public void leavingOnePageLeavesTheOtherPagesPlayback() throws InterruptedException {
      String recorded = api.callPeer("+15550123", "Bob");
      api.remoteAnswer(recorded);
      Thread.sleep(1100);
      api.hangupCall(recorded);
      api.receiveVoicemail("+15550100", "Ann", 12);
      SharedLineFragment tabs = PhonePages.pbxTabs();
      assertTrue(tabs.selectPage(1));
      ShadowLooper.idleMainLooper();
      PbxCallLogFragment log = (PbxCallLogFragment) tabs.pagerAdapter.getItem(tabs.viewPager.getCurrentItem());
      log.listView.getChildAt(0).findViewById(R.id.recordingPanel).performClick();
      log.coverView.playButton.performClick();
      // the Main tab drops the voicemail page's view, the call log's stays
      tabs.contentView.findViewById(R.id.btnPbxTabMain).performClick();
      ShadowLooper.idleMainLooper();
      log.coverView.playButton.performClick();
      assertFalse(log.coverView.playing);
      log.coverView.playButton.performClick();
      assertTrue(log.coverView.playing);
      // a voicemail played next; the SMS tab drops the call log's view, its cover still open
      tabs.deferredClickView.performClick();
      ShadowLooper.idleMainLooper();
      PbxVoicemailFragment voicemail = (PbxVoicemailFragment) tabs.pagerAdapter.getItem(tabs.viewPager.getCurrentItem());
      voicemail.listView.performItemClick(voicemail.listView.getChildAt(0), 0, 0);
      voicemail.coverView.playButton.performClick();
      tabs.contentView.findViewById(R.id.btnPbxTabSms).performClick();
      ShadowLooper.idleMainLooper();
      voicemail.coverView.playButton.performClick();
      assertFalse(voicemail.coverView.playing);
   }

   /** The engine has one player: a file opened on one page closes the cover the other page has open, both ways round. */
   @Test
   public void openingAFileClosesTheOtherPagesCover() throws InterruptedException {
      String recorded = api.callPeer("+15550123", "Bob");
      api.remoteAnswer(recorded);
      Thread.sleep(1100);
      api.hangupCall(recorded);
      api.receiveVoicemail("+15550100", "Ann", 12);
      SharedLineFragment tabs = PhonePages.pbxTabs();
      tabs.contentView.findViewById(R.id.btnPbxTabCallLog).performClick();
      ShadowLooper.idleMainLooper();
      PbxCallLogFragment log = (PbxCallLogFragment) tabs.pagerAdapter.getItem(tabs.viewPager.getCurrentItem());
      log.listView.getChildAt(0).findViewById(R.id.recordingPanel).performClick();
      assertEquals(View.VISIBLE, log.coverView.getVisibility());
      tabs.deferredClickView.performClick();
      ShadowLooper.idleMainLooper();
      PbxVoicemailFragment voicemail = (PbxVoicemailFragment) tabs.pagerAdapter.getItem(tabs.viewPager.getCurrentItem());
      voicemail.listView.performItemClick(voicemail.listView.getChildAt(0), 0, 0);
      voicemail.coverView.playButton.performClick();
      assertEquals(View.GONE, log.coverView.getVisibility());
      // back on the call log, its recording opened closes the playing voicemail's cover; leaving plays nothing on
      tabs.contentView.findViewById(R.id.btnPbxTabCallLog).performClick();
      ShadowLooper.idleMainLooper();
      log.listView.getChildAt(0).findViewById(R.id.recordingPanel).performClick();
      assertEquals(View.GONE, voicemail.coverView.getVisibility());
      assertFalse(voicemail.coverView.playing);
      log.coverView.playButton.performClick();
      assertTrue(log.coverView.playing);
      tabs.contentView.findViewById(R.id.btnPbxTabSms).performClick();
      ShadowLooper.idleMainLooper();
      assertFalse(AudioFilePlayerManager.pausePlayback());
   }

   private static int indexOf(PhonePBXHistoryListView list, String name) {
      for (int i = 0; i < list.o.getCount(); i++) {
         if (name.equals(list.o.getItem(i).getName())) {
            return i;
         }
      }
      return -1;
   }
}
