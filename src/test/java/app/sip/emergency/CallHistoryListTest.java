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

/** The PBX pager's call log page lists the call log through CallHistoryAdapter2; rows are hidden or removed. */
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

      // a long press asks to hide the row: Cancel keeps it, Continue hides it, the log keeps the call
      longPress(list, indexOf(list, "Ann"), android.content.DialogInterface.BUTTON_NEGATIVE);
      assertEquals(2, list.o.getCount());
      longPress(list, indexOf(list, "Ann"), android.content.DialogInterface.BUTTON_POSITIVE);
      assertEquals(1, list.o.getCount());
      assertEquals(-1, indexOf(list, "Ann"));
      assertEquals(2, api.getCallLog().size());

      // the row's menu icon asks; confirming deletes the call from the log
      View bobRow = list.o.getView(indexOf(list, "Bob"), null, new FrameLayout(list.getContext()));
      bobRow.findViewById(R.id.showDialog).performClick();
      ShadowLooper.idleMainLooper();
      ((ConfirmDialog) tabs.getParentFragmentManager().findFragmentByTag(ConfirmDialog.class.getName())).callback.onConfirm();
      assertEquals(0, list.o.getCount());
      assertEquals(1, api.getCallLog().size());
   }

   /** A tap on an emergency number's row calls it back as an emergency call. */
   @Test
   public void tappingAnEmergencyNumberCallsItAsAnEmergencyCall() {
      api.hangupCall(api.callPeer("911", null));
      SharedLineFragment tabs = PhonePages.pbxTabs();
      assertTrue(tabs.selectPage(1));
      ShadowLooper.idleMainLooper();
      PhonePBXHistoryListView list = ((PbxCallLogFragment) tabs.pagerAdapter.getItem(tabs.viewPager.getCurrentItem())).listView;
      list.performItemClick(list.getChildAt(0), 0, 0);

      assertTrue(api.getCallItemByCallID(api.currentCallId).isEmergencyCall());
   }

   /** A call's recording open in the cover: the cover follows its row when a row above goes, and closes when its own row goes. */
   @Test
   public void recordingCoverFollowsItsRow() throws InterruptedException {
      recordCall();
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
         longPress(log.listView, 0, android.content.DialogInterface.BUTTON_POSITIVE);
      }
      assertEquals(View.GONE, log.coverView.getVisibility());
      assertFalse(log.coverView.playing);
   }

   /** Going two tabs away from a recording that plays stops it; back on the call log, its cover is closed and a tap plays it again. */
   @Test
   public void leavingTheCallLogStopsThePlayingRecording() throws InterruptedException {
      recordCall();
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
      recordCall();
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
      // a voicemail played next (it closes the call log's cover); the SMS tab drops the call log's view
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
      recordCall();
      api.receiveVoicemail("+15550100", "Ann", 12);
      SharedLineFragment tabs = PhonePages.pbxTabs();
      PbxCallLogFragment log = callLog(tabs);
      log.listView.getChildAt(0).findViewById(R.id.recordingPanel).performClick();
      assertEquals(View.VISIBLE, log.coverView.getVisibility());
      tabs.deferredClickView.performClick();
      ShadowLooper.idleMainLooper();
      PbxVoicemailFragment voicemail = (PbxVoicemailFragment) tabs.pagerAdapter.getItem(tabs.viewPager.getCurrentItem());
      voicemail.listView.performItemClick(voicemail.listView.getChildAt(0), 0, 0);
      voicemail.coverView.playButton.performClick();
      assertEquals(View.GONE, log.coverView.getVisibility());
      // back on the call log, its recording opened closes the playing voicemail's cover; leaving plays nothing on
      callLog(tabs);
      log.listView.getChildAt(0).findViewById(R.id.recordingPanel).performClick();
      assertEquals(View.GONE, voicemail.coverView.getVisibility());
      assertFalse(voicemail.coverView.playing);
      log.coverView.playButton.performClick();
      assertTrue(log.coverView.playing);
      tabs.contentView.findViewById(R.id.btnPbxTabSms).performClick();
      ShadowLooper.idleMainLooper();
      assertFalse(AudioFilePlayerManager.pausePlayback());
   }

   /** A recording the PBX transcribed lists its lines under the player, a pressed line shows its time; one without a transcript shows none. */
   @Test
   public void recordingShowsItsTranscript() throws InterruptedException {
      String first = api.callPeer("+15550123", "Bob");
      api.remoteAnswer(first);
      String second = api.callPeer("+15550124", "Cy");
      api.remoteAnswer(second);
      Thread.sleep(1100);
      api.hangupCall(first);
      api.hangupCall(second);
      api.transcribeRecording(api.getCallLog().get(1).id, "Bob", 0, 4, "Hello Ann");
      api.transcribeRecording(api.getCallLog().get(1).id, "Ann", 4, 9, "Hi Bob");
      SharedLineFragment tabs = PhonePages.pbxTabs();
      PbxCallLogFragment log = callLog(tabs);
      log.listView.getChildAt(0).findViewById(R.id.recordingPanel).performClick();
      assertEquals(View.GONE, log.coverView.transcriptView.getVisibility());
      log.listView.getChildAt(1).findViewById(R.id.recordingPanel).performClick();
      androidx.recyclerview.widget.RecyclerView lines = log.coverView.transcriptView;
      assertEquals(View.VISIBLE, lines.getVisibility());
      lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
      lines.layout(0, 0, 1080, 1000);
      assertEquals(2, lines.getChildCount());
      View cell = lines.getChildAt(1);
      assertEquals("Hi Bob", ((TextView) cell.findViewById(R.id.content)).getText().toString());
      assertEquals("Ann", ((TextView) cell.findViewById(R.id.name)).getText().toString());
      for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
         cell.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 1, 1, 0));
         assertEquals(action == android.view.MotionEvent.ACTION_DOWN ? View.VISIBLE : View.INVISIBLE, cell.findViewById(R.id.time).getVisibility());
      }
   }

   /** A spam row's menu: Not spam (refused offline) shows the caller again, Unblock lets the number through; the row's menu is then Delete's question. */
   @Test
   public void spamRowIsMarkedNotSpamAndUnblocked() {
      api.receiveSpamCall("+15550166", "Rob", 2, true);
      SharedLineFragment tabs = PhonePages.pbxTabs();
      PhonePBXHistoryListView list = callLog(tabs).listView;
      android.net.ConnectivityManager network = (android.net.ConnectivityManager) list.getContext().getApplicationContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
      android.net.NetworkInfo online = network.getActiveNetworkInfo();
      org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(null);
      for (int attempt = 0; attempt < 2; attempt++) {
         assertEquals("Spam", ((TextView) rowView(list, 0).findViewById(R.id.txtBuddyName)).getText().toString());
         rowView(list, 0).findViewById(R.id.showDialog).performClick();
         assertEquals(3, list.spamMenu.adapter.getCount());
         list.spamMenu.listView.performItemClick(null, 1, 1);
         org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(online);
      }
      assertEquals("Rob", ((TextView) rowView(list, 0).findViewById(R.id.txtBuddyName)).getText().toString());
      rowView(list, 0).findViewById(R.id.showDialog).performClick();
      assertEquals(2, list.spamMenu.adapter.getCount());
      list.spamMenu.listView.performItemClick(null, 1, 1);
      assertFalse(api.blockedNumbers.containsKey("+15550166"));
      rowView(list, 0).findViewById(R.id.showDialog).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(tabs.getParentFragmentManager().findFragmentByTag(ConfirmDialog.class.getName()) != null);
   }

   /** A call to Bob, recorded for a second and hung up. */
   private void recordCall() throws InterruptedException {
      String recorded = api.callPeer("+15550123", "Bob");
      api.remoteAnswer(recorded);
      Thread.sleep(1100);
      api.hangupCall(recorded);
   }

   /** The PBX pager's Call log tab tapped: its page. */
   private static PbxCallLogFragment callLog(SharedLineFragment tabs) {
      tabs.contentView.findViewById(R.id.btnPbxTabCallLog).performClick();
      ShadowLooper.idleMainLooper();
      return (PbxCallLogFragment) tabs.pagerAdapter.getItem(tabs.viewPager.getCurrentItem());
   }

   private static View rowView(PhonePBXHistoryListView list, int index) {
      return list.o.getView(index, null, new FrameLayout(list.getContext()));
   }

   /** A long press on the row at index, answered in the dialog it opens by the given button. */
   private static void longPress(PhonePBXHistoryListView list, int index, int button) {
      list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(index), index, index);
      ShadowLooper.idleMainLooper();
      ((us.zoom.androidlib.widget.ZMAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(button).performClick();
      ShadowLooper.idleMainLooper();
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
