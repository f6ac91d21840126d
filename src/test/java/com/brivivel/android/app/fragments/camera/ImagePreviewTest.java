package com.brivivel.android.app.fragments.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.ImagePreviewParams;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * EV-22: an image opens full screen in the preview (the shared-element view that the opening screen
 * animates from); a tap on it hides the toolbar, another shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

   /**
    * The image loader is process-wide; its statistics thread can die between earlier tests (Picasso's
    * averages under Robolectric's looper reset), so this test starts with a new loader.
    */
   @Before
   public void newImageLoader() throws Exception {
      Field picasso = PicassoProvider.class.getDeclaredField("picasso");
      picasso.setAccessible(true);
      picasso.set(null, null);
   }

   @Test
   public void imageOpensFullScreenAndTapTogglesControls() throws Exception {
      BaseNavigationDrawerActivity drawer = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      File photo = new File(drawer.getCacheDir(), "photo.png");
      try (FileOutputStream out = new FileOutputStream(photo)) {
         Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      drawer.switchContent(SwitcherParams.create(ContentTypes.IMAGE_PREVIEW, new ImagePreviewParams(Uri.fromFile(photo))));

      Intent next = shadowOf(drawer).getNextStartedActivity();
      FullScreenActivity screen = Robolectric.buildActivity(FullScreenActivity.class, next).setup().get();
      assertTrue(screen.getCurrentFragment() instanceof ImagePreviewFragment);
      SubsamplingScaleImageView image = screen.findViewById(R.id.image_preview);
      assertEquals(screen.getString(R.string.shared_image_preview), image.getTransitionName());

      View toolbar = screen.findViewById(R.id.toolbar);
      image.performClick();
      assertEquals(View.GONE, toolbar.getVisibility());
      image.performClick();
      assertEquals(View.VISIBLE, toolbar.getVisibility());
   }
}
