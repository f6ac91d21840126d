package com.belrozo.videobox;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JoinByURLActivityTest {
   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   private static JoinByURLActivity open(String url) {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinByURLActivity.class);
      intent.setAction(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(url));
      return Robolectric.buildActivity(JoinByURLActivity.class, intent).setup().get();
   }

   /** A link without a meeting number is told in a dialog; its button closes the screen. */
   @Test
   public void badLinkShowsDialog() {
      JoinByURLActivity page = open("https://example.org/about");
      assertFalse(ConfMgr.getInstance().isConfConnected());
      assertTrue(page.errorDialog.isShowing());
      page.errorDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      assertTrue(page.isFinishing());
   }

   /** Issue 75.4, 85.5: a link of the app's own scheme tapped in another app that this version cannot handle closes; the home screen under it says that an update is needed. */
   @Test
   public void appLinkOfNewerVersionAsksForUpdate() {
      app.camera2.FreshStandIns.reset();
      app.camera2.FreshStandIns.signIn("dee@example.org");
      app.camera2.CallActivity launcher = Robolectric.buildActivity(app.camera2.CallActivity.class).setup().get();
      org.robolectric.android.controller.ActivityController<app.camera2.ConfActivity3> home = Robolectric.buildActivity(
            app.camera2.ConfActivity3.class, org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity()).setup().pause();
      // tapped in another app: the manifest's filter takes the link to this screen
      Intent tapped = new Intent(Intent.ACTION_VIEW, Uri.parse("com.brivivel.android.app://newfeature?id=7")).addCategory(Intent.CATEGORY_BROWSABLE);
      android.content.pm.ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(tapped, 0);
      assertTrue(found != null && JoinByURLActivity.class.getName().equals(found.activityInfo.name) && found.activityInfo.exported);
      JoinByURLActivity page = Robolectric.buildActivity(JoinByURLActivity.class, tapped.setClassName(found.activityInfo.packageName, found.activityInfo.name)).setup().get();
      assertTrue(page.isFinishing());
      assertTrue(page.errorDialog == null);
      home.resume();
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      assertTrue(home.get().getSupportFragmentManager().findFragmentByTag(
            app.chat.input.JoinFailedDialogFragment.class.getName()) instanceof app.chat.input.JoinFailedDialogFragment);
   }
}
