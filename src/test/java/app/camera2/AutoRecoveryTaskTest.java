package app.camera2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import com.belrozo.videobox.ptapp.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import us.zoom.androidlib.app.ZMActivity;

/** A process started with no screen gets its home or sign-in screen back from the Application's recovery task. */
@RunWith(RobolectricTestRunner.class)
public class AutoRecoveryTaskTest {
   @Before
   public void noScreenYet() {
      AccountServer.reset();
      // no screen of an earlier test stays in front
      Robolectric.buildActivity(ZMActivity.class).setup().destroy();
      while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
      }
      ZMActivity.setHasActivityCreated(false);
      ZmPushService.startTime = 0L;
   }

   @After
   public void fresh() {
      AccountServer.reset();
      ZmPushService.startTime = 0L;
   }

   private static String startedAfterFiveSeconds() {
      Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
      Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      return started == null ? null : started.getComponent().getClassName();
   }

   @Test
   public void signedInUserGetsHome() {
      FreshStandIns.signIn("rae@example.org");
      assertEquals(ConfActivity3.class.getName(), startedAfterFiveSeconds());
   }

   /** A push message started the process a second later: no screen is brought up for it. */
   @Test
   public void startForAPushMessageOpensNoScreen() {
      FreshStandIns.signIn("rae@example.org");
      Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      Robolectric.setupService(ZmPushService.class);
      assertEquals(null, startedAfterFiveSeconds());
   }

   @Test
   public void nobodySignedInWithEngineUpGetsSignIn() {
      AppContext2.getInstance().start();
      assertEquals(LoginActivity.class.getName(), startedAfterFiveSeconds());
   }
}
