/*
 * Exercises the camera screen opened from a new post: taking a photo in the second tab and
 * returning it, cutting a photo file to the portrait ratio through the presenter's private
 * cutToShape, and a gallery pick whose result carries no data. The first test resets Dexter's
 * static instance, grants CAMERA before the camera screen starts, and builds the DexterActivity
 * that the permission request started so the preview can run. Screens are built by hand from
 * recorded Intents, and results go back with receiveResult.
 */
package com.brivivel.android.app.fragments.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import androidx.camera.view.PreviewView;
import androidx.exifinterface.media.ExifInterface;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.data.reductor.meta.CameraMode;
import com.brivivel.android.app.fragments.activity.CreatePostFragment;
import com.brivivel.android.app.fragments.guide.AllProductsTest;
import com.brivivel.android.app.mvp.camera.CameraPresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.CreatePostParams;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A new post's picture opens the camera; with the camera allowed the preview runs, the
 * Portrait tab shapes the photo taken 3:4, and the photo goes back to the post.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

   @Test
   public void photoTakenInPortraitModeGoesToThePost() throws Exception {
      // Dexter keeps one request at a time for the whole JVM: drop what an earlier test left pending.
      Field dexter = Dexter.class.getDeclaredField("instance");
      dexter.setAccessible(true);
      dexter.set(null, null);
      FullScreenActivity host = AllProductsTest.openFromDrawer("Messages", 2);
      host.switchContent(SwitcherParams.create(ContentTypes.ACTIVITY_STREAM_CREATE_POST, new CreatePostParams("s-keynote", false)));
      ActivityController<FullScreenActivity> createScreen = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(host).getNextStartedActivity()).setup();
      FullScreenActivity create = createScreen.get();
      assertTrue(create.getCurrentFragment() instanceof CreatePostFragment);

      create.findViewById(R.id.message_image).performClick();
      ShadowActivity.IntentForResult opened = shadowOf(create).getNextStartedActivityForResult();
      // The create screen is paused and stopped while the camera runs, and restarted after the
      // result near the end.
      createScreen.pause().stop();
      // Granted before the camera screen is built, so the permission check it starts finds the
      // permission already held.
      shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
      FullScreenActivity camera = Robolectric.buildActivity(FullScreenActivity.class, opened.intent).setup().get();
      assertTrue(camera.getCurrentFragment() instanceof CameraFragment);
      // The permission request starts DexterActivity; building it lets the request finish, and
      // idling the main looper then lets the preview start and report a stream size.
      Robolectric.buildActivity(DexterActivity.class, shadowOf(camera).getNextStartedActivity()).setup();
      shadowOf(Looper.getMainLooper()).idle();
      assertNotNull(((PreviewView) camera.findViewById(R.id.camera_view)).getStreamSize());

      TabLayout tabs = camera.findViewById(R.id.tabs);
      // Tab index 1 is Portrait, so the photo taken next must come out 3 wide to 4 high.
      tabs.getTabAt(1).select();
      camera.findViewById(R.id.take_photo).performClick();
      AllProductsTest.await(camera::isFinishing);
      assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
      Uri photo = shadowOf(camera).getResultIntent().getData();
      Bitmap picture = BitmapFactory.decodeFile(photo.getPath());
      // Three times the height equals four times the width, for example 600 wide by 800 high.
      assertEquals(3 * picture.getHeight(), 4 * picture.getWidth());

      shadowOf(create).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
      createScreen.restart().start().resume();
      // The delete button showing means the create screen now holds the returned photo.
      AllProductsTest.await(() -> create.findViewById(R.id.delete_image).getVisibility() == android.view.View.VISIBLE);
   }

   /** A photo the camera stored sideways with a turn tag (device upright) is cut 3:4 once turned, and keeps its tag. */
   @Test
   public void turnedPhotoIsCutAlongItsUprightSides() throws Exception {
      File file = File.createTempFile("photo", ".jpg");
      try (FileOutputStream out = new FileOutputStream(file)) {
         // An 800 by 300 JPEG lies sideways; with the 90-degree tag it stands upright as 300 wide
         // by 800 high.
         Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
      }
      ExifInterface tag = new ExifInterface(file);
      tag.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
      tag.saveAttributes();
      // cutToShape is private, so reflection reaches it; it takes the file and the PORTRAIT ratio.
      Method cut = CameraPresenter.class.getDeclaredMethod("cutToShape", File.class, float.class);
      cut.setAccessible(true);
      cut.invoke(new CameraPresenter(RuntimeEnvironment.getApplication()), file, CameraMode.PORTRAIT.getRatio());

      Bitmap stored = BitmapFactory.decodeFile(file.getPath());
      assertEquals(90, new ExifInterface(file).getRotationDegrees());
      // The stored pixels stay sideways: 4 times height equals 3 times width means stored width to
      // height is 4 to 3, which turned 90 degrees is 3 to 4 upright, for example 400 by 300 stored
      // from the 300 by 800 upright input.
      assertEquals(4 * stored.getHeight(), 3 * stored.getWidth());
   }

   /** A pick that comes back without the picture's address leaves the camera open. */
   @Test
   public void pickWithoutPictureKeepsTheCamera() throws Exception {
      FullScreenActivity host = AllProductsTest.openFromDrawer("Messages", 2);
      host.switchContent(SwitcherParams.create(ContentTypes.ACTIVITY_STREAM_CREATE_POST, new CreatePostParams("s-keynote", false)));
      FullScreenActivity create = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
      create.findViewById(R.id.message_image).performClick();
      FullScreenActivity camera = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(create).getNextStartedActivityForResult().intent).setup().get();
      camera.findViewById(R.id.pick_photo).performClick();
      // The pick result is OK, but its Intent has no data Uri; the camera must not finish on it.
      shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
      assertFalse(camera.isFinishing());
   }
}
