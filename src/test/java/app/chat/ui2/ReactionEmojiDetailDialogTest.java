/*
 * Gives a message item three reaction counts, one of them zero, and opens the detail sheet with 🎉
 * chosen. The sheet gets its activity, its item and the chosen emoji through fields set before
 * show(). The emoji goes in the field named sessionId. The asserts check the tab count, the chosen
 * tab's title and position, and the names listed on that emoji's page.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The reactions' detail sheet: a tab per emoji given (none for a count of 0), opened on the chosen one, whose page lists who gave it. */
@RunWith(RobolectricTestRunner.class)
public class ReactionEmojiDetailDialogTest {

   @Test
   public void tabsPerReactionAndWhoGaveIt() {
      ZoomMessenger messenger = ChatUiFixture.signIn("Ann", "Bob");
      ZoomMessage m = messenger.getSessionById("ann@chat").sendTextMessage("ship it");
      // The message's own reactions give 🎉 two givers, Ann and Bob, the names its page should
      // list.
      m.addReaction("👍", "ann@chat");
      m.addReaction("🎉", "ann@chat");
      m.addReaction("🎉", "bob@chat");

      AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
      MessageItem item = MessageItem.create(m, "ann@chat", messenger, false, true, activity, null, null);
      // The counts on the item are set by hand. With 😮 at 0 getting no tab, two tabs remain and 🎉
      // is at index 1.
      item.reactions.put("👍", 1);
      item.reactions.put("😮", 0);
      item.reactions.put("🎉", 2);

      ReactionEmojiDetailDialog sheet = new ReactionEmojiDetailDialog();
      sheet.context = activity;
      sheet.session = item;
      sheet.sessionId = "🎉";
      sheet.show(activity.getSupportFragmentManager(), "reactions");
      ShadowLooper.idleMainLooper();

      assertEquals(2, sheet.tablayout.getTabCount());
      // A tab title is the emoji, a space, then its count.
      assertEquals("🎉 2", sheet.mAdapter.getPageTitle(1).toString());
      // The pager opens on the chosen emoji's tab.
      assertEquals(1, sheet.viewPager.getCurrentItem());
      ReactionUsersFragment page = null;
      // Pages are child fragments of the sheet. The one for 🎉 is found by its arg_emoji argument.
      for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
         if ("🎉".equals(f.getArguments().getString("arg_emoji"))) {
            page = (ReactionUsersFragment) f;
         }
      }
      assertEquals("[Ann, Bob]", page.names.toString());
   }
}
