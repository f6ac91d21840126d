/*
 * Exercises the PBX pager from PhonePages.pbxTabs against the ISIPCallAPI singleton, which each
 * test seeds with voicemails, calls, feature bits or queues before the screens open. Most tests
 * reach the voicemail page through deferredClickView and tap a row to show the cover player over
 * it. They then delete, remove, scroll or leave, checking that the cover and
 * AudioFilePlayerManager stay with the playing row. Others cover the call log page, the keypad
 * page's held-call list and caller ID picker, and the call-queue settings. idleMainLooper runs
 * pending main-looper work, so it follows each step whose effect is posted.
 */
package app.sip.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belrozo.videobox.sip.server.ISIPAudioFilePlayer;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.view.sip.PhonePBXListCoverView;

import app.im.util.AudioFilePlayerManager;
import app.im.util.SipCallManager;
import app.meeting.dialogs.ConfirmDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The phone tab's pager, opened from the Phone page. */
@RunWith(RobolectricTestRunner.class)
public class SharedLineFragmentTest {
   private final ISIPCallAPI api = ISIPCallAPI.getInstance();

   @After
   public void reset() {
      // Both singletons outlive a test, so voicemails, calls, feature options and the signed-in
      // account would otherwise carry into the next one.
      api.reset();
      com.belrozo.videobox.ptapp.AccountServer.reset();
   }

