/*
 * Robolectric test of the Kubi settings screen. Two stands are fed into the KubiCompanion
 * singleton before the screen opens, and turning the switch on lists both of them. After 600 ms of
 * looper time, the stand reported at -40 is connected rather than the one at -70. Reset clears the
 * companion, turns Kubi off and signs out.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;

import android.Manifest;

import com.belrozo.videobox.kubi.KubiCompanion;
import com.belrozo.videobox.kubi.d;

import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** With Kubi on, the stands in range are listed and the nearest one is connected. */
@RunWith(RobolectricTestRunner.class)
public class DialogViewsTest {
   @After
   public void reset() {
      KubiCompanion.getInstance().reset();
      DialogViews.setKubiEnabled(false);
      Screens.signOut();
   }

   @Test
   public void scanListsStandsAndConnectsNearest() {
      Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
      KubiCompanion.getInstance().deviceNearby(new d("Desk stand", -70, "AA:01"));
      KubiCompanion.getInstance().deviceNearby(new d("Room stand", -40, "AA:02"));
      DialogViews f = (DialogViews) Screens.openSetting(Screens.homeOfAnn(), R.string.zm_lbl_kubi).getContentFragment();
      assertEquals("No stand connected", f.statusView.getText().toString());

      f.kubiSwitch.setChecked(true);
      ShadowLooper.idleMainLooper();
      // The rows keep the order in which the stands were reported, not signal order.
      assertEquals(Arrays.asList("Desk stand", "Room stand"), f.rows);

      // The connection happens only after extra looper time, not on the idle that filled the list.
      ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
      assertEquals("AA:02", KubiCompanion.getInstance().getConnectedDevice().c);
      assertEquals("Connected to Room stand", f.statusView.getText().toString());
   }
}
