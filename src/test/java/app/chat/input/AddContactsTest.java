package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.view.IMView;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.camera2.ConfActivity3;

/** CI-04 / CI-54: with no contact yet the Chats tab offers "Add contacts"; by e-mail sends the request. */
@RunWith(RobolectricTestRunner.class)
public class AddContactsTest {
   @After
   public void reset() {
      AccountServer.reset();
      ZoomMessenger.reset();
   }

   @Test
   public void addContactByEmailFromTheChatsTabSendsTheRequest() {
      AccountServer.reset();
      ZoomMessenger.reset();
      AccountServer.getInstance().signUp("ann@example.org", "secret123");
      AccountServer.getInstance().signIn("ann@example.org", "secret123");
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("ann@chat", "Ann", "ann@example.org");
      PreferenceUtil.saveBooleanValue(PreferenceUtil.getPreferenceName("fte_chats_list_fte"), true);
      ConfActivity3 home = Robolectric.buildActivity(ConfActivity3.class).setup().get();
      assertTrue(home.imView.setSelectedTab(IMView.TAB_CHATS));
      ShadowLooper.idleMainLooper();
      ChatsListContext chats = (ChatsListContext) home.imView.getCurrentFragment();

      chats.inflatedView.findViewById(R.id.btn_add_contacts).performClick();
      android.app.Dialog chooser = ShadowDialog.getLatestDialog();
      ListView options = findList(chooser.getWindow().getDecorView());
      assertEquals(2, options.getAdapter().getCount());
      options.performItemClick(null, 0, 0);
      ShadowLooper.idleMainLooper();
      Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      AddBuddySearchFragment f = (AddBuddySearchFragment) activity.getSupportFragmentManager().getFragments().get(0);

      f.emailInput.setText("Cy@Example.org");
      f.actionPanel.performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(AddBuddySearchFragment.SEARCH_IDLE + 2, f.state);
      assertEquals(View.VISIBLE, f.sentPanel.getVisibility());
      assertTrue(messenger.getBuddyWithJID(messenger.getBuddyJIDsForEmail("cy@example.org").get(0)).isPending());
   }

   private static ListView findList(View v) {
      if (v instanceof ListView) {
         return (ListView) v;
      }
      if (v instanceof android.view.ViewGroup) {
         android.view.ViewGroup g = (android.view.ViewGroup) v;
         for (int i = 0; i < g.getChildCount(); i++) {
            ListView found = findList(g.getChildAt(i));
            if (found != null) {
               return found;
            }
         }
      }
      return null;
   }
}
