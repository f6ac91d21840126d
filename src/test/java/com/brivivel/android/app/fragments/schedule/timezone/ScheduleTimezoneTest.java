/*
 * Walks the schedule time zone flow end to end from the navigation drawer activity. The local
 * await helper runs between steps, because fragment changes, list loads and saves finish on the
 * main looper. The test opens the time zone fragment from the menu, lays out its list by hand so
 * rows can be clicked, saves, and confirms the dialog. It then checks the configs provider for
 * both schedule ids. Finally it builds a fresh Persister and rehydrates a SchedulesReducer from
 * it, reading back what was stored.
 */
package com.brivivel.android.app.fragments.schedule.timezone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.data.reductor.ScheduleTimeZoneType;
import com.brivivel.android.app.data.reductor.SchedulesKt;
import com.brivivel.android.app.data.reductor.SchedulesReducer;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.zensarix.reductor.Action;
import com.brivivel.android.app.fragments.schedule.ScheduleFragment;
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The schedule's Time zone menu opens its time zone screen; choosing the device zone while
 * another schedule shows its own asks whether to apply it to all, and Yes does and goes back to the
 * schedule; the choice is saved for the next start, as is the event the user opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTimezoneTest {

   /**
    * Polls up to 250 times, idling the main looper and sleeping 20 ms each time, so it waits about
    * 5 seconds at most. It then checks the condition once more and fails with "timed out" if it is
    * still false.
    */
   static void await(BooleanSupplier done) throws InterruptedException {
      for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
         shadowOf(Looper.getMainLooper()).idle();
         Thread.sleep(20);
      }
      assertTrue("timed out", done.getAsBoolean());
   }

   @Test
   public void localZoneForAllSchedules() throws Exception {
      BaseNavigationDrawerActivity activity = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      await(() -> activity.getCurrentFragment() instanceof ScheduleFragment && activity.getCurrentFragment().getView() != null);
      shadowOf(activity).clickMenuItem(R.id.menu_timezone);
      // The adapter must report two rows, the device zone and the schedule's own, before the list
      // is used.
      await(() -> activity.getCurrentFragment() instanceof ScheduleTimezoneFragment
            && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
      RecyclerView list = activity.findViewById(R.id.recycler_view);
      // The list is measured and laid out at 480 by 800 so its rows exist as child views;
      // getChildAt(0) below relies on this.
      list.measure(0, 0);
      list.layout(0, 0, 480, 800);
      Button save = activity.findViewById(R.id.button_save_changes);
      // Save starts disabled and becomes enabled only after a row is chosen.
      assertFalse(save.isEnabled());

      list.getChildAt(0).performClick(); // "Current time zone"
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(save.isEnabled());
      save.performClick();
      shadowOf(Looper.getMainLooper()).idle();

      // Saving raises the apply-to-all dialog, an androidx AlertDialog whose positive button is
      // Yes.
      AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();

      ScheduleConfigsProvider configs = activity.getAppStageComponent().getScheduleConfigsProvider();
      // Yes must set both schedule ids to LOCAL, not only the one being shown, and return to the
      // schedule without finishing the activity.
      assertEquals(ScheduleTimeZoneType.LOCAL, configs.scheduleTimeZoneType("schedule-main"));
      assertEquals(ScheduleTimeZoneType.LOCAL, configs.scheduleTimeZoneType("schedule-workshops"));
      assertFalse(activity.isFinishing());
      await(() -> activity.getCurrentFragment() instanceof ScheduleFragment);

      // Saved once the changes settle: what a restarted app reads back.
      Persister afterRestart = new Persister(activity);
      // Saving lands after the dialog's result, so the fresh Persister is polled until the configs
      // key holds a value.
      await(() -> afterRestart.load(StorageKeys.SCHEDULE_CONFIGS) != null);
      // REHYDRATE with a null prior state and the Persister as its payload rebuilds the schedules
      // state from storage alone. A LOCAL zone for the workshops schedule therefore shows the
      // choice was written out, not just held in memory.
      SchedulesState restored = new SchedulesReducer().reduce(null, new Action(SchedulesReducer.REHYDRATE, new Object[]{afterRestart}));
      assertEquals(ScheduleTimeZoneType.LOCAL, SchedulesKt.findConfig(restored, "schedule-workshops").getDisplayTimeZone());
      // The stored user events come back as a Set, which must contain the opened event's id.
      assertTrue(((Set<?>) afterRestart.load(StorageKeys.USER_EVENTS)).contains("expo-2026"));
   }
}
