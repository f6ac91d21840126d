package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.IMView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
   @Before
   @After
   public void fresh() {
      FreshStandIns.reset();
   }

   /** Each home tab opens its page. */
   @Test
   public void tabsOpenTheirPages() {
      FreshStandIns.signIn("tia@example.org");
      ConfActivity3 home = Robolectric.buildActivity(ConfActivity3.class).setup().get();
      int[] buttons = {R.id.btnTabMeetings, R.id.btnTabChats, R.id.btnTabPhone, R.id.btnTabContacts, R.id.btnTabSettings};
      String[] tabs = {IMView.TAB_MEETINGS, IMView.TAB_CHATS, IMView.TAB_SIP, IMView.TAB_CONTACTS, IMView.TAB_SETTINGS};
      for (int i = 0; i < buttons.length; i++) {
         View button = home.findViewById(buttons[i]);
         assertTrue(tabs[i], button.isEnabled());
         button.performClick();
         ShadowLooper.idleMainLooper();
         Fragment page = home.getSupportFragmentManager().findFragmentByTag(tabs[i]);
         assertNotNull(tabs[i], page);
         assertEquals(IMView.getFragmentClassName(tabs[i]), page.getClass().getName());
         assertTrue(tabs[i], page.isResumed());
      }
   }
}
