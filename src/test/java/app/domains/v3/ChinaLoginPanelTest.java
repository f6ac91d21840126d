/*
 * Runs LoginActivity under a Simplified Chinese locale and checks that its root becomes a
 * ZmChinaLoginPanel whose two pages and two tabs stay in step in both directions.
 */
package app.domains.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.login.view.ZmChinaLoginPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.camera2.LoginActivity;

/**
 * The zh-rCN resource qualifier sets the locale under which rootView is expected to be the China
 * panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ChinaLoginPanelTest {
   /** In China the sign-in screen is two tabs over pages (account form, text message); swipes and tabs follow each other. */
   @Test
   public void tabsAndPagesFollowEachOther() {
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
      assertTrue(login.rootView instanceof ZmChinaLoginPanel);
      ZmChinaLoginPanel panel = (ZmChinaLoginPanel) login.rootView;
      // Drains posted main-thread work so the adapter's fragments have views before page 0 is
      // read.
      ShadowLooper.idleMainLooper();
      assertSame(login.loginView, ((ProfileTabFragment) panel.adapter.getItem(0)).getView());

      // Moving a to item 1 must be mirrored by b, and moving b back to tab 0 must be mirrored by
      // a; the looper is idled after each change so the syncing work has run.
      panel.a.setCurrentItem(1);
      ShadowLooper.idleMainLooper();
      assertEquals(1, panel.b.getCurrentTab());
      assertTrue(panel.adapter.fragments.get(1) instanceof SettingsTabFragment);

      panel.b.setCurrentTab(0);
      ShadowLooper.idleMainLooper();
      assertEquals(0, panel.a.getCurrentItem());
   }
}
