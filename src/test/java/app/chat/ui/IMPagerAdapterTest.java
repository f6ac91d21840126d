/*
 * Builds IMPagerAdapter on an activity's fragment manager and checks its four items by type.
 * Position 3 and the value 4 passed to getFragmentByPosition must give the same fragment, with
 * noTitleBar set, and lookups out of range return null. It then sets the adapter on a ViewPager
 * and checks that pages are added as they are shown.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import app.camera2.AppContext2;
import app.chat.input.AddrBookFragment;
import app.chat.input.ChatsListContext;
import app.chat.input.HomeFragment;
import app.chat.input.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.androidlib.app.ZMActivity;

/** The home pager lists the chats, Home, contacts and Settings tabs and shows them in a pager. */
@RunWith(RobolectricTestRunner.class)
public class IMPagerAdapterTest {
   @Test
   public void tabsInPagerOrder() {
      AppContext2.initialize(RuntimeEnvironment.getApplication(), false, 0);
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      IMPagerAdapter adapter = new IMPagerAdapter(activity.getSupportFragmentManager());

      assertEquals(4, adapter.getCount());
      assertTrue(adapter.getItem(0) instanceof ChatsListContext);
      assertTrue(adapter.getItem(1) instanceof HomeFragment);
      assertTrue(adapter.getItem(2) instanceof AddrBookFragment);
      // getItem takes the page index, while getFragmentByPosition uses other numbers: 4 gives the
      // fourth item and 2 gives nothing.
      assertSame(adapter.getItem(3), adapter.getFragmentByPosition(4));
      assertTrue(adapter.getItem(3).requireArguments().getBoolean("noTitleBar"));
      // Index 4 is past the four items, so the result is null rather than an exception.
      assertNull(adapter.getItem(4));
      assertNull(adapter.getFragmentByPosition(2));

      ViewPager pager = new ViewPager(activity);
      // The pager needs an id so the fragment manager has a container for the page fragments.
      pager.setId(android.R.id.list);
      activity.setContentView(pager);
      pager.setAdapter(adapter);
      ShadowLooper.idleMainLooper();
      assertTrue(adapter.getItem(0).isAdded());
      pager.setCurrentItem(3);
      // Moving to page 3 and idling adds the Settings fragment.
      ShadowLooper.idleMainLooper();
      assertTrue(adapter.getItem(3) instanceof SettingsFragment);
      assertTrue(adapter.getItem(3).isAdded());
   }
}
