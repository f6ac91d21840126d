/*
 * Reads the device's images through MediaStore into folders, shows them in a PhotoPickerAdapter
 * grid and keeps the picked keys in the adapter's selectedPaths. A tap on a photo opens
 * ImagePagerFragment over the grid with the current folder's keys. The preview's check box calls
 * togglePick and isPicked, both of which address photos by position in that same folder. keyOf
 * decides whether a photo is known by its content uri or its file path, and the same key serves
 * previews, picks and the result. The camera cell writes to a new MediaStore entry whose uri is
 * kept across recreation and deleted if the capture is not confirmed.
 */
package app.photopicker;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.photopicker.item.PhotoEntry;
import app.photopicker.item.PhotoItem;
import app.util.AppUtils.AndroidUtils;
import us.zoom.androidlib.app.ZMActivity;

/**
 * Picks photos from the device's media: a grid of the photos, newest first; a tap opens the preview,
 * whose check box picks or unpicks the photo shown (at most MAX_COUNT; with one allowed a pick
 * replaces the last). Done returns the picked uris
 * (API 29 and later) or paths as "SELECTED_PHOTOS"; Back returns nothing.
 * Extras: MAX_COUNT, SHOW_CAMERA, SHOW_GIF, ORIGINAL_PHOTOS (already picked).
 */
public class PhotoPickerActivity extends ZMActivity implements PickerCallback {
   public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
   public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
   public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
   public static final String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";
   public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
   public static final int REQUEST_CAMERA = 1;
   /**
    * The Bundle key under which the pending camera uri survives the activity being recreated while
    * the camera app is open.
    */
   private static final String STATE_CAMERA_OUTPUT = "camera_output";

   private Uri cameraOutput;

   public PhotoPickerAdapter adapter;
   public RecyclerView grid;
   public Button doneButton;
   public int maxCount;
   public boolean showGif;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (savedInstanceState != null) {
         cameraOutput = savedInstanceState.getParcelable(STATE_CAMERA_OUTPUT);
      }
      Intent intent = getIntent();
      // A missing extra means 9, and zero or negative values are raised to 1.
      maxCount = Math.max(1, intent.getIntExtra(EXTRA_MAX_COUNT, 9));
      showGif = intent.getBooleanExtra(EXTRA_SHOW_GIF, false);

      LinearLayout root = new LinearLayout(this);
      root.setOrientation(LinearLayout.VERTICAL);
      doneButton = new Button(this);
      doneButton.setText(R.string.zm_btn_done);
      doneButton.setOnClickListener(v -> finishWithSelection());
      root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      grid = new RecyclerView(this);
      // A height of 0 with weight 1 makes the grid fill the space the done button leaves.
      root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
      setContentView(root);

      adapter = new PhotoPickerAdapter(this, Glide.with(this), loadFolders(),
            intent.getStringArrayListExtra(EXTRA_ORIGINAL_PHOTOS), 3, maxCount);
      adapter.showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
      adapter.previewEnabled = true;
      adapter.callback = this;
      adapter.cameraClickListener = v -> {
         Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
         // Without an app that handles image capture, the tap does nothing.
         if (capture.resolveActivity(getPackageManager()) != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            try {
               // An empty image entry is made first so that the camera writes straight into the
               // device's media. Without write access the camera starts with no output uri.
               cameraOutput = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (SecurityException e) {
               cameraOutput = null;
            }
            if (cameraOutput != null) {
               capture.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutput);
               // Lets the camera app write into the uri this app created.
               capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            startActivityForResult(capture, REQUEST_CAMERA);
         }
      };
      grid.setLayoutManager(new GridLayoutManager(this, adapter.spanCount));
      grid.setAdapter(adapter);
      updateDoneButton();
   }