   /** The pages follow the PBX feature bits; the voicemail page lists, marks read and deletes (voicemail load, update, delete). */
   @Test
   public void pagesFollowFeatureBitsAndVoicemailIsListed() {
      // The voicemail is put in the box before the pager opens, so the page lists it when first
      // built.
      api.receiveVoicemail("+15550100", "Ann", 12);
      SharedLineFragment tabs = PhonePages.pbxTabs();
      // With the default feature bits the pager holds 4 pages and no page of type 3, the lines
      // page, whose tab button is hidden too.
      assertEquals(4, tabs.pagerAdapter.getCount());
      assertEquals(-1, tabs.pagerAdapter.indexOfType(3));
      assertEquals(View.GONE, tabs.contentView.findViewById(com.brivivel.zoom.R.id.btnPbxTabLines).getVisibility());

      // deferredClickView moves the pager to the voicemail page, which the current item then is.
      tabs.deferredClickView.performClick();
      PbxVoicemailFragment voicemail = (PbxVoicemailFragment) tabs.pagerAdapter.getItem(tabs.viewPager.getCurrentItem());
      assertEquals(1, voicemail.listView.voiceMailAdapter.getCount());
      // voicemailFlag carries the unread state: set for a new voicemail, and cleared by the tap
      // below together with the API's unread flag.
      assertTrue(voicemail.listView.voiceMailAdapter.getItem(0).voicemailFlag);
      voicemail.listView.performItemClick(null, 0, 0);
      assertFalse(api.getVoicemails().get(0).unread);
      assertFalse(voicemail.listView.voiceMailAdapter.getItem(0).voicemailFlag);
      // the tap also plays it in the cover over the row: play, then a seek to 0:05 of 0:12
      PhonePBXListCoverView cover = voicemail.coverView;
      assertEquals(View.VISIBLE, cover.getVisibility());
      // The bar's maximum is the 12-second length given to receiveVoicemail, so its progress
      // counts seconds.
      assertEquals(12, cover.seekBar.getMax());
      cover.playButton.performClick();
      assertTrue(cover.playing);
      cover.seekBar.setProgress(5);
      // setProgress from code does not call onStopTrackingTouch, so the listener is invoked by
      // hand to apply the seek.
      Shadows.shadowOf(cover.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(cover.seekBar);
      ISIPAudioFilePlayer player = AudioFilePlayerManager.getPlayer();
      // Progress 5 in seconds arrives as 5 × 1000 = 5000 ms in the player's position.
      assertEquals(5000L, player.getCurrentPositionImpl(player.a));
      // the row's menu icon asks first; confirming deletes the voicemail from the box
      voicemail.listView.voiceMailAdapter.getView(0, null, new android.widget.FrameLayout(tabs.requireContext()))
            .findViewById(com.brivivel.zoom.R.id.showDialog).performClick();
      // Fragment transactions commit on the main looper, so it runs before the dialog is looked up
      // under its class name.
      ShadowLooper.idleMainLooper();
      ConfirmDialog ask = (ConfirmDialog) tabs.getParentFragmentManager().findFragmentByTag(ConfirmDialog.class.getName());
      // The callback is called directly instead of through a button, running the delete that
      // confirming triggers.
      ask.callback.onConfirm();
      assertTrue(api.getVoicemails().isEmpty());
      assertEquals(0, voicemail.listView.voiceMailAdapter.getCount());

      // Auto attendant (bit 10) adds the lines page; the call log off (bit 17) removes its page.
      api.setPBXFeatureOptions(1024L | 131072L);
      // updateFragments is expected to report a change; afterwards type 1, the call log, is gone
      // and the lines page sits at index 2.
      assertTrue(tabs.pagerAdapter.updateFragments(true));
      assertEquals(-1, tabs.pagerAdapter.indexOfType(1));
      assertEquals(2, tabs.pagerAdapter.indexOfType(3));
   }

   /** The cover's bar follows the voicemail that plays; deleting another keeps the player, deleting that one closes it. */
   @Test
   public void coverFollowsThePlayingVoicemail() {
      api.receiveVoicemail("+15550100", "Ann", 12);
      api.receiveVoicemail("+15550101", "Bo", 30);
      SharedLineFragment tabs = PhonePages.pbxTabs();
      tabs.deferredClickView.performClick();
      PbxVoicemailFragment voicemail = (PbxVoicemailFragment) tabs.pagerAdapter.getItem(tabs.viewPager.getCurrentItem());
      PhonePBXListCoverView cover = voicemail.coverView;
      // Ann's voicemail is row 1 in the next test, so row 0 here is Bo's 30-second one, and a seek
      // to 20 fits within its bar.
      voicemail.listView.performItemClick(null, 0, 0);
      cover.playButton.performClick();
      cover.seekBar.setProgress(20);
      Shadows.shadowOf(cover.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(cover.seekBar);
      // Tapping the other row moves the cover to it, and its bar starts at 0 rather than keeping
      // the previous 20.
      voicemail.listView.performItemClick(null, 1, 1);
      assertEquals(0, cover.seekBar.getProgress());
      // Each pass deletes row 0: first Bo's, not playing, so the cover stays; then Ann's, now at
      // row 0 and under the cover, which closes it.
      for (int row = 0; row < 2; row++) {
         assertEquals(View.VISIBLE, cover.getVisibility());
         voicemail.listView.voiceMailAdapter.getView(0, null, new android.widget.FrameLayout(tabs.requireContext()))
               .findViewById(com.brivivel.zoom.R.id.showDialog).performClick();
         // The confirm dialog shows through posted work, so the looper runs before the latest
         // dialog is read.
         ShadowLooper.idleMainLooper();
         ((us.zoom.androidlib.widget.ZMAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
               .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
         ShadowLooper.idleMainLooper();
      }
      assertEquals(View.GONE, cover.getVisibility());
      assertFalse(cover.playing);
   }

   /** Deleting the voicemail above the one that plays: the cover moves with its row and plays on. */
   @Test
   public void coverMovesWithItsRowWhenARowAboveGoes() {
      // Two voicemails give Bo's row above Ann's, so deleting the top row shifts the row under the
      // cover.
      api.receiveVoicemail("+15550100", "Ann", 12);
      api.receiveVoicemail("+15550101", "Bo", 30);
      SharedLineFragment tabs = PhonePages.pbxTabs();
      tabs.deferredClickView.performClick();
      ShadowLooper.idleMainLooper();
      PbxVoicemailFragment voicemail = (PbxVoicemailFragment) tabs.pagerAdapter.getItem(tabs.viewPager.getCurrentItem());
      PhonePBXListCoverView cover = voicemail.coverView;
      // Child views exist only for laid-out rows; child 1 is Ann's, below Bo's.
      View annRow = voicemail.listView.getChildAt(1);
      voicemail.listView.performItemClick(annRow, 1, 1);
      // The cover sits over its row through translationY equal to the row's top.
      assertEquals(annRow.getTop(), (int) cover.getTranslationY());
      cover.playButton.performClick();
      // Deleting child 0, Bo's row, moves Ann's row up to position 0; the cover must follow to
      // that new top and keep playing.
      voicemail.listView.getChildAt(0).findViewById(com.brivivel.zoom.R.id.showDialog).performClick();
      ShadowLooper.idleMainLooper();
      ((us.zoom.androidlib.widget.ZMAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals("Ann", voicemail.listView.voiceMailAdapter.getItem(0).getDisplayName());
      assertEquals(voicemail.listView.getChildAt(0).getTop(), (int) cover.getTranslationY());
      assertTrue(cover.playing);
   }

   /** Scrolling the list: the cover stays over the voicemail that plays, out of sight while its row is. */
   @Test
   public void coverScrollsWithItsRow() {
      // The numbers run +15550100 to +15550107, giving the list enough rows to scroll past the
      // playing one.
      for (int i = 0; i < 8; i++) {
         api.receiveVoicemail("+1555010" + i, "Caller " + i, 12);
      }
      SharedLineFragment tabs = PhonePages.pbxTabs();
      tabs.deferredClickView.performClick();
      ShadowLooper.idleMainLooper();
      PbxVoicemailFragment voicemail = (PbxVoicemailFragment) tabs.pagerAdapter.getItem(tabs.viewPager.getCurrentItem());
      PhonePBXListCoverView cover = voicemail.coverView;
      View row = voicemail.listView.getChildAt(2);
      voicemail.listView.performItemClick(row, 2, 2);
      cover.playButton.performClick();
      // After half a row of scrolling, the cover's translationY must still equal the row's top,
      // now moved up by that half.
      voicemail.listView.scrollListBy(row.getHeight() / 2);
      assertEquals(row.getTop(), (int) cover.getTranslationY());
      // If rows start at 0 with height h, row 2's top goes from 2h to 2h − 4.5h = −2.5h, so the
      // cover's bottom edge, translationY plus height, lies at or above 0 while playback goes on.
      voicemail.listView.scrollListBy(row.getHeight() * 4);
      assertTrue(cover.getTranslationY() + cover.getHeight() <= 0);
      assertTrue(cover.playing);
   }

   /** Long press > Remove from this list on the voicemail that plays closes the cover and stops it; the next row stays. */
   @Test
   public void removingThePlayingVoicemailFromTheListClosesTheCover() {
      api.receiveVoicemail("+15550100", "Ann", 12);
      api.receiveVoicemail("+15550101", "Bo", 30);
      SharedLineFragment tabs = PhonePages.pbxTabs();
      tabs.deferredClickView.performClick();
      ShadowLooper.idleMainLooper();
      PbxVoicemailFragment voicemail = (PbxVoicemailFragment) tabs.pagerAdapter.getItem(tabs.viewPager.getCurrentItem());
      PhonePBXListCoverView cover = voicemail.coverView;
      voicemail.listView.performItemClick(voicemail.listView.getChildAt(0), 0, 0);
      cover.playButton.performClick();
      assertTrue(cover.playing);
      // The long-press listener is invoked with row 0's view; its confirmation is the
      // remove-from-list dialog.
      voicemail.listView.getOnItemLongClickListener().onItemLongClick(voicemail.listView, voicemail.listView.getChildAt(0), 0, 0);
      ShadowLooper.idleMainLooper();
      ((us.zoom.androidlib.widget.ZMAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      // One row stays, the voicemail that was not playing.
      assertEquals(1, voicemail.listView.voiceMailAdapter.getCount());
      assertEquals(View.GONE, cover.getVisibility());
      assertFalse(cover.playing);
      // pausePlayback is expected to find nothing playing, since the shared player was stopped
      // with the cover.
      assertFalse(AudioFilePlayerManager.pausePlayback());
   }

   /** Going two tabs away from a voicemail that plays stops it; back on the page, its cover is closed and a tap plays it again. */
   @Test
   public void leavingTheVoicemailPageStopsThePlayingVoicemail() {
      api.receiveVoicemail("+15550100", "Ann", 12);
      SharedLineFragment tabs = PhonePages.pbxTabs();
      // Two visits: the second checks that the page comes back with the cover closed and that a
      // tap plays again.
      for (int visit = 0; visit < 2; visit++) {
         tabs.deferredClickView.performClick();
         ShadowLooper.idleMainLooper();
         PbxVoicemailFragment voicemail = (PbxVoicemailFragment) tabs.pagerAdapter.getItem(tabs.viewPager.getCurrentItem());
         assertEquals(View.GONE, voicemail.coverView.getVisibility());
         voicemail.listView.performItemClick(voicemail.listView.getChildAt(0), 0, 0);
         voicemail.coverView.playButton.performClick();
         assertTrue(voicemail.coverView.playing);
         // btnPbxTabMain selects the main page, two tabs away, and leaving is expected to stop the
         // voicemail.
         tabs.contentView.findViewById(com.brivivel.zoom.R.id.btnPbxTabMain).performClick();
         ShadowLooper.idleMainLooper();
         assertFalse(AudioFilePlayerManager.pausePlayback());
      }
   }

   /** The home screen's posted task shows the call log, which lists the ended calls. */
   @Test
   public void tabSelectTaskShowsCallLog() {
      // A call placed and hung up before the pager opens gives the call log exactly one entry.
      String callId = api.callPeer("+15550123", null);
      api.hangupCall(callId);
      SharedLineFragment tabs = PhonePages.pbxTabs();
      // The task runs in place rather than posted; the looper then settles the page switch.
      new TabSelectRunnable(tabs).run();
      ShadowLooper.idleMainLooper();
      PbxCallLogFragment log = (PbxCallLogFragment) tabs.pagerAdapter.getItem(tabs.viewPager.getCurrentItem());
      assertEquals(1, log.calls.size());
      assertEquals("+15550123", log.calls.get(0).peerNumber);
      assertTrue(tabs.tabView.isSelected());
   }

   /** The keypad page's Call opens the in-call screen; a hold there shows in the page's list of calls. */
   @Test
   public void mainPageShowsACallHeldOnTheInCallScreen() {
      // Pager item 0 is the keypad page.
      PbxMainFragment main = (PbxMainFragment) PhonePages.pbxTabs().pagerAdapter.getItem(0);
      main.numberInput.setText("+15550123");
      main.requireView().findViewById(com.brivivel.zoom.R.id.btnPbxDial).performClick();
      AudioHostActivity call = Robolectric.buildActivity(AudioHostActivity.class,
            Shadows.shadowOf(main.requireActivity()).getNextStartedActivity()).setup().get();
      // The far end answers first, so the Hold cell acts on a connected call.
      api.remoteAnswer(SipCallManager.getInstance().getCurrentCallId());
      PhonePages.tap(call, AudioHostActivity.ACTION_HOLD);
      // The keypad page's list shows the held call as its number followed by " (on hold)".
      assertEquals("+15550123 (on hold)", main.callList.getAdapter().getItem(0));
   }

   /** The keypad's caller ID: a direct number of the account picked from its list, or hidden after the warning's OK ("Show caller ID" keeps it). */
   @Test
   public void keypadPicksOrHidesTheCallerId() {
      // The demo account's direct numbers include +14155550100, shown as the caller ID before any
      // pick.
      PbxMainFragment main = (PbxMainFragment) PhonePages.pbxTabs("demo@example.com").pagerAdapter.getItem(0);
      assertEquals("Caller ID: +14155550100", main.callerIdView.getText().toString());
      main.callerIdView.performClick();
      // Three rows: two direct numbers and, at index 2, the hide option; row 0 starts selected.
      assertEquals(3, main.callerIdDialog.adapter.getCount());
      assertTrue(((app.chat.ui.ContactLabelItem) main.callerIdDialog.adapter.getItem(0)).isSelected());
      main.callerIdDialog.listView.performItemClick(null, 1, 1);
      assertEquals("Caller ID: +14155550199", main.callerIdView.getText().toString());
      // Row 2 shows a warning each time: the positive button, "Show caller ID", keeps
      // +14155550199, and the negative button, the warning's OK, hides it.
      for (int button : new int[] {android.content.DialogInterface.BUTTON_POSITIVE, android.content.DialogInterface.BUTTON_NEGATIVE}) {
         main.callerIdView.performClick();
         main.callerIdDialog.listView.performItemClick(null, 2, 2);
         ShadowLooper.idleMainLooper();
         ((us.zoom.androidlib.widget.ZMAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(button).performClick();
         ShadowLooper.idleMainLooper();
         if (button == android.content.DialogInterface.BUTTON_POSITIVE) {
            assertEquals("Caller ID: +14155550199", main.callerIdView.getText().toString());
         }
      }
      assertEquals("Caller ID: Hide my caller ID", main.callerIdView.getText().toString());
      main.numberInput.setText("+15550123");
      main.requireView().findViewById(com.brivivel.zoom.R.id.btnPbxDial).performClick();
      // With the ID hidden, the placed call carries no caller ID number.
      assertNull(api.getCallItemByCallID(SipCallManager.getInstance().getCurrentCallId()).callerIdNumber);
   }

   /** Settings > call queues: a queue switched off (applied 300 ms after the last toggle) no longer rings here, one left on does. */
   @Test
   public void settingsChooseTheCallQueuesThatRingHere() {
      // Opening the Phone page signs in the demo account; the same home activity then switches to
      // its Settings tab.
      app.camera2.ConfActivity3 home = (app.camera2.ConfActivity3) PhonePages.phonePage("demo@example.com").requireActivity();
      home.imView.setSelectedTab(com.belrozo.videobox.view.IMView.TAB_SETTINGS);
      ShadowLooper.idleMainLooper();
      app.chat.input.SettingsFragment settings = (app.chat.input.SettingsFragment) home.imView.getCurrentFragment();
      // The row is found by its label, so a reorder of the settings list does not break the click.
      int row = settings.labels.indexOf(home.getString(com.brivivel.zoom.R.string.zm_lbl_settings_call_queues));
      settings.settingsList.performItemClick(null, row, 0);
      com.belrozo.videobox.SimpleActivity screen = Robolectric.buildActivity(com.belrozo.videobox.SimpleActivity.class,
            Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
      com.belrozo.videobox.view.mm.MMCallQueueOptRecyclerView queues =
            ((app.meeting.settings.ui.PhoneSettingsFragment) screen.getSupportFragmentManager().getFragments().get(0)).callQueueView;
      // RecyclerView makes view holders only after measure and layout, so this pass comes before
      // findViewHolderForAdapterPosition.
      queues.measure(1080, 1920);
      queues.layout(0, 0, 1080, 1920);
      assertEquals(2, queues.adapter.getItemCount());
      queues.findViewHolderForAdapterPosition(0).itemView.findViewById(com.brivivel.zoom.R.id.optionView).performClick();
      // The toggle takes effect 300 ms after the last change, so the looper is advanced by that
      // much.
      ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
      // The queue switched off, cq-1, raises no call (null), while cq-2, left on, still does.
      assertNull(api.raiseCallQueueCall("cq-1", "+15550140", "Pat"));
      assertTrue(api.raiseCallQueueCall("cq-2", "+15550141", "Lee") != null);
   }
}
