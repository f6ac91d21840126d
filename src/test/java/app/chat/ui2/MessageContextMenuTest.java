/*
 * Opens the chat's file viewer on one file message, long-presses its first page and picks a menu
 * row by action id. It then checks what that action did to the messenger and the viewer. The
 * shared pick helper goes from a launching activity, through the started intent, to a real viewer.
 * There it finds the menu by its fragment tag and selects the matching row. One test checks that
 * my own file message is gone and the viewer finishes. The other registers the file with the
 * content manager and checks that the sticker count grows by one with no toast.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

import app.camera2.ChatImageListActivity;
import app.chat.ui.ReactionMenuDialog2;

/** A long press on a file of the chat's viewer shows its actions; Delete takes my message back and closes the viewer. */
@RunWith(RobolectricTestRunner.class)
public class MessageContextMenuTest {
   /**
    * Kept in a field so the tests can check the viewer's state after pick returns.
    */
   private ChatImageListActivity viewer;

   /** Opens the chat's file viewer on that message, long-presses the page and picks the menu's action. */
   private void pick(ZoomMessage message, int action) {
      // A plain activity launches the viewer, so the started intent can be captured and replayed.
      us.zoom.androidlib.app.ZMActivity chat = Robolectric.buildActivity(us.zoom.androidlib.app.ZMActivity.class).setup().get();
      ChatImageListActivity.start(chat, "ann@chat", message.getMessageXMPPGuid(), 0,
            new ArrayList<>(Collections.singletonList(message.getMessageID())));
      Intent intent = Shadows.shadowOf(chat).getNextStartedActivity();
      viewer = Robolectric.buildActivity(ChatImageListActivity.class, intent).setup().get();
      ShadowLooper.idleMainLooper();

      // Page 0 is the only page, since the viewer was given a single message id.
      FileTransferHelper page = (FileTransferHelper) viewer.fragments.get(0);
      page.getView().performLongClick();
      ShadowLooper.idleMainLooper();
      // The menu is found by the tag the viewer shows it under.
      ReactionMenuDialog2 menu = (ReactionMenuDialog2) viewer.getSupportFragmentManager().findFragmentByTag("BaseReactionContextMenuDialog");
      int row = -1;
      for (int i = 0; i < menu.adapter.getItemCount(); i++) {
         // Rows are matched by action id rather than position, so the order of the menu rows does
         // not matter here.
         if (((ChatsFragment2.MessageActionItem) menu.adapter.getItem(i)).getAction() == action) {
            row = i;
         }
      }
      menu.onItemClick(null, row);
      ShadowLooper.idleMainLooper();
   }

   @Test
   public void deleteFromViewerMenuRevokesMyMessage() {
      ZoomMessenger messenger = ChatUiFixture.signIn("Ann");
      // The sender is me@chat in Ann's session, which makes this my own message.
      ZoomMessage mine = messenger.receiveFileMessage("ann@chat", "me@chat", 1, new String[] {"pic.png", "", "1"});
      pick(mine, 1);

      // Looking the id up in Ann's session gives null once the message has been taken back.
      assertNull(messenger.getSessionById("ann@chat").getMessageById(mine.getMessageID()));
      assertTrue(viewer.isFinishing());
   }

   /** "Save as sticker" on a picture on the device makes it a sticker, with no failure told. */
   @Test
   public void saveAsStickerMakesASticker() throws java.io.IOException {
      ZoomMessenger messenger = ChatUiFixture.signIn("Ann");
      // A real temporary file gives the message a local path that exists on disk.
      java.io.File pic = java.io.File.createTempFile("pic", ".png");
      ZoomMessage theirs = messenger.receiveFileMessage("ann@chat", "ann@chat", 1, new String[] {"pic.png", pic.getPath(), "1"});
      // The file is also registered with the content manager under the message's guid.
      com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomFileContentMgr().addFile(
            new com.belrozo.videobox.ptapp.mm.ZoomFile("w9", "pic.png", 10, 0), theirs.getMessageXMPPGuid(), 0);
      com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr stickers = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomPrivateStickerMgr();
      // Counting first keeps the assert true whatever stickers already exist.
      int before = stickers.getStickers().getStickersCount();
      pick(theirs, 6);

      assertEquals(before + 1, stickers.getStickers().getStickersCount());
      assertNull(org.robolectric.shadows.ShadowToast.getLatestToast());
   }
}
