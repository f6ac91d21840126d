/*
 * Exercises PhotoPickerAdapter2 directly, creating and binding view holders by hand in a
 * FrameLayout with no RecyclerView. The first test gives two paths and a listener that makes b.jpg
 * unselectable and records each callback as a string. It checks that the covered photo ignores a
 * tap, that a.jpg reports its selection, and that its cross removes it. The second test registers
 * an mp4 type and a duration for one video path and checks the length text bound for it.
 */
package app.photopicker;

import static org.junit.Assert.assertEquals;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.camera2.AppContext2;
import us.zoom.androidlib.app.ZMActivity;

/** In the strip of picked photos a tap selects a photo (unless covered) and the cross removes it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoStripTest {

   @Test
   public void selectCoveredAndDelete() {
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      List<String> events = new ArrayList<>();
      // Any path ending in b.jpg is unselectable, which is what puts the cover over the second
      // holder.
      PhotoAdapterListener listener = new PhotoAdapterListener() {
         public boolean isSelectable(String path) {
            return !path.endsWith("b.jpg");
         }

         public void onPhotoSelected(String path, int position) {
            events.add("selected " + path + " " + position);
         }

         public void onPhotoDeleted(int position) {
            events.add("deleted " + position);
         }
      };
      // The two paths go in a growable ArrayList, since the delete below leaves adapter.paths one
      // item shorter.
      PhotoPickerAdapter2 adapter = new PhotoPickerAdapter2(Glide.with(activity),
            new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")), true, listener, 0);
      FrameLayout parent = new FrameLayout(activity);
      PhotoPickerAdapter2.PhotoViewHolder2 first = (PhotoPickerAdapter2.PhotoViewHolder2) adapter.onCreateViewHolder(parent, 0);
      PhotoPickerAdapter2.PhotoViewHolder2 second = (PhotoPickerAdapter2.PhotoViewHolder2) adapter.onCreateViewHolder(parent, 0);
      adapter.onBindViewHolder(first, 0);
      adapter.onBindViewHolder(second, 1);

      assertEquals(View.VISIBLE, second.cover.getVisibility());
      // The tap on the covered photo records no event; only a.jpg's tap does, with position 0.
      second.image.performClick();
      first.image.performClick();
      // The cross on position 0 reports "deleted 0" and leaves b.jpg as the only path.
      first.deleteButton.performClick();

      assertEquals(Arrays.asList("selected /sdcard/a.jpg 0", "deleted 0"), events);
      assertEquals(Arrays.asList("/sdcard/b.jpg"), adapter.paths);
   }

   /** A picked video shows its length; one of 13 hours reads 13:00:00. */
   @Test
   public void longVideoShowsItsHours() {
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      AppContext2.initialize(activity.getApplication(), false, 0);
      // Robolectric's MimeTypeMap starts with no mappings, so mp4 is mapped to video/mp4 before
      // the adapter looks up the extension.
      Shadows.shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
      // The duration is in milliseconds: 46,800,000 / 3,600,000 = 13 hours, which reads 13:00:00.
      // The metadata is keyed by the data source for this Uri, so it applies only when the
      // retriever opens that same path.
      ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity.getApplication(), Uri.parse("/sdcard/trip.mp4")),
            MediaMetadataRetriever.METADATA_KEY_DURATION, "46800000");
      // The listener is null and only durationText is checked.
      PhotoPickerAdapter2 adapter = new PhotoPickerAdapter2(Glide.with(activity), Arrays.asList("/sdcard/trip.mp4"), false, null, 0);
      PhotoPickerAdapter2.PhotoViewHolder2 row = (PhotoPickerAdapter2.PhotoViewHolder2) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
      adapter.onBindViewHolder(row, 0);
      assertEquals("13:00:00", row.durationText.getText().toString());
   }
}
