/*
 * Runs the photo picker from the participant-issues report. It registers a provider under "media"
 * that serves two photo rows, grants storage permission, taps the report's attach button and
 * builds PhotoPickerActivity from the intent that was started. In the preview it checks both
 * photos in turn and confirms that only the second stays picked, then Done returns it. After each
 * test, leave() runs DialogAndPermissionTest's teardown.
 */
package app.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.chat.input.ReportParticipantIssuesFragment;
import app.util.DialogAndPermissionTest;

/** The participant report's photo picker shows the device's photos; a tap opens the preview, whose check box picks (one photo allowed, a second pick moves it); Done hands it back. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerAdapterTest {

   /** The device's media: two photos in the camera album. */
   public static class DeviceMedia extends ContentProvider {
      @Override public boolean onCreate() { return true; }
      /**
       * Every query gets the same two rows, whatever the selection or order. MatrixCursor.addRow
       * needs one value per projection column, so these six-value rows fit only a six-column
       * projection, in that column order.
       */
      @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
         MatrixCursor photos = new MatrixCursor(projection);
         photos.addRow(new Object[] {1L, "/sdcard/DCIM/a.jpg", "cam", "Camera", "a.jpg", "image/jpeg"});
         photos.addRow(new Object[] {2L, "/sdcard/DCIM/b.jpg", "cam", "Camera", "b.jpg", "image/jpeg"});
         return photos;
      }
      /**
       * The picker's path here only queries, so the other provider methods return null or 0.
       */
      @Override public String getType(Uri uri) { return null; }
      @Override public Uri insert(Uri uri, ContentValues values) { return null; }
      @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
      @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
   }

   @After
   public void leave() {
      // reportOnAnn comes from DialogAndPermissionTest, so its own teardown is reused here.
      new DialogAndPermissionTest().leave();
   }

   /**
    * Measures and lays out the grid at 480x800 before each tap. findViewHolderForAdapterPosition
    * returns null for rows that have not been laid out.
    */
   private static void tap(RecyclerView grid, int position) {
      grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      grid.layout(0, 0, 480, 800);
      ((PhotoPickerAdapter.PhotoViewHolder2) grid.findViewHolderForAdapterPosition(position)).thumbnail.performClick();
   }

   @Test
   public void reportPicksOnePhoto() {
      // The provider is registered under the authority "media", the one MediaStore's content URIs
      // use, so the picker's query reaches DeviceMedia.
      Robolectric.setupContentProvider(DeviceMedia.class, "media");
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      ReportParticipantIssuesFragment issues = DialogAndPermissionTest.reportOnAnn();
      issues.attachPhotoButton.performClick();
      // The picker is built from the intent the report's activity started, with whatever extras
      // the report put on it.
      PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class,
            shadowOf(issues.requireActivity()).getNextStartedActivity()).setup().get();

      assertEquals(2, picker.grid.getAdapter().getItemCount());
      // Done stays disabled until a photo is picked.
      assertFalse(picker.doneButton.isEnabled());
      // Position 1 is b.jpg, so the preview opens on it and its title reads "2/2".
      tap(picker.grid, 1);
      ShadowLooper.idleMainLooper();
      ImagePagerFragment preview = (ImagePagerFragment) picker.getSupportFragmentManager().findFragmentByTag(ImagePagerFragment.class.getName());
      assertEquals("2/2", preview.titleView.getText().toString());
      // Page 0 is checked first, then page 1. With one photo allowed, the second check moves the
      // pick, leaving the count at 1 on b.jpg.
      preview.viewPager.setCurrentItem(0);
      preview.checkView.performClick();
      preview.viewPager.setCurrentItem(1);
      preview.checkView.performClick();
      assertTrue(preview.checkView.isChecked());
      assertEquals(1, picker.adapter.getSelectedCount());
      picker.doneButton.performClick();

      List<String> picked = shadowOf(picker).getResultIntent().getStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS);
      assertEquals(1, picked.size());
      // The pick may come back as the file path or as a content URI ending in row id 2; either one
      // is b.jpg. The message argument shows the actual value if the check fails.
      assertTrue(picked.get(0), picked.get(0).endsWith("b.jpg") || picked.get(0).endsWith("/2"));
   }
}
