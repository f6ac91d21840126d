package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.chat.ui2.ChatUiFixture;

/** CU-21: the add-contact sheet shows the name and address; Send asks the address as a contact and closes. */
@RunWith(RobolectricTestRunner.class)
public class AddContactSheetTest {
   @After
   public void fresh() {
      ZoomMessenger.reset();
   }

   @Test
   public void sendAddsThePendingContact() {
      ZoomMessenger messenger = ChatUiFixture.signIn();
      FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      FragmentManager fm = activity.getSupportFragmentManager();

      AddContactSheet.showAddContactSheet(fm, "Ann", "ann@example.com");
      AddContactSheet sheet = (AddContactSheet) fm.findFragmentByTag("IMAddToZoomContactBottomSheet");
      assertNotNull(sheet);
      assertEquals("ann@example.com", ((TextView) sheet.getView().findViewById(R.id.textContactEmail)).getText().toString());

      sheet.getView().findViewById(R.id.btnSend).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(messenger.getBuddyWithJID("ann@example.com").isPending());
      assertNull(fm.findFragmentByTag("IMAddToZoomContactBottomSheet"));
   }
}
