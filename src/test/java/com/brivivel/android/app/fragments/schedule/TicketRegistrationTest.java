package com.brivivel.android.app.fragments.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.adapters.guide.schedule.TicketRegistrationSessionsAdapter;
import com.brivivel.android.app.dagger.components.AppComponent;
import com.brivivel.android.app.data.reductor.ScheduleTimeZoneType;
import com.brivivel.android.app.fragments.guide.AllProductsTest;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.utils.TimeUtils;
import com.brivivel.android.app.fragments.schedule.timezone.ScheduleTimezoneFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

/**
 * From a session's registration button, the ticket picked in the sheet opens that ticket's
 * session registration; a session's Change button, once confirmed, registers the ticket for it on
 * the server (the ticket's session of another time slot stays); Register completes the ticket's registration,
 * which a page then confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketRegistrationTest {

   @Test
   public void pickedTicketRegistersConfirmedSession() throws Exception {
      BaseNavigationDrawerActivity activity = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      // Half past ten in the schedule's zone: the keynote (9 to 10) has ended, so its player also
      // takes the ended-session path (which recursed forever before its callback was mended).
      activity.getAppStageComponent().setClock(() -> LocalDateTime.of(2026, 12, 15, 10, 30)
            .atZone(ZoneId.of("America/Chicago")).toInstant().toEpochMilli());
      // The user chose to see the schedules' times in the device's zone.
      activity.getAppStageComponent().getScheduleConfigsProvider().changeAllSchedulesTimezone(ScheduleTimeZoneType.LOCAL);
      ScheduleTest.openSession(activity, "Schedule", "Opening keynote");
      // The session's times show in that zone too.
      String start = TimeUtils.formatLocalTime(activity, LocalDateTime.of(2026, 12, 15, 9, 0)
            .atZone(ZoneId.of("America/Chicago")).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime());
      assertTrue(((TextView) activity.getCurrentFragment().requireView().findViewById(R.id.session_time)).getText().toString().startsWith(start));

      openRegistration(activity);
      // All the ticket's 3 sessions under their date; the Time zone menu and back keep them.
      ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_timezone, 0);
      AllProductsTest.await(() -> activity.getCurrentFragment() instanceof ScheduleTimezoneFragment);
      activity.onBackPressed();
      AllProductsTest.await(() -> activity.getCurrentFragment() instanceof TicketRegistrationFragment
            && activity.getCurrentFragment().getView() != null);
      RecyclerView list = activity.getCurrentFragment().requireView().findViewById(R.id.recycler_view);
      AllProductsTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
      assertEquals("Sessions for Sam Taylor", ((TextView) activity.findViewById(R.id.title)).getText().toString());
      assertEquals(ZoneId.systemDefault(), ((TicketRegistrationSessionsAdapter) list.getAdapter()).getDisplayTimezone());
      // The subtitle names that zone, the device's (so it is not shown), not the schedule's.
      assertEquals(View.GONE, activity.findViewById(R.id.subtitle).getVisibility());
      // the title keeps the event's text colour on the event's bar once the time zone is shown
      TicketRegistrationFragment registration = (TicketRegistrationFragment) activity.getCurrentFragment();
      assertEquals(registration.getAppColorsCursor().getState().text(),
            ((TextView) registration.requireView().findViewById(R.id.title)).getCurrentTextColor());
      list.measure(0, 0);
      list.layout(0, 0, 480, 1600);
      list.getChildAt(1).findViewById(R.id.modify_button).performClick();
      AllProductsTest.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
      ((MaterialDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

      AllProductsTest.await(() -> sam(activity).getRegisteredSessions().contains("s-keynote"));
      assertTrue(sam(activity).getRegisteredSessions().contains("s-textiles"));
      // Register, once confirmed, completes the ticket's registration on the server.
      activity.getCurrentFragment().requireView().findViewById(R.id.register_button).performClick();
      ((MaterialDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      AllProductsTest.await(() -> !sam(activity).getSessionRegistrationLaunched());
      // The completed registration is confirmed; Done goes back to the session.
      AllProductsTest.await(() -> activity.getCurrentFragment() instanceof RegistrationCompletedFragment);
      activity.findViewById(R.id.registration_completed_done).performClick();
      AllProductsTest.await(() -> activity.getCurrentFragment() instanceof SessionFragment);

      // The completed registration is fixed: Change on another session is refused with a message.
      RecyclerView fixed = openRegistration(activity);
      fixed.getChildAt(2).findViewById(R.id.modify_button).performClick();
      AllProductsTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && activity.getString(R.string.general_error_title)
            .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
      assertEquals(List.of("s-textiles", "s-keynote"), sam(activity).getRegisteredSessions());
   }

   /** The session screen's Registration button, then the first ticket of its sheet: the ticket's sessions, laid out. */
   private static RecyclerView openRegistration(BaseNavigationDrawerActivity activity) throws Exception {
      activity.getCurrentFragment().requireView().findViewById(R.id.session_registration_button).performClick();
      RecyclerView tickets = ScheduleTest.sheetList(activity.getCurrentFragment(), "session_tickets_bottom_sheet");
      AllProductsTest.await(() -> tickets.getAdapter().getItemCount() == 2);
      tickets.getChildAt(0).performClick();
      AllProductsTest.await(() -> activity.getCurrentFragment() instanceof TicketRegistrationFragment
            && activity.getCurrentFragment().getView() != null);
      RecyclerView list = activity.getCurrentFragment().requireView().findViewById(R.id.recycler_view);
      AllProductsTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
      list.measure(0, 0);
      list.layout(0, 0, 480, 1600);
      return list;
   }

   private static RegistrationTicket sam(BaseNavigationDrawerActivity activity) {
      List<RegistrationTicket> all = AppComponent.get(activity).getRpcApi().getRegistrationTickets("brivivel-demo", "expo-2026").blockingGet();
      for (RegistrationTicket t : all) {
         if (t.getId().equals("t-sam")) return t;
      }
      throw new AssertionError("no ticket t-sam");
   }
}