   /** The device's photos: one folder with all of them, then one per album, newest first. */
   public List<PhotoEntry> loadFolders() {
      // Insertion order keeps "ALL" first and puts the albums in the order their newest photo
      // appears, since rows come newest first.
      Map<String, PhotoEntry> folders = new LinkedHashMap<>();
      PhotoEntry all = new PhotoEntry("ALL", getString(R.string.zm_picker_all_photos));
      folders.put(all.id, all);
      String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE};
      // Unless GIFs are allowed, rows whose MIME type is image/gif are left out.
      String selection = showGif ? null : MediaStore.Images.Media.MIME_TYPE + "<>?";
      String[] args = showGif ? null : new String[]{"image/gif"};
      try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
            selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
         while (cursor != null && cursor.moveToNext()) {
            // Column indexes follow the projection: 0 is the id, 1 the file path, 2 the album id,
            // 3 the album name and 4 the display name.
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            PhotoItem item = new PhotoItem(uri, cursor.getString(1), false, 0);
            item.title = cursor.getString(4);
            item.sizeText = "";
            item.dateText = "";
            String bucket = cursor.getString(2);
            // Each photo goes to its album and to "ALL", and an album is created at its first
            // photo.
            PhotoEntry folder = folders.get(bucket);
            if (folder == null) {
               folder = new PhotoEntry(bucket, cursor.getString(3));
               folders.put(bucket, folder);
            }
            folder.addPhoto(item);
            all.addPhoto(item);
         }
      } catch (SecurityException e) {
         // no permission to read the media: the grid stays empty
      }
      return new ArrayList<>(folders.values());
   }

   private static String keyOf(PhotoItem item) {
      // On API 29 and later the content uri is the key when present; otherwise the file path is.
      return AndroidUtils.isApiAtLeast29() && item.uri != null ? item.uri.toString() : item.path;
   }

   /** A tap on a photo opens the preview of the photos at it (ImagePagerFragment). */
   @Override
   public void onItemClick(int position) {
      List<PhotoItem> items = adapter.getItems();
      if (position < 0 || position >= items.size()) {
         return;
      }
      // The preview gets the same keys that picks use, so its positions match this folder's.
      ArrayList<String> paths = new ArrayList<>();
      for (PhotoItem item : items) {
         paths.add(keyOf(item));
      }
      // The preview is added over the content view with a back-stack entry, so Back closes it and
      // returns to the grid.
      getSupportFragmentManager().beginTransaction()
            .add(android.R.id.content, ImagePagerFragment.newInstance(paths, position), ImagePagerFragment.class.getName())
            .addToBackStack(null).commit();
   }

   public boolean isPicked(int position) {
      List<PhotoItem> items = adapter.getItems();
      return position >= 0 && position < items.size() && adapter.selectedPaths.contains(keyOf(items.get(position)));
   }

   /** Picks the photo at a position (the preview's check box), or unpicks it when picked. */
   public void togglePick(int position) {
      List<PhotoItem> items = adapter.getItems();
      if (position < 0 || position >= items.size()) {
         return;
      }
      String key = keyOf(items.get(position));
      // A key that is already picked is removed; otherwise it is added if there is room.
      if (!adapter.selectedPaths.remove(key)) {
         // With only one pick allowed, the old pick is cleared so that the new one replaces it.
         if (maxCount == 1) {
            adapter.selectedPaths.clear();
         }
         // At the limit the pick is ignored: with maxCount 3 and three photos picked, a fourth tap
         // adds nothing.
         if (adapter.selectedPaths.size() < maxCount) {
            adapter.selectedPaths.add(key);
         }
      }
      adapter.notifyDataSetChanged();
      updateDoneButton();
   }

   public void updateDoneButton() {
      // Done can be pressed only while something is picked.
      doneButton.setEnabled(adapter.getSelectedCount() > 0);
   }

   public void finishWithSelection() {
      Intent data = new Intent();
      data.putStringArrayListExtra(KEY_SELECTED_PHOTOS, adapter.getSelectedPaths());
      setResult(RESULT_OK, data);
      finish();
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Saved so that a result arriving after recreation can still clean up the camera entry.
      outState.putParcelable(STATE_CAMERA_OUTPUT, cameraOutput);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode == REQUEST_CAMERA) {
         // A cancelled capture leaves behind the empty entry made before the camera started, and
         // it is deleted here.
         if (resultCode != RESULT_OK && cameraOutput != null) {
            getContentResolver().delete(cameraOutput, null, null);
         }
         cameraOutput = null;
      }
      if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
         // the new photo is in the device's media now
         adapter.items = loadFolders();
         adapter.notifyDataSetChanged();
      }
   }
}
