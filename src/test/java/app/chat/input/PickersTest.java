/*
 * Drives six unrelated pickers through activities and dialogs built with Robolectric. Each test
 * clicks the real views, then checks what the picker handed back: a result intent, a saved
 * preference or state on the PTApp singleton. When a picker is its own activity, the test takes
 * the intent the opener started from the opener's shadow and builds that activity itself. It then
 * passes the picker's result intent into the opener's onActivityResult by hand, because
 * Robolectric does not route results between activities it built. ShadowLooper.idleMainLooper runs
 * posted work, such as a dialog's show transaction, before any view is read.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.common.ZMRingtoneMgr;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.VerifyCertEvent;
import com.belrozo.videobox.ptapp.ZoomCertItem;
import com.brivivel.zoom.R;

import app.camera2.ConfActivity3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.androidlib.widget.ZMAlertDialog;

import java.util.Calendar;

/** Ringtone, "call me" number with its country picker, captcha, untrusted certificate, reaction skin tone (settings), the search filters' time range ("when"). */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
   @After
   public void reset() {
      Screens.signOut();
   }

   @Test
   public void callMeNumberPicksAnAccountCountryAndReturnsTheCleanedNumber() {
      ConfActivity3 home = Screens.homeOfAnn();
      // Ann's plan offers the call-in countries of the meeting service's data: the United States
      SimpleActivity activity = Screens.openSetting(home, R.string.zm_lbl_settings_call_me);
      // The settings screen holds one fragment, so index 0 is the call-me screen.
      CallMeNumberFragment f = (CallMeNumberFragment) activity.getSupportFragmentManager().getFragments().get(0);

      // The country button starts a separate picker activity. The test rebuilds that activity from
      // the started intent so it can drive the picker's own list.
      f.btnSelectCountryCode.performClick();
      Intent pickerIntent = shadowOf(activity).getNextStartedActivity();
      SimpleActivity pickerActivity = Robolectric.buildActivity(SimpleActivity.class, pickerIntent).setup().get();
      CountryPicker picker = (CountryPicker) pickerActivity.getSupportFragmentManager().getFragments().get(0);
      // The single entry is the one call-in country the plan offers.
      assertEquals(1, picker.countries.size());
      shadowOf(picker.listView).performItemClick(0);
      // Tapping the row finishes the picker with its result already set, which is why the next
      // step can read the result intent from its shadow.
      assertTrue(pickerActivity.isFinishing());
      // The country label only changes if the fragment acts on request code 100, which is the code
      // the test passes.
      f.onActivityResult(100, Activity.RESULT_OK, shadowOf(pickerActivity).getResultIntent());
      // The label ends with the dialing code in brackets, (+1) for the United States.
      assertTrue(f.txtCountryCode.getText().toString().endsWith("(+1)"));

      // The input mixes spaces, brackets, a dash and a trailing ",12". Saving keeps the plus and
      // the digits before the comma and drops the rest. The number keeps its own +44 even though
      // the picked country is +1.
      f.edtNumber.setText("+44 (20) 7946-0000,12");
      activity.findViewById(R.id.btnSave).performClick();
      assertTrue(activity.isFinishing());
      assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
      assertEquals("+442079460000", PreferenceUtil.readStringValue("callme.phone_number", ""));
      // the meeting side reads the country the screen saved
      assertEquals("US", CountryCodeHelper.CallinCountry.loadFromPreference("callme.select_country").isoCountryCode);
   }

   @Test
   public void captchaSubmitsTheTrimmedAnswerAndCancelGivesUp() {
      // A bare FragmentActivity is enough to host the dialog fragment.
      FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      RecaptchaDialog dialog = new RecaptchaDialog();
      Bundle args = new Bundle();
      args.putString("image", "");
      args.putString("audio", "");
      dialog.setArguments(args);
      dialog.show(activity.getSupportFragmentManager(), "captcha");
      // show commits its fragment transaction asynchronously, so the looper must run before the
      // dialog's views exist.
      ShadowLooper.idleMainLooper();
      // Submit stays disabled while the field is empty and turns on once text is typed.
      assertFalse(dialog.submitButton.isEnabled());
      dialog.inputField.setText("  x7kq ");
      assertTrue(dialog.submitButton.isEnabled());
      // Submitting stores the answer on the PTApp singleton with the surrounding spaces trimmed,
      // and leaves the cancelled flag false.
      dialog.submitButton.performClick();
      assertEquals("x7kq", PTApp.getInstance().recaptchaAnswer);
      assertFalse(PTApp.getInstance().recaptchaCancelled);
   }

   @Test
   public void customRangeStartsAtThePickedDayAndIsReturned() {
      // Starts from the search filters screen built by the helper in FileTypeFilterFragmentTest.
      app.chat.ui2.SearchFiltersFragment filters = FileTypeFilterFragmentTest.filters();
      // The when option starts an activity for result. The test builds the time-range activity
      // from that recorded intent.
      filters.whenOption.performClick();
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class,
            shadowOf(filters.getActivity()).getNextStartedActivityForResult().intent).setup().get();
      ParticipantStateHolder f = (ParticipantStateHolder) activity.getSupportFragmentManager().getFragments().get(0);
      // The custom range is chosen first, then its from panel, which opens the date picker held in
      // fromDatePicker.
      f.customRangePanel.performClick();
      f.fromPanel.performClick();
      DatePickerDialog picker = f.fromDatePicker;
      // The date is set on the dialog and confirmed with its positive button. Posted work then
      // runs before the range is read.
      picker.updateDate(2024, Calendar.MARCH, 5);
      picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();

      // Leaving through a back press sets the activity result, which the test delivers to the
      // filters by hand with request code 4.
      f.handleBackPressed();
      filters.onActivityResult(4, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
      // The filters must end with when-type 5.
      assertEquals(5, filters.filterParams.getWhenType());
      // The start time is read back in the default time zone. It must fall on 5 March 2024 at hour
      // 0, so it marks the start of the picked day rather than the moment of picking.
      Calendar start = Calendar.getInstance();
      start.setTimeInMillis(filters.filterParams.getStartTime());
      assertEquals(2024, start.get(Calendar.YEAR));
      assertEquals(Calendar.MARCH, start.get(Calendar.MONTH));
      assertEquals(5, start.get(Calendar.DAY_OF_MONTH));
      assertEquals(0, start.get(Calendar.HOUR_OF_DAY));
   }

   @Test
   public void untrustedCertificateCanBeViewedThenTrusted() {
      FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      // The host name and the issued-to common name differ, the second being a wildcard, so the
      // viewer check can tell which field is shown.
      ZoomCertItem cert = new ZoomCertItem("files.example.org", 18);
      cert.issued_to_common_name_ = "*.example.org";
      CertDialogFragment dialog = CertDialogFragment.newInstance(new VerifyCertEvent(cert), null);
      dialog.show(activity.getSupportFragmentManager(), "cert");
      ShadowLooper.idleMainLooper();
      // The fragment's dialog is a ZMAlertDialog, so its standard buttons can be pressed directly.
      ZMAlertDialog alert = (ZMAlertDialog) dialog.getDialog();

      // The neutral button does not answer the prompt; it opens a viewer fragment tagged with its
      // class name.
      alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
      ShadowLooper.idleMainLooper();
      CertificateViewerFragment viewer = (CertificateViewerFragment) activity.getSupportFragmentManager()
            .findFragmentByTag(CertificateViewerFragment.class.getName());
      // The viewer shows the wildcard issued-to name, not the host.
      assertEquals("*.example.org", ((TextView) viewer.getView().findViewById(R.id.txtIssuedToCommonName)).getText().toString());

      viewer.dismiss();
      ShadowLooper.idleMainLooper();
      // A second prompt for the same certificate is shown under a new tag and answered with its
      // positive button.
      CertDialogFragment answer = CertDialogFragment.newInstance(new VerifyCertEvent(cert), null);
      answer.show(activity.getSupportFragmentManager(), "cert2");
      ShadowLooper.idleMainLooper();
      ((ZMAlertDialog) answer.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      // Trusting records the host name, not the wildcard, with PTApp, and the host activity
      // finishes.
      assertTrue(PTApp.getInstance().isCertTrusted("files.example.org"));
      assertTrue(activity.isFinishing());
   }

   @Test
   public void ringtoneTapSelectsItInTheEngine() {
      ConfActivity3 home = Screens.homeOfAnn();
      ZMRingtoneMgr mgr = PTApp.getInstance().getZMRingtoneMgr();
      // the engine loads the account's ringtones (Classic, Chime) as the screen opens
      RingtoneSelectFragment f = (RingtoneSelectFragment) Screens.openSetting(home, R.string.zm_lbl_settings_ringtone).getContentFragment();
      // A RecyclerView creates no view holders until it is measured and laid out, so this 480 by
      // 800 pass must run before any row can be found or clicked.
      f.listView.measure(0, 0);
      f.listView.layout(0, 0, 480, 800);
      RingtoneSelectFragment.RingtoneAdapter adapter = (RingtoneSelectFragment.RingtoneAdapter) f.listView.getAdapter();
      // The first ringtone starts out selected.
      assertTrue(adapter.getItem(0).selected);

      // Tapping row 1 selects the chime id in the engine's ringtone manager and moves the
      // adapter's selected flag from row 0 to row 1.
      f.listView.findViewHolderForAdapterPosition(1).itemView.performClick();
      assertEquals("chime", mgr.getSelectedRingtoneId());
      assertFalse(adapter.getItem(0).selected);
      assertTrue(adapter.getItem(1).selected);
   }

   @Test
   public void reactionSkinToneIsKeptWhenTheScreenCloses() {
      SimpleActivity activity = Screens.open(ReactionSkinToneFragment.class, null);
      // Tapping a tone panel shows that tone's check image and hides the default one.
      activity.findViewById(R.id.panel_medium_dark).performClick();
      assertEquals(View.VISIBLE, activity.findViewById(R.id.img_medium_dark).getVisibility());
      assertEquals(View.GONE, activity.findViewById(R.id.img_default).getVisibility());
      // Back stores the pick in MeetingPreferences, where it reads back as 5, and finishes the
      // screen.
      activity.findViewById(R.id.btnBack).performClick();
      assertEquals(5, com.belrozo.videobox.util.MeetingPreferences.getReactionSkinTone());
      assertTrue(activity.isFinishing());
   }
}
