/*
 * Tests the schedule screen on the launcher's drawer activity: its rows, reminders, bookmarks and
 * filter. The helpers wait for a screen, lay out its list and find a row, because RecyclerView
 * rows exist only after layout. A restart is made by setting AppComponent's static "instance"
 * field to null through reflection, so the next activity builds fresh components. Reminders are
 * checked through the shadow alarm and notification managers, and a tapped notification is
 * replayed by building an activity from its saved intent.
 */
package com.brivivel.android.app.fragments.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.adapters.guide.schedule.TicketRegistrationSessionsAdapter;
import com.brivivel.android.app.dagger.components.AppComponent;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.fragments.guide.AllProductsTest;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.utils.Reminder;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The launcher opens the first schedule: its sessions by day and time; a row's button sets
 * its reminder through the reminder sheet (a notification at its time opens the session; kept for
 * the next start), its bookmark is kept on the server, the bookmark filter
 * shows the bookmarked sessions, and a tap opens the session.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

   /** The schedule's rows, laid out. */
   static RecyclerView rows(BaseNavigationDrawerActivity activity) throws InterruptedException {
      // Waits for both the schedule fragment and its view; earlier, the list below could be
      // missing or belong to another screen.
      AllProductsTest.await(() -> activity.getCurrentFragment() instanceof ScheduleFragment
            && activity.getCurrentFragment().getView() != null);
      RecyclerView list = activity.findViewById(R.id.recycler_view);
      // Measures unspecified, then lays out at 480 by 1600, so only rows fitting in that height
      // become children.
      list.measure(0, 0);
      list.layout(0, 0, 480, 1600);
      return list;
   }

   /**
    * Scans only laid-out children. A row must match the title and also have a time view, so other
    * rows with the same title text are skipped. A missing or off-screen row ends the test with an
    * AssertionError.
    */
   static View row(RecyclerView list, String title) {
      for (int i = 0; i < list.getChildCount(); i++) {
         TextView t = list.getChildAt(i).findViewById(R.id.title);
         if (t != null && t.getText().toString().equals(title) && list.getChildAt(i).findViewById(R.id.time) != null) return list.getChildAt(i);
      }
      throw new AssertionError("no row " + title);
   }

   /** Opens the session [title] of the drawer's schedule [schedule] from its list. */
   public static void openSession(BaseNavigationDrawerActivity activity, String schedule, String title) throws InterruptedException {
      NavigationView nav = activity.findViewById(R.id.navigation_view);
      AllProductsTest.await(() -> nav.getMenu().size() > 0);
      // Performs every menu item whose title equals the schedule name, so duplicate titles would
      // each be triggered.
      for (int i = 0; i < nav.getMenu().size(); i++) {
         if (nav.getMenu().getItem(i).getTitle().toString().equals(schedule)) nav.getMenu().performIdentifierAction(nav.getMenu().getItem(i).getItemId(), 0);
      }
      // Waits until the schedule shown is the one named, since an earlier schedule fragment may
      // still be current.
      AllProductsTest.await(() -> activity.getCurrentFragment() instanceof ScheduleFragment
            && ((ScheduleFeatureParams) ((ScheduleFragment) activity.getCurrentFragment()).getParams()).getTitle().equals(schedule));
      row(rows(activity), title).performClick();
      // The session opens in the same activity as a fragment; its view must exist before callers
      // read it.
      AllProductsTest.await(() -> activity.getCurrentFragment() instanceof SessionFragment && activity.getCurrentFragment().getView() != null);
   }

   /**
    * Reminder and filter sheets are child fragments of the schedule fragment, so they are looked
    * up in its child manager by tag.
    */
   static RecyclerView sheetList(Fragment screen, String tag) throws InterruptedException {
      AllProductsTest.await(() -> screen.getChildFragmentManager().findFragmentByTag(tag) != null
            && screen.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
      RecyclerView list = screen.getChildFragmentManager().findFragmentByTag(tag).requireView().findViewById(R.id.recycler_view);
      list.measure(0, 0);
      list.layout(0, 0, 480, 800);
      return list;
   }

   @Test
   public void bookmarkLastsAcrossRestart() throws Exception {
      BaseNavigationDrawerActivity activity = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      RecyclerView list = rows(activity);
      row(list, "Smart textiles").findViewById(R.id.bookmark_button).performClick();
      // The adapter's bookmarked set holds session ids such as "s-textiles".
      AllProductsTest.await(() -> ((TicketRegistrationSessionsAdapter) list.getAdapter()).getBookmarked().contains("s-textiles"));
      // The app starts anew (a new process): its components and the events server are made again.
      Field instance = AppComponent.class.getDeclaredField("instance");
      instance.setAccessible(true);
      // Clearing the static field makes the next component lookup build new components, as a new
      // process would.
      instance.set(null, null);
      // The new activity has a new adapter, so the bookmark can only come back from the components
      // built anew and the events server.
      RecyclerView again = rows(Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get());
      AllProductsTest.await(() -> ((TicketRegistrationSessionsAdapter) again.getAdapter()).getBookmarked().contains("s-textiles"));
   }

   @Test
   public void sessionsByTimeWithReminderBookmarkAndFilter() throws Exception {
      BaseNavigationDrawerActivity activity = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      RecyclerView list = rows(activity);
      // The adapter holds five items, and child 1, not 0, carries the first title checked.
      assertEquals(5, list.getAdapter().getItemCount());
      assertEquals("Opening keynote", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
      Fragment screen = activity.getCurrentFragment();

      // "When it starts", then changed to "15 minutes before": its one alarm notifies then and opens the session.
      for (int choice : new int[]{0, 2}) {
         // Runs twice: choice 0, "when it starts", then choice 2, which becomes "15 minutes
         // before".
         row(list, "Smart textiles").findViewById(R.id.modify_button).performClick();
         sheetList(screen, "RemindersMenu").getChildAt(choice).performClick();
         // Waits for the sheet to close so the second pass opens a new sheet rather than finding
         // the old one.
         AllProductsTest.await(() -> screen.getChildFragmentManager().findFragmentByTag("RemindersMenu") == null);
      }
      AllProductsTest.await(() -> ((TextView) row(list, "Smart textiles").findViewById(R.id.modify_button)).getText().toString()
            .equals("15 minutes before"));
      ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
      // Exactly one alarm after two choices, so the second choice replaced the first alarm rather
      // than adding another.
      assertEquals(1, alarms.getScheduledAlarms().size());
      // Delivers the alarm's intent; the idle lets its receiver post the notification before it is
      // read.
      alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
      shadowOf(Looper.getMainLooper()).idle();
      Notification reminder = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
      assertEquals("Starts in 15 minutes", reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
      // Builds the activity that tapping the notification would start, from the intent saved in
      // its content PendingIntent.
      FullScreenActivity opened = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(reminder.contentIntent).getSavedIntent()).setup().get();
      AllProductsTest.await(() -> opened.getCurrentFragment() instanceof SessionFragment && opened.getCurrentFragment().getView() != null);
      assertEquals("Smart textiles", ((TextView) opened.findViewById(R.id.session_title)).getText().toString());
      // The choice after a restart.
      assertEquals(Reminder.MINUTES_15, new SessionReminderController(activity, new Persister(activity), "brivivel-demo", "expo-2026")
            .reminderFor("s-textiles"));

      row(list, "Smart textiles").findViewById(R.id.bookmark_button).performClick();
      // Waits for both the server's list, where the id carries a "session:" prefix, and the
      // adapter's set. blockingGet blocks on each poll.
      AllProductsTest.await(() -> AppComponent.get(activity).getRpcApi().getBookmarks("brivivel-demo", "expo-2026")
            .blockingGet().contains("session:s-textiles")
            && ((TicketRegistrationSessionsAdapter) list.getAdapter()).getBookmarked().contains("s-textiles"));
      shadowOf(activity).clickMenuItem(R.id.menu_filter);
      RecyclerView filters = sheetList(screen, "BookmarksFiltersMenu");
      // Filter row 1 reads "Bookmarked (1)", the one session bookmarked above.
      assertEquals("Bookmarked (1)", ((TextView) filters.getChildAt(1)).getText().toString());
      filters.getChildAt(1).performClick();
      // Applying the filter shrinks the list from five items to two.
      AllProductsTest.await(() -> list.getAdapter().getItemCount() == 2);

      // Lays the list out again after filtering so row finds its new children; the list it returns
      // is the same one.
      rows(activity);
      row(list, "Smart textiles").performClick();
      AllProductsTest.await(() -> activity.getCurrentFragment() instanceof SessionFragment && activity.getCurrentFragment().getView() != null);
      assertTrue(((TextView) activity.findViewById(R.id.session_title)).getText().toString().equals("Smart textiles"));
   }

   /** Sets the reminder [choice] of the session [title] through its row's reminder sheet. */
   private static void setReminder(BaseNavigationDrawerActivity activity, String title, int choice) throws InterruptedException {
      // Shared by the reminder tests: opens the row's reminder sheet, taps the given choice and
      // waits until the sheet has closed.
      RecyclerView list = rows(activity);
      Fragment screen = activity.getCurrentFragment();
      row(list, title).findViewById(R.id.modify_button).performClick();
      sheetList(screen, "RemindersMenu").getChildAt(choice).performClick();
      AllProductsTest.await(() -> screen.getChildFragmentManager().findFragmentByTag("RemindersMenu") == null);
   }

   /**
    * A reminder set on the wrong session first, then on the right one; the app is not running when
    * the right one's notification is tapped: the session screen shows that session (it loads the event).
    */
   @Test
   public void reminderTappedOnColdStartShowsSession() throws Exception {
      BaseNavigationDrawerActivity activity = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      // Both sessions get choice 0, so each has an alarm, and the notification must be told apart
      // by its title.
      setReminder(activity, "Opening keynote", 0);
      setReminder(activity, "Smart textiles", 0);
      ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
      // Fires from a copy, so the loop does not depend on the shadow's list while alarms fire.
      for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) alarms.fireAlarm(alarm);
      shadowOf(Looper.getMainLooper()).idle();
      Notification reminder = null;
      for (Notification n : shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
         // Keeps the last notification titled "Smart textiles"; if none matches, reminder stays
         // null and the build below fails.
         if ("Smart textiles".equals(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())) reminder = n;
      }
      // The app starts anew (a new process) from the notification's tap.
      Field instance = AppComponent.class.getDeclaredField("instance");
      instance.setAccessible(true);
      // Components are cleared only after the notification exists, so the tapped intent alone must
      // lead the new process to the session.
      instance.set(null, null);
      FullScreenActivity opened = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(reminder.contentIntent).getSavedIntent()).setup().get();
      // Waits for the right title as well, since the other session's reminder was also set.
      AllProductsTest.await(() -> opened.getCurrentFragment() instanceof SessionFragment
            && ((TextView) opened.findViewById(R.id.session_title)).getText().toString().equals("Smart textiles"));
   }

   /**
    * Setting a reminder asks to allow notifications (declared in the manifest); refused, the next
    * reminder asks again; allowed, reminders ask no more.
    */
   @Test
   public void reminderAsksToAllowNotifications() throws Exception {
      BaseNavigationDrawerActivity activity = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      // The permission must be declared in the manifest, or a runtime request for it could not
      // succeed.
      assertTrue(Arrays.asList(activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS)
            .requestedPermissions).contains(Manifest.permission.POST_NOTIFICATIONS));
      setReminder(activity, "Smart textiles", 0);
      ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
      assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
      // Refusal is delivered by calling the result callback directly, with PERMISSION_DENIED.
      activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
      setReminder(activity, "Opening keynote", 2);
      ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
      // A reference different from the first request shows a new prompt was made after the
      // refusal.
      assertTrue(again != asked && again.requestedPermissions[0].equals(Manifest.permission.POST_NOTIFICATIONS));
      // The grant is made at application level, so the next check finds it held.
      shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
      setReminder(activity, "Smart textiles", 2);
      // The last request is still the same object, so no new prompt was made once the permission
      // was held.
      assertTrue(shadowOf(activity).getLastRequestedPermission() == again);
   }

   /** Photos, Channels, then Schedule: the schedule's toolbar has its Filter, which opens the filter sheet. */
   @Test
   public void scheduleMenuBackAfterChannels() throws Exception {
      BaseNavigationDrawerActivity activity = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      NavigationView nav = activity.findViewById(R.id.navigation_view);
      AllProductsTest.await(() -> nav.getMenu().size() > 0);
      // Each switch is followed by an idle so its fragment transaction commits before the next
      // one.
      for (int entry : new int[]{2, nav.getMenu().size() - 2, 0}) { // Photos, Channels, Schedule
         nav.getMenu().performIdentifierAction(nav.getMenu().getItem(entry).getItemId(), 0);
         shadowOf(Looper.getMainLooper()).idle();
      }
      rows(activity);
      androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar_system);
      // The toolbar menu is filled after the switch, so the test waits for the Filter item before
      // acting on it.
      AllProductsTest.await(() -> toolbar.getMenu().findItem(R.id.menu_filter) != null);
      toolbar.getMenu().performIdentifierAction(R.id.menu_filter, 0);
      // The filter sheet opened from the toolbar lists two filters.
      assertEquals(2, sheetList(activity.getCurrentFragment(), "BookmarksFiltersMenu").getAdapter().getItemCount());
   }
}
