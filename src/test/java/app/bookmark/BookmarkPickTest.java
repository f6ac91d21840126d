/*
 * Tests persistence of BookmarkStore through preferences, then the share browser's bookmark flow
 * across activities. A tap in normal mode returns the URL as a result. In edit mode the same tap
 * opens the editor, prefilled from the store, or empty when the store no longer holds the entry.
 */
package app.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belrozo.videobox.SimpleActivity;
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.annotate.ui.BrowserPanel;
import us.zoom.androidlib.app.ZMActivity;

/** The share browser's bookmark button lists the bookmarks; a tap returns its URL, in edit mode it opens the edit dialog. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkPickTest {

   /**
    * Each new BookmarkStore reads shared preferences, so this one saved bookmark is visible to
    * every store created later in the test.
    */
   private static void saveDocs() {
      BookmarkStore store = new BookmarkStore();
      store.bookmarks.add(new BookmarkItem("Docs", "https://example.com/docs"));
      store.saveBookmarks();
   }

   /** Bookmarks survive a save and a load through the preferences; an empty list is not stored. */
   @Test
   public void savesAndLoads() {
      saveDocs();
      // A separate instance loading the entry proves the data went through storage, not through
      // the first object.
      BookmarkStore other = new BookmarkStore();
      assertTrue(other.loadBookmarks());
      assertEquals(1, other.bookmarks.size());
      assertEquals("https://example.com/docs", other.bookmarks.get(0).getItemUrl());

      other.bookmarks.clear();
      other.saveBookmarks();
      // A fresh store reports false once an empty list has been saved over the earlier data.
      assertFalse(new BookmarkStore().loadBookmarks());
   }

   @Test
   public void pickOrEditFromShareBrowser() {
      saveDocs();
      ZMActivity meeting = Robolectric.buildActivity(ZMActivity.class).setup().get();
      new BrowserPanel(meeting).bookmarkButton.performClick();
      ShadowActivity.IntentForResult opened = shadowOf(meeting).getNextStartedActivityForResult();
      // 1006 is the request code the browser panel uses when it opens the bookmark list for a
      // result.
      assertEquals(1006, opened.requestCode);

      // The started intent is replayed into a SimpleActivity, whose content fragment is the
      // BookmarkListDialog.
      SimpleActivity list = Robolectric.buildActivity(SimpleActivity.class, opened.intent).setup().get();
      BookmarkListDialog dialog = (BookmarkListDialog) list.getContentFragment();
      dialog.bookmarkListView.performItemClick(null, 0, 0);
      assertTrue(list.isFinishing());
      assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
      // The picked URL comes back under the "bookmark_url" extra.
      assertEquals("https://example.com/docs", shadowOf(list).getResultIntent().getStringExtra("bookmark_url"));

      // A fresh list activity is needed because the first one has already finished.
      list = Robolectric.buildActivity(SimpleActivity.class, opened.intent).setup().get();
      dialog = (BookmarkListDialog) list.getContentFragment();
      dialog.editButton.performClick();
      dialog.bookmarkListView.performItemClick(null, 0, 0);
      // In edit mode the row tap starts the editor for a result instead of finishing with the URL.
      Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
      SimpleActivity editor = Robolectric.buildActivity(SimpleActivity.class, edit).setup().get();
      assertEquals("Docs", ((EditText) editor.findViewById(R.id.edtTitle)).getText().toString());

      // a bookmark no longer in the store opens the editor empty, and Save leaves the store alone
      dialog.bookmarkListView.bookmarkStore.bookmarks.clear();
      dialog.bookmarkListView.performItemClick(null, 0, 0);
      editor = Robolectric.buildActivity(SimpleActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
      assertEquals("", ((EditText) editor.findViewById(R.id.edtTitle)).getText().toString());
      ((EditText) editor.findViewById(R.id.txtURL)).setText("https://example.com/new");
      // No assertion follows, so the test only requires that Save completes without throwing on
      // the emptied store.
      editor.findViewById(R.id.btnSave).performClick();
   }
}
