/*
 * Robolectric tests of work the home screen does by itself. While a tab's page is switching,
 * touches on the tabs are swallowed. A chat sign-in event that arrives while the screen is paused
 * is deferred until resume. The flag for returning to a meeting sends the screen back to the
 * running meeting. The contact picker redirects to sign-in when no one is signed in. Each test
 * resets the shared singletons and clears the return-to-meeting flag before and after it runs.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartGroupCall;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.view.IMView;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The home screen's own tasks: tabs blocked during a page switch, page rebuilt on chat sign-in, back to the meeting, sign-in check of the contact picker. */
@RunWith(RobolectricTestRunner.class)
public class HomeTasksTest {
   @Before
   @After
   public void fresh() {
      FreshStandIns.reset();
      // The return-to-meeting flag lives on the PTApp singleton and is cleared here separately
      // from the reset, so one test's value cannot carry into the next.
      PTApp.getInstance().setNeedToReturnToMeetingOnResume(false);
   }

   private static void signIn() {
      FreshStandIns.signIn("tia@example.org");
   }

   /**
    * Sends only an ACTION_DOWN at (1, 1) and reports whether the view consumed it; the event is
    * recycled after dispatch.
    */
   private static boolean touch(View view) {
      long now = SystemClock.uptimeMillis();
      MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
      boolean consumed = view.dispatchTouchEvent(down);
      down.recycle();
      return consumed;
   }

   @Test
   public void tabsTakeNoTouchWhileThePageSwitches() {
      signIn();
      ConfActivity3 home = Robolectric.buildActivity(ConfActivity3.class).setup().get();
      ShadowLooper.idleMainLooper();
      View chats = home.findViewById(R.id.btnTabChats);
      chats.performClick();
      assertTrue(home.imView.isTouchBlocked());
      // The down on the contacts tab is consumed, yet the current tab stays chats, so the blocked
      // touch is swallowed rather than acted on.
      assertTrue(touch(home.findViewById(R.id.btnTabContacts)));
      assertEquals(IMView.TAB_CHATS, home.imView.currentTab);
      // Draining the looper runs the posted end of the switch, which lifts the block.
      ShadowLooper.idleMainLooper();
      assertFalse(home.imView.isTouchBlocked());
   }

   @Test
   public void chatSignInRebuildsThePageWhenBack() {
      signIn();
      ActivityController<ConfActivity3> controller = Robolectric.buildActivity(ConfActivity3.class).setup();
      ConfActivity3 home = controller.get();
      ShadowLooper.idleMainLooper();
      Fragment page = home.imView.getCurrentFragment();
      View before = page.getView();
      // While paused, the sign-in event must leave the page's existing view in place; the rebuild
      // waits.
      controller.pause();
      PTUI.getInstance().dispatchPTAppEvent(PTUI.EVENT_IM_LOGIN, 0);
      ShadowLooper.idleMainLooper();
      assertTrue(page.getView() == before);
      // On resume the deferred rebuild runs, gives the page a new view and clears pendingTask.
      controller.resume();
      ShadowLooper.idleMainLooper();
      assertNotSame(before, page.getView());
      assertTrue(home.pendingTask == null);
   }

   @Test
   public void signedInAgainDuringAMeetingGoesBackToIt() {
      Application app = RuntimeEnvironment.getApplication();
      AppContext2.initialize(app, false, 0).start();
      signIn();
      new ZMStartGroupCall("Demo", 4, null).startConfrence(app);
      // Clearing the meeting start's intent makes the next intent read the one the home screen
      // itself starts.
      Shadows.shadowOf(app).clearNextStartedActivities();
      PTApp.getInstance().setNeedToReturnToMeetingOnResume(true);
      ConfActivity3 home = Robolectric.buildActivity(ConfActivity3.class).setup().get();
      ShadowLooper.idleMainLooper();
      Intent back = Shadows.shadowOf(home).getNextStartedActivity();
      assertEquals(IntegrationActivity.class.getName(), back.getComponent().getClassName());
      assertEquals(IntegrationActivity.a_4, back.getAction());
      // Once the screen has acted on the flag, it clears the flag.
      assertFalse(PTApp.getInstance().isNeedToReturnToMeetingOnResume());
   }

   @Test
   public void contactPickerSignedOutOpensSignIn() {
      ContactPicker2 picker = Robolectric.buildActivity(ContactPicker2.class).setup().get();
      ShadowLooper.idleMainLooper();
      // The sign-in intent is read from the application's shadow, not from the picker's.
      Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
   }
}
