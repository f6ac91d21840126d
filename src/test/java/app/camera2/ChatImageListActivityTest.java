/*
 * Tests ChatImageListActivity when it is opened from intents produced by other screens: by
 * ChatImageListActivity.start from a plain ZMActivity, and by a tap in the pin-history list of
 * ItemFragment. Each test resets the shared ZoomMessenger, signs in, adds a contact and creates
 * messages whose ids go into the intent. The activity is then built from the captured intent, and
 * the main looper is idled before its fragments and pager are checked.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.chat.input.ItemFragment;
import app.chat.ui2.FileTransferHelper;

import com.belrozo.videobox.SimpleActivity;

@RunWith(RobolectricTestRunner.class)
public class ChatImageListActivityTest {
   /** A chat's images and files as pages, opened at the file asked for; a file not on the device offers its download. */
   @Test
   public void pagesOfImagesOpenAtFile() throws Exception {
      // The messenger is reached through PTApp and shared across tests, so it is reset before any
      // sign-in.
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.com");
      messenger.addContact("ann@chat", "Ann", "ann@example.com");
      // A real PNG in the cache dir gives an existing local path. Each file array passes a name
      // and a path, and an empty path marks a file not on the device.
      File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
      try (FileOutputStream out = new FileOutputStream(png)) {
         Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      String path = png.getAbsolutePath();
      ZoomMessage image = messenger.receiveFileMessage("ann@chat", "ann@chat", 1, new String[] {"pic.png", path, "1"});
      ZoomMessage text = messenger.getSessionById("ann@chat").sendTextMessage("look");
      // The album holds two files: a.png pointing at the existing PNG and b.png with an empty
      // path.
      ZoomMessage album = messenger.receiveFileMessage("ann@chat", "ann@chat", 17,
            new String[] {"a.png", path, "1"}, new String[] {"b.png", "", "1"});

      us.zoom.androidlib.app.ZMActivity chat = Robolectric.buildActivity(us.zoom.androidlib.app.ZMActivity.class).setup().get();
      // Three message ids are passed, the text message among them. The image gives page 0 and the
      // album gives pages 1 and 2, while the text gives none, so there are 3 pages. Opening at the
      // album with 1 lands on page 1 + 1 = 2, which is b.png.
      ChatImageListActivity.start(chat, "ann@chat", album.getMessageXMPPGuid(), 1,
            new ArrayList<>(Arrays.asList(image.getMessageID(), text.getMessageID(), album.getMessageID())));
      Intent intent = Shadows.shadowOf(chat).getNextStartedActivity();
      ChatImageListActivity activity = Robolectric.buildActivity(ChatImageListActivity.class, intent).setup().get();
      // Idling lets posted page setup finish before the fragments are read.
      ShadowLooper.idleMainLooper();

      assertEquals(3, activity.fragments.size());
      assertEquals(2, activity.viewPager.getCurrentItem());
      FileTransferHelper first = (FileTransferHelper) activity.fragments.get(1);
      FileTransferHelper second = (FileTransferHelper) activity.fragments.get(2);
      // a.png has its file on disk, so its image shows. b.png has none, so it shows the download
      // button and hides the image.
      assertEquals("a.png", first.nameView.getText().toString());
      assertEquals(View.VISIBLE, first.imageView.getVisibility());
      assertEquals(View.VISIBLE, second.downloadButton.getVisibility());
      assertEquals(View.GONE, second.imageView.getVisibility());
   }

   /** From the chat's pin history: a tap on a pinned file message opens the viewer at that file. */
   @Test
   public void pinnedFileOpensTheViewer() {
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.com");
      messenger.addContact("ann@chat", "Ann", "ann@example.com");
      // A single file message with an empty path. Pinning it makes it the only entry in the pin
      // history.
      ZoomMessage file = messenger.receiveFileMessage("ann@chat", "ann@chat", 5, new String[] {"plan.pdf", "", "4"});
      messenger.pinMessage("ann@chat", file.getMessageID());

      FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      // openPinHistory takes a fragment, so a bare one is attached to `from`, and the history
      // screen is read from that activity's started intents.
      Fragment chat = new Fragment();
      from.getSupportFragmentManager().beginTransaction().add(chat, "chat").commitNow();
      ItemFragment.openPinHistory(chat, "ann@chat");
      SimpleActivity history = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
      ShadowLooper.idleMainLooper();
      ItemFragment list = (ItemFragment) history.getSupportFragmentManager().getFragments().get(0);
      // Index 0 is the only pinned message, and the click starts the viewer from the history
      // screen.
      list.onClickMessage(list.adapter.getMessageAt(0));

      Intent intent = Shadows.shadowOf(history).getNextStartedActivity();
      ChatImageListActivity activity = Robolectric.buildActivity(ChatImageListActivity.class, intent).setup().get();
      ShadowLooper.idleMainLooper();
      // Only the pinned file is paged.
      assertEquals(1, activity.fragments.size());
      assertEquals("plan.pdf", ((FileTransferHelper) activity.fragments.get(0)).nameView.getText().toString());
   }
}
