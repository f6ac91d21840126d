/*
 * Robolectric test that gives the private-sticker grid three sticker items, two with file ids and
 * one built without arguments. It clears the caller's list, then binds adapter rows into a single
 * holder and reads the item tagged on its image view.
 */
package com.belrozo.videobox.view.mm.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.mm.sticker.preview.StickerItem;
import app.mm.sticker.preview.StickerListAdapter;

/** The private-sticker grid lists the stickers it is given, each cell tagged with its item. */
@RunWith(RobolectricTestRunner.class)
public class PrivateStickerListViewTest {

   @Test
   public void submittedStickersBecomeCellsOfTheGrid() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      PrivateStickerListView grid = new PrivateStickerListView(activity, null);
      List<StickerItem> stickers = new ArrayList<>(Arrays.asList(new StickerItem("f1"), new StickerItem("f2"), new StickerItem()));
      grid.submitStickers(stickers);
      // The count stays at 3 after the caller's list is cleared, so the grid does not keep that
      // list object.
      stickers.clear();

      StickerListAdapter adapter = grid.adapter;
      assertEquals(3, adapter.getItemCount());
      StickerListAdapter.StickerAdapterHolder holder = adapter.onCreateViewHolder(grid, 0);
      // Row 1, built with file id f2, is tagged with type 3. Row 2, built with no arguments, has
      // type 2 when bound into the same holder.
      adapter.onBindViewHolder(holder, 1);
      StickerItem tagged = (StickerItem) holder.imageView.getTag();
      assertEquals("f2", tagged.fileId);
      assertEquals(3, tagged.type);
      adapter.onBindViewHolder(holder, 2);
      assertEquals(2, ((StickerItem) holder.imageView.getTag()).type);
      // The adapter's callback is the grid itself.
      assertSame(grid, adapter.callback);
   }
}
