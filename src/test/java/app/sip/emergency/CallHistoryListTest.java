package app.sip.emergency;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.view.sip.PhonePBXHistoryListView;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SF-16: the call history page lists the call log through CallHistoryAdapter2; rows are hidden or removed. */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryListTest {
   private final ISIPCallAPI api = ISIPCallAPI.getInstance();

   @After
   public void reset() {
      api.reset();
   }

   @Test
   public void historyRowsAreShownHiddenAndRemoved() {
      String answered = api.callPeer("+15550123", "Bob");
      api.remoteAnswer(answered);
      api.hangupCall(answered);
      String missed = api.raiseIncomingCall("+15550100", "Ann", false);
      api.hangupCall(missed);

      FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      PbxCallLogFragment page = new PbxCallLogFragment();
      host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
      PhonePBXHistoryListView list = page.listView;
      assertEquals(2, list.o.getCount());

      View missedRow = list.o.getView(indexOf(list, "Ann"), null, new FrameLayout(host));
      assertEquals("Ann", ((TextView) missedRow.findViewById(R.id.txtBuddyName)).getText().toString());
      assertEquals("Missed", ((TextView) missedRow.findViewById(R.id.txtSlaInfo)).getText().toString());

      new HideCallHistoryTask(list, list.o.getItem(indexOf(list, "Ann"))).onConfirm();
      assertEquals(1, list.o.getCount());
      assertEquals(2, api.getCallLog().size());

      new RemoveCallHistoryTask(list, list.o.getItem(indexOf(list, "Bob"))).onConfirm();
      assertEquals(0, list.o.getCount());
      assertEquals(1, api.getCallLog().size());
   }

   private static int indexOf(PhonePBXHistoryListView list, String name) {
      for (int i = 0; i < list.o.getCount(); i++) {
         if (name.equals(list.o.getItem(i).getName())) {
            return i;
         }
      }
      return -1;
   }
}
