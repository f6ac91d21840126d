/*
 * Adds a chat fragment for Ann's session to an activity. The helper then shows a banner for a sent
 * message inside the activity's content view. The banner text is checked with its empty and
 * whitespace-only lines removed. The banner's action button opens a menu dialog, found by
 * searching the activity's fragments. The menu is expected to hold three rows, with unpin at
 * position 1.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.chat.input.MMThreadsFragment;
import app.chat.ui.ReactionMenuDialog;

import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The pinned-message banner: the text without blank lines; its menu offers hide, unpin and history in a chat where I may unpin. */
@RunWith(RobolectricTestRunner.class)
public class PinMessageHelperTest {

   @Test
   public void bannerShowsTheMessageAndItsMenu() {
      ZoomMessenger messenger = ChatUiFixture.signIn("Ann");
      // An empty line and a line of two spaces lie between "agenda" and "item one"; both are
      // dropped in the banner.
      ZoomMessage m = messenger.getSessionById("ann@chat").sendTextMessage("agenda\n\n  \nitem one");

      AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
      MMThreadsFragment chat = new MMThreadsFragment();
      chat.setArguments(MMThreadsFragment.buildArgs("ann@chat", null));
      // commitNow adds the chat at once, so it is attached before the helper is pointed at it.
      activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();

      PinMessageHelper helper = new PinMessageHelper(activity);
      helper.pinTarget = chat;
      MessageItem item = MessageItem.create(m, "ann@chat", messenger, false, true, activity, null, null);
      // The banner goes into the content frame, the same container that holds the chat fragment.
      ChatSnackbar bar = helper.showMessage((FrameLayout) activity.findViewById(android.R.id.content), item);
      TextView text = bar.getView().findViewById(R.id.snackbar_message);
      assertEquals("agenda\nitem one", text.getText().toString());
      assertTrue(bar.accessibilityExtended);

      bar.getView().findViewById(R.id.snackbar_action_btn).performClick();
      // Idling lets the dialog's transaction finish, so it appears in the fragment list.
      ShadowLooper.idleMainLooper();
      ReactionMenuDialog menu = null;
      // The loop keeps the last ReactionMenuDialog it finds; one is expected.
      for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
         if (f instanceof ReactionMenuDialog) {
            menu = (ReactionMenuDialog) f;
         }
      }
      assertEquals(3, menu.adapter.getItemCount());
      assertEquals(activity.getString(R.string.zm_lbl_unpin_thread_196619), ((app.ui.quicksearch.MenuItem2) menu.adapter.getItem(1)).getLabel());
   }
}
