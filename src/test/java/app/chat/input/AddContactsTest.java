package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belrozo.videobox.SimpleActivity;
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
import app.tools.Views;

/** CI-04 / CI-54: with no contact yet the Chats tab offers "Add contacts"; by e-mail sends the request (not to oneself). */
@RunWith(RobolectricTestRunner.class)
public class AddContactsTest {
   @After
   public void reset() {
      Screens.signOut();
   }

   @Test
   public void addContactByEmailFromTheChatsTabSendsTheRequest() {
      Screens.signInAnn();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      PreferenceUtil.saveBooleanValue(PreferenceUtil.getPreferenceName("fte_chats_list_fte"), true);
      ConfActivity3 home = Robolectric.buildActivity(ConfActivity3.class).setup().get();
      ChatsListContext chats = Screens.tab(home, IMView.TAB_CHATS, ChatsListContext.class);

      chats.inflatedView.findViewById(R.id.btn_add_contacts).performClick();
      android.app.Dialog chooser = ShadowDialog.getLatestDialog();
      ListView options = Views.findList(chooser.getWindow().getDecorView());
      assertEquals(2, options.getAdapter().getCount());
      options.performItemClick(null, 0, 0);
      ShadowLooper.idleMainLooper();
      Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      AddBuddySearchFragment f = (AddBuddySearchFragment) activity.getSupportFragmentManager().getFragments().get(0);

      // nothing typed yet: the idle state (no "sent" panel, no spinner); one's own address is refused
      assertEquals(View.GONE, f.sentPanel.getVisibility());
      assertEquals(View.GONE, f.progressBar.getVisibility());
      f.emailInput.setText("ann@example.org");
      f.actionPanel.performClick();
      assertEquals(home.getString(R.string.zm_mm_lbl_can_not_add_self_48295), f.errorText.getText().toString());
      f.emailInput.setText("Cy@Example.org");
      f.actionPanel.performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(AddBuddySearchFragment.SEARCH_IDLE + 2, f.state);
      assertEquals(View.VISIBLE, f.sentPanel.getVisibility());
      assertTrue(messenger.getBuddyWithJID(messenger.getBuddyJIDsForEmail("cy@example.org").get(0)).isPending());
   }
}
