/*
 * Signs in, opens ChatInputFragment for a chat with Ann, and opens the emoji panel's gif tab. It
 * then drives the preview: the full list of 3, a search on the IME action, a pick, and a clear
 * back to 3. The messenger is reset afterwards so the sign-in does not reach other tests.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.GiphyPreviewView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.input.ChatInputFragment;
import app.chat.ui2.ChatUiFixture;
import com.brivivel.zoom.R;

/** The chat input's emoji button, GIPHY tab: the picker lists all GIFs, searches on the IME action, clears back to all, hands a tapped GIF on; the GIFs are the GIPHY stand-in's (giphy.json) with their previews. */
@RunWith(RobolectricTestRunner.class)
public class GiphyPreviewViewTest {
   @After
   public void fresh() {
      ZoomMessenger.reset();
   }

   @Test
   public void searchesClearsAndPicks() {
      ChatUiFixture.signIn("Ann");
      SimpleActivity chat = ChatUiFixture.open(ChatInputFragment.class, ChatInputFragment.buildArgs("ann@chat", null));
      ChatInputFragment input = (ChatInputFragment) chat.getSupportFragmentManager().getFragments().get(0);
      input.getView().findViewById(R.id.btnEmoji).performClick();
      input.stickerInputView.giphyTab.performClick();
      GiphyPreviewView view = input.stickerInputView.giphyPreview;
      assertEquals(View.VISIBLE, view.getVisibility());
      assertEquals(3, view.adapter.getCount());
      // Index 1 of getCompoundDrawables is the top drawable, so the first cell shows a preview
      // above its text.
      assertNotNull(((TextView) view.adapter.getView(0, null, view.gridView)).getCompoundDrawables()[1]);
      final GiphyPreviewView.GifItem[] picked = {null};
      view.setOnGiphySelectListener(item -> picked[0] = item);

      // The spaces around "cat" are typed on purpose: keyword reads "cat", so the query is trimmed
      // before the search.
      view.editText.setText("  cat ");
      // The clear button shows as soon as the text is not empty, before any search runs.
      assertEquals(View.VISIBLE, view.clearView.getVisibility());
      view.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
      // After the search action the list narrows from 3 to 2.
      assertEquals(2, view.adapter.getCount());
      assertEquals("cat", view.keyword);

      // Position 1 of the two results is reported to the listener as the picked GIF.
      view.gridView.performItemClick(null, 1, 1);
      assertEquals("gif-catdance", picked[0].id);

      // Clearing empties the text, hides the button and brings back all 3 GIFs.
      view.clearView.performClick();
      assertEquals("", view.editText.getText().toString());
      assertEquals(View.GONE, view.clearView.getVisibility());
      assertEquals(3, view.adapter.getCount());
   }
}
