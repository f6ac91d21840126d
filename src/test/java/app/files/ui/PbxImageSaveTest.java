/*
 * Drives the preview screen for a PBX message's file, opened the way the files list opens it: a
 * SimpleActivity built from an intent that carries the file id and the session id. Each test
 * clears the shared message data and adds one message with one downloaded file whose local path
 * points at a real file in the cache dir. It then takes the preview fragment as the host's first
 * fragment. One test answers the storage permission request and checks for the saved toast and the
 * MediaStore insert. The other registers a viewer activity for the file's MIME type and checks
 * that the main button starts an ACTION_VIEW intent.
 */
package app.files.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import app.im.util.SipMessageManager;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.sip.server.IPBXFile;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A PBX picture's preview saves it to the gallery once storage is granted (`media.save.ImageSaver`, API 29+: a MediaStore entry). */
@RunWith(RobolectricTestRunner.class)
public class PbxImageSaveTest {

   @Test
   public void grantedStorageSavesThePreviewedPictureToTheGallery() throws Exception {
      // Robolectric's application context; its cache dir gives a writable place for the picture
      // that the preview will save.
      Application app = RuntimeEnvironment.getApplication();
      File png = new File(app.getCacheDir(), "photo.png");
      // Try-with-resources closes the stream, so the PNG bytes are on disk before png.length() is
      // read below.
      try (FileOutputStream out = new FileOutputStream(png)) {
         // A 4x4 bitmap compressed as PNG gives a real, decodable image rather than an empty file.
         Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      // The message data API is shared across tests, so it is reset before the message is added;
      // otherwise an earlier test's sessions would stay in it.
      SipMessageManager.getMessageDataApi().reset();
      IPBXMessageDataAPI.MessageData m = SipMessageManager.getMessageDataApi().addMessage("4155550111", "a photo", false);
      // The registered size is the written PNG's length cast to int, so it matches the file on
      // disk.
      IPBXFile.FileData photo = IPBXFile.add("f-1", "photo.png", (int) png.length(), m.sessionId, m.id);
      photo.type = 1;
      // localPath and downloaded mark the file as already on the device, so the preview works from
      // this local copy.
      photo.localPath = png.getPath();
      photo.downloaded = true;
      // Adding the file's handle to the message's files list ties the file to the message it was
      // registered under.
      m.files.add(photo.handle);
      // as the conversation's files list opens it (MessageViewHolder.start)
      Bundle args = new Bundle();
      // These two ids must match the ones given to IPBXFile.add and the message above.
      args.putString("arg_file_id", "f-1");
      args.putString("arg_session_id", m.sessionId);
      // A bare Activity, built but not set up, serves as the context for the intent.
      Intent intent = SimpleActivity.buildIntent(Robolectric.buildActivity(Activity.class).get(), MessageViewHolder.PREVIEW_FRAGMENT, args);
      SimpleActivity host = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      // The cast assumes that the host's first fragment is the preview.
      PbxContentPreviewFragment preview = (PbxContentPreviewFragment) host.getSupportFragmentManager().getFragments().get(0);
      // a picture sent today is dated "Today" under its name, as in the files list
      assertTrue(preview.nameText.getText().toString().contains("," + app.getString(R.string.zm_lbl_content_time_today_format, "")));
      // the menu's Save image asks for storage first (request 3101); the system's answer saves it. (The host's
      // bitmap decoder reports no image type, so the preview itself offers no Save image item here.)
      preview.onRequestPermissionsResult(3101, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
            new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
      // The save finishes asynchronously, so the loop polls for a toast. Each round sleeps 20 ms
      // and drains the main looper, for at most 250 rounds: 250 × 20 ms is about 5 seconds.
      for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
         Thread.sleep(20);
         ShadowLooper.idleMainLooper();
      }
      assertEquals(app.getString(R.string.zm_mm_msg_saved_to_album), ShadowToast.getTextOfLatestToast());
      // Robolectric's shadow content resolver records each insert; the last one recorded is
      // checked as the gallery entry.
      java.util.List<org.robolectric.shadows.ShadowContentResolver.InsertStatement> inserts =
            Shadows.shadowOf(app.getContentResolver()).getInsertStatements();
      // The MediaStore entry's display name is the file's own name, photo.png.
      assertEquals("photo.png", inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
   }

   /** A downloaded file that an installed app views: Open with app opens it in that app. */
   @Test
   public void openWithAppOpensTheDownloadedFile() throws Exception {
      Application app = RuntimeEnvironment.getApplication();
      File doc = new File(app.getCacheDir(), "plan.doc");
      // An empty file is enough here: opening it needs only the path and the MIME type that
      // follows from its extension.
      new FileOutputStream(doc).close();
      // Without this mapping, the shadow MimeTypeMap would not resolve the doc extension to
      // application/msword.
      Shadows.shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("doc", "application/msword");
      android.content.ComponentName viewer = new android.content.ComponentName("com.example.viewer", "com.example.viewer.View");
      android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
      filter.addDataType("application/msword");
      // An activity with an ACTION_VIEW filter for that MIME type lets the package manager resolve
      // a viewer for the file.
      Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
      Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
      SipMessageManager.getMessageDataApi().reset();
      IPBXMessageDataAPI.MessageData m = SipMessageManager.getMessageDataApi().addMessage("4155550111", "the plan", false);
      // The size of 1 is nominal; the file on disk is empty.
      IPBXFile.FileData file = IPBXFile.add("f-2", "plan.doc", 1, m.sessionId, m.id);
      file.localPath = doc.getPath();
      file.downloaded = true;
      m.files.add(file.handle);
      Bundle args = new Bundle();
      args.putString("arg_file_id", "f-2");
      args.putString("arg_session_id", m.sessionId);
      Intent intent = SimpleActivity.buildIntent(Robolectric.buildActivity(Activity.class).get(), MessageViewHolder.PREVIEW_FRAGMENT, args);
      SimpleActivity host = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      PbxContentPreviewFragment preview = (PbxContentPreviewFragment) host.getSupportFragmentManager().getFragments().get(0);
      // The main button's label shows that the preview offers Open with app for this downloaded
      // file.
      assertEquals(app.getString(R.string.zm_btn_open_with_app_14906), preview.mainButton.getText().toString());
      preview.mainButton.performClick();
      // getNextStartedActivity returns the next intent that the application started and consumes
      // it, or returns null if there is none.
      Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
      assertNotNull(opened);
      assertEquals(Intent.ACTION_VIEW, opened.getAction());
   }
}
