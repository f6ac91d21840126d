package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.androidlib.widget.ZMAlertDialog;

/** CI-59: a snooze choice sets the end time that many minutes ahead and the screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
   @After
   public void reset() {
      ZoomMessenger.reset();
   }

   @Test
   public void snoozeForTwoHours() {
      ZoomMessenger.reset();
      Intent intent = SimpleActivity.buildIntent(Robolectric.buildActivity(Activity.class).get(), NotificationHelper.class.getName(), null);
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      NotificationHelper f = (NotificationHelper) activity.getSupportFragmentManager().getFragments().get(0);
      f.snoozeView.performClick();
      ZMAlertDialog dialog = (ZMAlertDialog) f.activeDialog;
      ListView list = findList(dialog.getWindow().getDecorView());
      long before = CmmTime.getMMNow();
      list.performItemClick(null, 2, 0);
      ShadowLooper.idleMainLooper();
      long end = PTApp.getInstance().getNotificationSettingMgr().getSnoozeEndTime();
      assertTrue(end >= before + 120 * 60_000L && end <= CmmTime.getMMNow() + 120 * 60_000L);
      assertNull(f.activeDialog);
      assertTrue(f.snoozeView.getText().toString().startsWith("Snoozed until"));
   }

   private static ListView findList(android.view.View v) {
      if (v instanceof ListView) {
         return (ListView) v;
      }
      if (v instanceof android.view.ViewGroup) {
         android.view.ViewGroup g = (android.view.ViewGroup) v;
         for (int i = 0; i < g.getChildCount(); i++) {
            ListView found = findList(g.getChildAt(i));
            if (found != null) {
               return found;
            }
         }
      }
      return null;
   }
}
