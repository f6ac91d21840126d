/*
 * Robolectric test of StarredActivity. Two contacts are added, and only Kim is starred through the
 * messenger. The ContactSortList in the activity's fragment container must hold only Kim's thread,
 * and the back button must finish the activity.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.input.ContactSortList;

@RunWith(RobolectricTestRunner.class)
public class StarredActivityTest {
   @Before
   @After
   public void fresh() {
      FreshStandIns.reset();
   }

   /** The starred screen lists the starred contacts; its back button closes it. */
   @Test
   public void listsStarredContactsAndCloses() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.addContact("kim@xmpp", "Kim", "kim@example.org");
      messenger.addContact("lou@xmpp", "Lou", "lou@example.org");
      // Lou stays unstarred, so a list of size 1 shows that only starred contacts are listed.
      messenger.starSessionSetStar("kim@xmpp", true);

      StarredActivity starred = Robolectric.buildActivity(StarredActivity.class).setup().get();
      // The list is looked up by its container ID rather than by a tag.
      ContactSortList list = (ContactSortList) starred.getSupportFragmentManager()
            .findFragmentById(com.brivivel.zoom.R.id.zm_starred_fragment_container);
      assertEquals(1, list.threads.size());
      assertEquals("kim@xmpp", list.threads.get(0).threadId);

      // performClick runs the back button's listener directly, and finishing is checked through
      // isFinishing.
      starred.backButton.performClick();
      assertTrue(starred.isFinishing());
   }
}
