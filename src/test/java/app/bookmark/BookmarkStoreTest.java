package app.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UT-18: bookmarks survive a save and a load through the preferences; an empty list is not stored. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkStoreTest {

   @Test
   public void savesAndLoads() {
      BookmarkStore store = new BookmarkStore();
      store.bookmarks.add(new BookmarkItem("Docs", "https://example.com/docs"));
      store.saveBookmarks();

      BookmarkStore other = new BookmarkStore();
      assertTrue(other.loadBookmarks());
      assertEquals(1, other.bookmarks.size());
      assertEquals("https://example.com/docs", other.bookmarks.get(0).getItemUrl());

      other.bookmarks.clear();
      other.saveBookmarks();
      assertFalse(new BookmarkStore().loadBookmarks());
   }
}
