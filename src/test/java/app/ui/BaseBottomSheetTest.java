package app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.domains.v3.DomainsFragment;
import us.zoom.androidlib.app.ZMActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseBottomSheetTest {
   /** UT-02: a sheet shows once under its tag (a second show is skipped) and closes by tag; an unknown tag closes nothing. */
   @Test
   public void showOnceAndDismissByTag() {
      ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
      DomainsFragment.show(host.getSupportFragmentManager(), false);
      DomainsFragment.show(host.getSupportFragmentManager(), false);
      assertNotNull(host.getSupportFragmentManager().findFragmentByTag("ZoomDomainsFragment"));
      assertTrue(host.getSupportFragmentManager().getFragments().size() == 1);
      assertFalse(BaseBottomSheet.dismiss(host.getSupportFragmentManager(), "other"));
      assertTrue(BaseBottomSheet.dismiss(host.getSupportFragmentManager(), "ZoomDomainsFragment"));
      ShadowLooper.idleMainLooper();
      assertNull(host.getSupportFragmentManager().findFragmentByTag("ZoomDomainsFragment"));
   }
}
