package app.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.photopicker.item.PhotoEntry;
import app.photopicker.item.PhotoItem;
import us.zoom.androidlib.app.ZMActivity;

/** UT-19: the picker grid opens on a camera cell, and a video selection refuses images. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerAdapterTest {

   @Test
   public void cameraCellFirstAndNoMixedSelection() {
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      PhotoEntry folder = new PhotoEntry("all", "All");
      folder.addPhoto(new PhotoItem(null, "/sdcard/DCIM/a.jpg", false, 0));
      folder.addPhoto(new PhotoItem(null, "/sdcard/DCIM/b.mp4", true, 75000));
      PhotoPickerAdapter adapter = new PhotoPickerAdapter(activity, Glide.with(activity),
            Collections.singletonList(folder), new ArrayList<>(Arrays.asList("/sdcard/DCIM/b.mp4")), 3, 9);

      assertEquals(3, adapter.getItemCount());
      assertEquals(100, adapter.getItemViewType(0));
      assertEquals(101, adapter.getItemViewType(1));
      assertEquals(2, adapter.selectionMode);
      assertEquals(1, adapter.currentLimit);

      FrameLayout parent = new FrameLayout(activity);
      RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 101);
      adapter.onBindViewHolder(holder, 1);
      PhotoPickerAdapter.PhotoViewHolder2 cell = (PhotoPickerAdapter.PhotoViewHolder2) holder;
      cell.selectedMask.setSelected(true);
      cell.selectedMask.performClick();
      assertFalse(cell.selectedMask.isSelected());
      assertEquals(1, adapter.getSelectedCount());
   }
}
