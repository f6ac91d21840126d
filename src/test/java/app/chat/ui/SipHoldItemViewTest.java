package app.chat.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.ui.quicksearch.IdentifiableMenuAction;

import com.belrozo.videobox.view.IMAddrBookItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** CU-17: a held call's row shows its peer; its hang-up icon reports the call with action 2, nothing without a listener. */
@RunWith(RobolectricTestRunner.class)
public class SipHoldItemViewTest {
   @Test
   public void hangUpIconReportsTheCall() {
      SipHoldItemView row = new SipHoldItemView(Robolectric.buildActivity(Activity.class).setup().get());
      row.setTxtLabel("Ann");
      row.setPresenceState(null);
      assertEquals(View.GONE, row.presenceView.getVisibility());
      row.setPresenceState(new IMAddrBookItem("ann@chat", "Ann"));
      assertEquals("Ann", row.labelView.getText().toString());

      row.actionView.performClick();
      List<String> results = new ArrayList<>();
      row.listener = (id, code) -> results.add(id + ":" + code);
      row.actionView.performClick();
      assertEquals(0, results.size());
      row.item = new Call("call-1");
      row.actionView.performClick();
      assertEquals("call-1:2", results.get(0));
   }

   private static final class Call implements IdentifiableMenuAction {
      private final String id;

      Call(String id) {
         this.id = id;
      }

      @Override
      public String getId() {
         return id;
      }

      @Override
      public String getLabel() {
         return id;
      }

      @Override
      public String getDescription() {
         return null;
      }

      @Override
      public void performAction(Context context) {
      }

      @Override
      public boolean isSelected() {
         return false;
      }
   }
}
