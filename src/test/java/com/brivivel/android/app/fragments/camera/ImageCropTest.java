/*
 * Walks from the messages list into a group's details, picks a new picture through the edit-photo
 * menu, and returns a 400 by 200 PNG as the gallery's result, which makes the details start the
 * crop screen. After the crop's attach button, that screen must finish with OK and a square image.
 * Once that result goes back to the details, the server conversation's picture must equal the
 * cropped file's Uri.
 */
package com.brivivel.android.app.fragments.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.chat.ChatFixture;
import com.brivivel.android.app.fragments.chat.ConversationFragment;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.fragments.guide.AllProductsTest;
import com.canhub.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A group's new picture, picked from the gallery, opens the crop screen with a square frame;
 * its OK crops the picture and the group takes the crop as its picture on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCropTest {

   @Test
   public void pickedGroupPictureIsCroppedSquare() throws Exception {
      FullScreenActivity messages = AllProductsTest.openFromDrawer("Messages", 2);
      ((RecyclerView) messages.findViewById(R.id.recycler_view)).getChildAt(1).performClick(); // Northwind booth team
      AllProductsTest.await(() -> messages.getCurrentFragment() instanceof ConversationFragment);
      messages.findViewById(R.id.title_text_view).performClick();
      FullScreenActivity details = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();

      ((Toolbar) details.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.edit_photo, 0);
      // Edit photo shows a list dialog, and its first item starts the gallery pick whose Intent is
      // taken below.
      AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
      shadowOf(actions).clickOnItem(0);
      // A wide 400 by 200 picture, so a square crop has to cut part of it away.
      File photo = new File(details.getCacheDir(), "group.png");
      try (FileOutputStream out = new FileOutputStream(photo)) {
         Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      // The gallery's result hands the file's Uri back to the details, which then start the crop
      // screen.
      shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivity(), Activity.RESULT_OK,
            new Intent().setData(Uri.fromFile(photo)));

      Intent cropIntent = shadowOf(details).getNextStartedActivity();
      FullScreenActivity crop = Robolectric.buildActivity(FullScreenActivity.class, cropIntent).setup().get();
      assertTrue(crop.getCurrentFragment() instanceof ImageCropFragment);
      CropImageView cropView = crop.findViewById(R.id.crop_image_view);
      // The crop view loads the image asynchronously, and its whole-image rectangle being set
      // marks the load as done.
      AllProductsTest.await(() -> cropView.getWholeImageRect() != null);
      assertTrue(cropView.isFixAspectRatio());
      // A 400 by 400 measure and layout gives the view a size before attach is pressed.
      cropView.measure(400, 400);
      cropView.layout(0, 0, 400, 400);
      crop.findViewById(R.id.attach_button).performClick();
      AllProductsTest.await(crop::isFinishing);

      assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
      Uri cropped = shadowOf(crop).getResultIntent().getData();
      Bitmap square = BitmapFactory.decodeFile(cropped.getPath());
      assertEquals(square.getWidth(), square.getHeight());

      shadowOf(details).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
      // The details send the cropped Uri on, and the wait ends once the server conversation's
      // picture string is that Uri.
      AllProductsTest.await(() -> cropped.toString().equals(ChatFixture.serverChat(messages, "c-northwind").getPicture()));
   }
}
