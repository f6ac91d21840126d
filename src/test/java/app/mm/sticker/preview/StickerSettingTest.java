/*
 * Signs in a chat user, makes a private sticker, and opens the chat input in a SimpleActivity. It
 * switches the emoji panel to its sticker tab and taps the grid's first cell. It then builds the
 * activity that cell started from the captured intent and checks that the settings list includes
 * the sticker made at the start.
 */
package app.mm.sticker.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.chat.input.ChatInputFragment;
import app.chat.ui2.ChatUiFixture;

/** The sticker panel's settings cell opens the sticker settings, the list of my own stickers. */
@RunWith(RobolectricTestRunner.class)
public class StickerSettingTest {
   @Test
   public void settingsCellOpensMyStickers() {
      ChatUiFixture.signIn("Ann");
      // The sticker is made before the chat opens, so the settings list built later can contain
      // it.
      PTApp.getInstance().getZoomPrivateStickerMgr().makePrivateSticker("stk1");
      SimpleActivity chat = ChatUiFixture.open(ChatInputFragment.class, ChatInputFragment.buildArgs("ann@chat", null));
      ChatInputFragment f = (ChatInputFragment) chat.getSupportFragmentManager().getFragments().get(0);
      // The emoji button opens the input panel; its sticker tab is tapped next to fill
      // stickerList.
      f.getView().findViewById(R.id.btnEmoji).performClick();
      f.stickerInputView.stickerTab.performClick();
      StickerListAdapter adapter = f.stickerInputView.stickerList.adapter;
      // The holder is created and bound by hand at position 0, so the tap does not need a
      // measured, laid-out grid.
      StickerListAdapter.StickerAdapterHolder holder = adapter.onCreateViewHolder(f.stickerInputView.stickerList, 0);
      adapter.onBindViewHolder(holder, 0); // the grid starts with the settings cell
      holder.imageView.performClick();

      // SimpleActivity hosts whichever fragment class its EXTRA_FRAGMENT_CLASS extra names, so the
      // settings screen is built from this captured intent.
      Intent started = Shadows.shadowOf(chat).getNextStartedActivity();
      assertEquals(StickerSettingFragment.class.getName(), started.getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));
      SimpleActivity settings = Robolectric.buildActivity(SimpleActivity.class, started).setup().get();
      StickerSettingFragment screen = (StickerSettingFragment) settings.getSupportFragmentManager().getFragments().get(0);
      android.widget.ListAdapter list = screen.listView.getAdapter();
      java.util.List<Object> items = new java.util.ArrayList<>();
      // ListAdapter exposes its rows only through getCount and getItem, so they are copied into a
      // list for the contains check.
      for (int i = 0; i < list.getCount(); i++) {
         items.add(list.getItem(i));
      }
      assertTrue(items.contains("stk1")); // other tests' stickers stay in the engine stand-in
   }
}
