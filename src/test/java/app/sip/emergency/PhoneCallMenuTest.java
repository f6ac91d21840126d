package app.sip.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.view.sip.PhoneCallsListview;

import app.ui.quicksearch.ItemList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** SF-18: a call's menu on the phone page calls the number back or deletes the call from the history. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCallMenuTest {
   private final ISIPCallAPI api = ISIPCallAPI.getInstance();

   @After
   public void tearDown() {
      api.reset();
   }

   @Test
   public void callMenuCallsBackAndDeletes() {
      api.reset();
      api.hangupCall(api.callPeer("+15550177", null));
      FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      SipIncomeController page = PhonePages.phonePage(host);
      PhoneCallsListview calls = (PhoneCallsListview) page.primaryList.listView;
      calls.getOnItemLongClickListener().onItemLongClick(calls, null, 0, 0);
      assertTrue(ShadowDialog.getLatestDialog().isShowing());

      ItemList<PhoneCallsListview.ContextMenuItem> menu = new ItemList<>(host, false);
      PhoneCallsListview.ContextMenuItem callBack = new PhoneCallsListview.ContextMenuItem(0, "Call back");
      callBack.number = "+15550177";
      PhoneCallsListview.ContextMenuItem delete = new PhoneCallsListview.ContextMenuItem(6, "Delete");
      delete.callKey = page.primaryList.calls.get(0).id;
      menu.addItem(callBack);
      menu.addItem(delete);
      PhoneCallItemClickListener choose = new PhoneCallItemClickListener(calls, menu);

      choose.onClick(null, 0);
      assertEquals(1, api.getCallCount());
      Intent inCall = Shadows.shadowOf(host).getNextStartedActivity();
      assertEquals(AudioHostActivity.class.getName(), inCall.getComponent().getClassName());

      choose.onClick(null, 1);
      assertTrue(api.getCallLog().isEmpty());
      assertTrue(page.primaryList.calls.isEmpty());
   }
}
