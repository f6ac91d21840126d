package app.sip.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.sip.server.ISIPCallAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import androidx.fragment.app.FragmentActivity;

import app.files.ui.SmsComposeFragment;
import app.im.util.SipMessageManager;

/** SF-20: the phone tab's SMS page lists a session and a tap opens its conversation. */
@RunWith(RobolectricTestRunner.class)
public class PbxSmsFragmentTest {
   @After
   public void reset() {
      ISIPCallAPI.getInstance().reset();
      SipMessageManager.getMessageDataApi().reset();
   }

   @Test
   public void smsPageListsSessionAndTapOpensConversation() {
      SipMessageManager.getMessageDataApi().reset();
      FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      SipIncomeController page = new SipIncomeController();
      host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
      page.contentView.findViewById(com.brivivel.zoom.R.id.btnPbxTabs).performClick();
      Intent next = Shadows.shadowOf(host).getNextStartedActivity();
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, next).setup().get();
      SharedLineFragment tabs = (SharedLineFragment) activity.getSupportFragmentManager().findFragmentByTag("content");
      assertTrue(tabs.selectPage(4));
      ShadowLooper.idleMainLooper();
      PbxSmsFragment sms = (PbxSmsFragment) tabs.pagerAdapter.getItem(tabs.viewPager.getCurrentItem());

      SipMessageManager.getMessageApi().receiveMessage("4155550111", "hi");
      ShadowLooper.idleMainLooper();
      assertEquals(1, sms.sessionList.getCount());

      sms.onItemClick(null, 0);
      Intent open = Shadows.shadowOf(activity).getNextStartedActivity();
      assertEquals(SimpleActivity.class.getName(), open.getComponent().getClassName());
      assertTrue(open.getExtras().toString().contains(SmsComposeFragment.class.getName()));
   }
}
