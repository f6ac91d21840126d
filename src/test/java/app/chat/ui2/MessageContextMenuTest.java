package app.chat.ui2;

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

/** CU-37: a long press on a file of the chat's viewer shows its actions; Delete takes my message back and closes the viewer. */
@RunWith(RobolectricTestRunner.class)
public class MessageContextMenuTest {
   @Test
   public void deleteFromViewerMenuRevokesMyMessage() {
      ZoomMessenger messenger = ChatUiFixture.signIn("Ann");
      ZoomMessage mine = messenger.receiveFileMessage("ann@chat", "me@chat", 1, new String[] {"pic.png", "", "1"});

      us.zoom.androidlib.app.ZMActivity chat = Robolectric.buildActivity(us.zoom.androidlib.app.ZMActivity.class).setup().get();
      ChatImageListActivity.start(chat, "ann@chat", mine.getMessageXMPPGuid(), 0,
            new ArrayList<>(Collections.singletonList(mine.getMessageID())));
      Intent intent = Shadows.shadowOf(chat).getNextStartedActivity();
      ChatImageListActivity viewer = Robolectric.buildActivity(ChatImageListActivity.class, intent).setup().get();
      ShadowLooper.idleMainLooper();

      FileTransferHelper page = (FileTransferHelper) viewer.fragments.get(0);
      page.getView().performLongClick();
      ShadowLooper.idleMainLooper();
      ReactionMenuDialog2 menu = (ReactionMenuDialog2) viewer.getSupportFragmentManager().findFragmentByTag("BaseReactionContextMenuDialog");
      int delete = -1;
      for (int i = 0; i < menu.adapter.getItemCount(); i++) {
         if (((ChatsFragment2.MessageActionItem) menu.adapter.getItem(i)).getAction() == 1) {
            delete = i;
         }
      }
      menu.onItemClick(null, delete);

      assertNull(messenger.getSessionById("ann@chat").getMessageById(mine.getMessageID()));
      assertTrue(viewer.isFinishing());
   }
}
