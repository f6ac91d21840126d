/*
 * Robolectric tests of the diagnostics flow. The first test picks a feature on the type screen,
 * follows the started intent into a second activity that hosts the report launcher, types a
 * description and checks the report string that PTApp records. The second test builds the launcher
 * directly with a feature argument and walks it from its date dialog into its time dialog. It
 * checks that each dialog field is null once answered and that the chosen values reach the
 * launcher's calendar. Sign-out after each test resets the shared session.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** A feature is chosen, then the problem report is written and sent. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTypeFragmentTest {
   @org.junit.After
   public void reset() {
      Screens.signOut();
   }

   @Test
   public void chosenFeatureReportIsSent() {
      SimpleActivity types = Screens.openSetting(Screens.homeOfAnn(), R.string.zm_lbl_settings_diagnostics);
      DiagnosticsTypeFragment f = (DiagnosticsTypeFragment) types.getSupportFragmentManager().getFragments().get(0);
      // Send stays disabled until a feature is chosen.
      assertFalse(f.diagnosticButton.isEnabled());
      f.chatOption.performClick();
      // The chat option gives feature 1, which later becomes the report's leading "1|" field.
      assertEquals(1, f.selectedFeature);
      f.diagnosticButton.performClick();
      assertTrue(types.isFinishing());

      Intent next = Shadows.shadowOf(types).getNextStartedActivity();
      SimpleActivity reportActivity = Robolectric.buildActivity(SimpleActivity.class, next).setup().get();
      DiagnosticsLauncher report = (DiagnosticsLauncher) reportActivity.getSupportFragmentManager().getFragments().get(0);
      // The report's OK button stays disabled until a description is typed.
      assertFalse(report.okButton.isEnabled());
      // The stored report ends with "|Messages arrive late" without the trailing space typed here.
      report.descriptionEdit.setText("  Messages arrive late ");
      assertTrue(report.okButton.isEnabled());
      // The report list may already hold earlier entries, so the new report is read at the index
      // equal to the size before sending.
      int before = PTApp.getInstance().getDiagnosticReports().size();
      report.getView().findViewById(R.id.btnSendReport).performClick();
      String sent = PTApp.getInstance().getDiagnosticReports().get(before);
      assertTrue(sent.startsWith("1|"));
      assertTrue(sent.endsWith("|Messages arrive late"));
      assertTrue(reportActivity.isFinishing());
   }

   @Test
   public void whenIsPickedAsDateThenTime() {
      Bundle args = new Bundle();
      args.putInt(DiagnosticsLauncher.ARG_FEATURE, 1);
      DiagnosticsLauncher report = Screens.content(DiagnosticsLauncher.class, args);
      report.whenView.performClick();
      // DatePicker months are zero-based, so 0 is January; only the year and day are asserted.
      report.datePickerDialog.updateDate(2020, 0, 2);
      report.datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      // Idling runs the posted dialog callbacks, after which the date dialog field is null and the
      // time dialog is in place.
      ShadowLooper.idleMainLooper();
      assertNull(report.datePickerDialog);
      report.timePickerDialog.updateTime(9, 30);
      report.timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertNull(report.timePickerDialog);
      assertEquals(2020, report.calendar.get(Calendar.YEAR));
      assertEquals(2, report.calendar.get(Calendar.DAY_OF_MONTH));
      assertEquals(9, report.calendar.get(Calendar.HOUR_OF_DAY));
      assertEquals(30, report.calendar.get(Calendar.MINUTE));
   }
}
