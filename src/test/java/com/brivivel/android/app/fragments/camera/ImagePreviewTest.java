/*
 * Stores a 64 by 48 PNG on the server as the c-northwind conversation's picture first, so the
 * details screen opened from the messages list shows it. The test then taps the avatar to start
 * the preview screen. The preview image must carry the shared transition name, and each tap on it
 * flips the toolbar between gone and visible. Before each test a step clears PicassoProvider's
 * static field.
 */
package com.brivivel.android.app.fragments.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.dagger.components.AppComponent;
import com.brivivel.android.app.fragments.chat.ConversationFragment;
import com.brivivel.android.app.fragments.guide.AllProductsTest;
import com.brivivel.android.app.utils.images.PicassoProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * A group's picture, tapped in its details, opens full screen in the preview (the shared-element
 * view that the details animate from); a tap on it hides the toolbar, another shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

   /**
    * The image loader is process-wide; its statistics thread can die between earlier tests (Picasso's
    * averages under Robolectric's looper reset), so this test starts with a new loader.
    */
   @Before
   public void newImageLoader() throws Exception {
      // Reflection sets the private static field to null, which drops the loader held there.
      Field picasso = PicassoProvider.class.getDeclaredField("picasso");
      picasso.setAccessible(true);
      picasso.set(null, null);
   }

   @Test
   public void groupPictureOpensFullScreenAndTapTogglesControls() throws Exception {
      Context app = RuntimeEnvironment.getApplication();
      File photo = new File(app.getCacheDir(), "photo.png");
      try (FileOutputStream out = new FileOutputStream(photo)) {
         Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      // Set before the drawer opens, so the group already has this picture when the list and
      // details load.
      AppComponent.get(app).getRpcApi().setConversationPicture("brivivel-demo", "expo-2026", "c-northwind",
            Uri.fromFile(photo).toString()).blockingGet();
      FullScreenActivity messages = AllProductsTest.openFromDrawer("Messages", 2);
      ((RecyclerView) messages.findViewById(R.id.recycler_view)).getChildAt(1).performClick(); // Northwind booth team
      AllProductsTest.await(() -> messages.getCurrentFragment() instanceof ConversationFragment);
      messages.findViewById(R.id.title_text_view).performClick();
      FullScreenActivity details = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();

      details.findViewById(R.id.avatar_image_view).performClick();
      Intent next = shadowOf(details).getNextStartedActivity();
      FullScreenActivity screen = Robolectric.buildActivity(FullScreenActivity.class, next).setup().get();
      assertTrue(screen.getCurrentFragment() instanceof ImagePreviewFragment);
      SubsamplingScaleImageView image = screen.findViewById(R.id.image_preview);
      // The transition name must equal the shared_image_preview string for the preview to pair
      // with the details' view.
      assertEquals(screen.getString(R.string.shared_image_preview), image.getTransitionName());
      View toolbar = screen.findViewById(R.id.toolbar);
      // The first tap hides the toolbar and the second brings it back.
      image.performClick();
      assertEquals(View.GONE, toolbar.getVisibility());
      image.performClick();
      assertEquals(View.VISIBLE, toolbar.getVisibility());
   }
}
