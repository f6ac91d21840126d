/*
 * Each test signs a new account in, sets that user's schedule settings, and opens DialogHost, the
 * schedule screen, in a SimpleActivity. It then changes options on the screen and checks what
 * Schedule, or the screen's onActivityResult handling, puts into the scheduled meeting or the
 * option view. The first test covers topic, start time, recording, host video and a required
 * tracking field. The others cover the personal meeting ID box, the result from the audio option
 * screen, and scheduling for another user's profile.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.camera2.AudioOptionActivity;
import app.camera2.ConfActivity2;
import app.chat.input.DialogHost;
import app.conf.intent.MeetingSettingsHelper2;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserSetting;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

/** The schedule screen's options go into the meeting that is scheduled. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleMeetingTest {

   /**
    * Signs up and signs in with the given e-mail so each test gets its own account and user id. It
    * then sets that user's defaults before the screen opens, so the screen's first state already
    * reflects them.
    */
   private DialogHost openScheduleScreen(String email) {
      AccountServer.getInstance().signUp(email, "secret123");
      AccountServer.getInstance().signIn(email, "secret123");
      String user = MeetingSettingsHelper2.getCurrentUserId();
      PTUserSetting settings = PTApp.getInstance().getUserSetting();
      settings.set("isEnableWaitingRoom", user, true);
      settings.set("isEnableRequirePassword", user, true);
      settings.set("isEnableLocalRecording", user, true);
      // One tracking field is set, with true as its third argument; the first test shows that
      // Schedule is refused while this field has no value.
      settings.setTrackingFields(user, Collections.singletonList(
            new TrackingFieldInfo("Cost centre", "A^^^B", true, "")));
      // buildIntent needs a Context, so an unstarted Activity is built only to make the intent;
      // the SimpleActivity then hosts DialogHost under the tag content.
      Intent intent = SimpleActivity.buildIntent(Robolectric.buildActivity(Activity.class).get(), DialogHost.class.getName(), null);
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      return (DialogHost) activity.getSupportFragmentManager().findFragmentByTag("content");
   }

   @Test
   public void scheduleKeepsTheChosenOptions() {
      DialogHost host = openScheduleScreen("schedule@example.com");
      MeetingOptionView options = host.optionLayout;
      // account defaults: waiting room and a passcode
      assertTrue(options.securityLayout.b_5.isChecked());
      assertTrue(options.securityLayout.e.isChecked());
      host.topicEdit.setText("Budget review");
      // the start time picked: 9:30 (the next one to come)
      host.startTimeText.performClick();
      // The start-time tap must open the time dialog; the time itself is then set by calling the
      // handler's onTimeSet with hour 9 and minute 30 rather than by driving the picker.
      assertNotNull(host.timeDialog);
      new app.chat.input.TimeSetHandler(host).onTimeSet(null, 9, 30);
      // The advanced options are expanded first, and the auto-recording row is checked to be
      // VISIBLE before it is clicked.
      options.advancedOptionsText.performClick();
      assertEquals(View.VISIBLE, options.autoRecordingOption.getVisibility());
      // Each click flips an option: auto recording turns on, and host video goes from the
      // account's off to on.
      options.autoRecordingOption.performClick();
      options.hostVideoOption.performClick();

      // a required tracking field left empty stops the schedule until a value is picked
      host.getView().findViewById(com.brivivel.zoom.R.id.btnSchedule).performClick();
      Activity activity = host.requireActivity();
      assertFalse(activity.isFinishing());
      // A RecyclerView creates no child views until it is measured and laid out, so without these
      // two calls getChildAt(0) would be null.
      options.trackingRecycler.measure(0, 0);
      options.trackingRecycler.layout(0, 0, 500, 500);
      options.trackingRecycler.getChildAt(0).performClick();
      // The tracking-field pick opens ConfActivity2 for a result; Robolectric does not run that
      // activity, so the test delivers its result by calling onActivityResult itself.
      ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
      assertEquals(ConfActivity2.class.getName(), pick.intent.getComponent().getClassName());
      // RESULT_OK with value B under the tracking-field extra fills the required field, which lets
      // the second Schedule click go through.
      host.onActivityResult(2010, Activity.RESULT_OK, new Intent().putExtra("RESULT_SELECT_TRACK_FIELD_ITEM", "B"));

      host.getView().findViewById(com.brivivel.zoom.R.id.btnSchedule).performClick();
      // A successful schedule finishes the activity with RESULT_OK and a meeting number, and that
      // number then looks up the stored meeting.
      assertTrue(activity.isFinishing());
      assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
      long number = shadowOf(activity).getResultIntent().getLongExtra(DialogHost.RESULT_MEETING_NUMBER, 0);
      MeetingInfoProtos.MeetingInfoProto meeting = MeetingHelper.getInstance().getMeetingItemByNumber(number);
      assertNotNull(meeting);
      assertEquals("Budget review", meeting.getTopic());
      // The start time is stored as epoch milliseconds, so a Calendar in the default time zone
      // turns it back into hour 9 and minute 30.
      java.util.Calendar start = java.util.Calendar.getInstance();
      start.setTimeInMillis(meeting.getStartTime());
      assertEquals(9, start.get(java.util.Calendar.HOUR_OF_DAY));
      assertEquals(30, start.get(java.util.Calendar.MINUTE));
      assertTrue(meeting.getIsEnableWaitingRoom());
      assertFalse(meeting.getPassword().isEmpty());
      assertTrue(meeting.getIsEnableAutoRecordingLocal());
      // the account leaves host video off; the tap turned it on
      assertFalse(meeting.getHostVideoOff());
      assertEquals("B", meeting.getArrTrackingFieldsList().get(0).getMtValue());
   }

   /**
    * Ticking "Use personal meeting ID" shows that meeting's own options (ScheduleChangeTask): Rae Lin's, of the
    * service's data, has no waiting room; scheduled with the box ticked, it stays her personal meeting, and no one else's.
    */
   @Test
   public void personalMeetingIdShowsItsOwnOptions() {
      DialogHost host = openScheduleScreen("rae.lin@example.org");
      try {
         // The screen opens with the b_5 box checked from the account default, and ticking the
         // personal-ID box unchecks it.
         assertTrue(host.optionLayout.securityLayout.b_5.isChecked());
         host.checkBox.performClick();
         assertFalse(host.optionLayout.securityLayout.b_5.isChecked());
         host.topicEdit.setText("Rae's room");
         // The tracking field is required here too, so it gets a value before Schedule is pressed.
         host.optionLayout.trackingRecycler.measure(0, 0);
         host.optionLayout.trackingRecycler.layout(0, 0, 500, 500);
         host.optionLayout.trackingRecycler.getChildAt(0).performClick();
         host.onActivityResult(2010, Activity.RESULT_OK, new Intent().putExtra("RESULT_SELECT_TRACK_FIELD_ITEM", "B"));
         host.getView().findViewById(com.brivivel.zoom.R.id.btnSchedule).performClick();
         // The returned number is the signed-in account's personal meeting number rather than a
         // new one, and the topic lands on that personal meeting.
         assertEquals(6061234567L, shadowOf(host.requireActivity()).getResultIntent().getLongExtra(DialogHost.RESULT_MEETING_NUMBER, 0));
         assertEquals("Rae's room", MeetingHelper.getInstance().getPmiMeetingItem().getTopic());
         // another account, signed in after her sign-out, has no personal meeting: the box leaves its own options
         AccountServer.getInstance().signOut();
         // The helper opens a fresh screen for the second account; ticking its box leaves b_5 as
         // the account defaults set it.
         host = openScheduleScreen("pmi@example.com");
         host.checkBox.performClick();
         assertTrue(host.optionLayout.securityLayout.b_5.isChecked());
      } finally {
         // Cleanup runs in finally even when an assertion fails: every stored meeting is deleted
         // and the altHosts list is cleared, because MeetingHelper and PTApp are singletons that
         // later tests also read.
         MeetingHelper.getInstance().getMeetings().forEach(m -> MeetingHelper.getInstance().deleteMeeting(m.getMeetingNumber()));
         PTApp.getInstance().altHosts.clear();
      }
   }

   @Test
   public void audioChoiceComesBackFromItsScreen() {
      DialogHost host = openScheduleScreen("audio.choice@example.com");
      MeetingOptionView options = host.optionLayout;
      // Clicking the audio option opens AudioOptionActivity for a result; the test answers it with
      // an AudioOptionParcelItem whose selected audio type is 0.
      options.audioOption.performClick();
      ShadowActivity.IntentForResult open = shadowOf(host.requireActivity()).getNextStartedActivityForResult();
      assertEquals(AudioOptionActivity.class.getName(), open.intent.getComponent().getClassName());
      AudioOptionParcelItem chosen = new AudioOptionParcelItem();
      chosen.setmSelectedAudioType(0);
      host.onActivityResult(2005, Activity.RESULT_OK, new Intent().putExtra("RESULT_SELECT_AUDIO_OPTION_ITEM", chosen));
      // Type 0 shows the VoIP label, and applyToProto then writes VoIP on and telephony off into
      // the meeting builder.
      assertEquals(RuntimeEnvironment.getApplication().getString(com.brivivel.zoom.R.string.zm_lbl_audio_option_voip),
            options.audioOptionText.getText().toString());
      MeetingInfoProtos.MeetingInfoProto.Builder builder = MeetingInfoProtos.MeetingInfoProto.newBuilder();
      options.applyToProto(builder);
      assertFalse(builder.build().getVoipOff());
      assertTrue(builder.build().getTelephonyOff());
   }

   @Test
   public void scheduleForAnotherUserWaitsForTheirProfile() {
      DialogHost host = openScheduleScreen("assistant@example.com");
      // A schedule-for profile is registered with PTApp; the ItemList below holds the picker rows,
      // Myself at position 0 and that profile at position 1.
      PTApp.getInstance().addScheduleForProfile(new PTApp.ScheduleForProfile("boss-id", "The Boss", "boss@example.com"));
      com.belrozo.videobox.view.ZMScheduleMeetingOptionLayout options = host.optionLayout;
      app.ui.quicksearch.ItemList<com.belrozo.videobox.view.ZMScheduleMeetingOptionLayout.ScheduleForItem> profiles =
            new app.ui.quicksearch.ItemList<>(host.requireContext(), false);
      profiles.items.add(new com.belrozo.videobox.view.ZMScheduleMeetingOptionLayout.ScheduleForItem(0, "Myself", null, null));
      profiles.items.add(new com.belrozo.videobox.view.ZMScheduleMeetingOptionLayout.ScheduleForItem(1, "The Boss", "boss-id", "boss@example.com"));
      // the list's rows show without a check mark
      org.junit.Assert.assertNull(((android.widget.CheckedTextView) profiles.getView(1, null, null)).getCheckMarkDrawable());
      // Clicking position 1 starts the profile request, and the option layout's user id stays null
      // until the main looper runs.
      new ScheduleProfileClickListener(options, profiles).onClick(null, 1);
      // not fetched before: asked of the web, the answer comes later; the wait dialog is not cancelable
      assertEquals(null, options.scheduleForUserId);
      // executePendingTransactions applies the wait dialog's commit so that findFragmentByTag can
      // see it.
      host.requireActivity().getSupportFragmentManager().executePendingTransactions();
      org.junit.Assert.assertFalse(((androidx.fragment.app.DialogFragment) host.requireActivity().getSupportFragmentManager().findFragmentByTag("schedule_for_request_dialog")).isCancelable());
      // Idling the main looper delivers the answer, which sets the id and label on the option
      // layout and the id and alt-host e-mail on the screen.
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      assertEquals("boss-id", options.scheduleForUserId);
      assertEquals("The Boss", options.scheduleForText.getText().toString());
      assertEquals("boss-id", host.scheduleForUserId);
      assertEquals("boss@example.com", host.getAltHostEmail());
   }
}
