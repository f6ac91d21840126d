/*
 * Opens an exhibitor's media entry from the drawer, waits for its two-item grid and taps the first
 * item. Unlike the event gallery, the tap starts a separate activity. The test captures that
 * intent, builds the activity from it, and checks that the pager title reads 1/2 and that the seen
 * image was reported to analytics.
 */
package com.brivivel.android.app.fragments.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.activities.FullscreenOrientationControlActivity;
import com.brivivel.android.app.analytics.keen.KeenService;
import com.brivivel.android.app.dagger.components.AppComponent;
import com.brivivel.android.app.fragments.guide.AllMediaFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * An exhibitor's media grid opens the full-screen gallery at the tapped item,
 * which shows its position and reports the seen photo to analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

   /**
    * Polls up to 250 times, each round idling the main looper and sleeping 20 ms, so a slow
    * condition gets about five seconds. The final check fails the test with "timed out", and a
    * condition already true costs no idle at all.
    */
   static void await(BooleanSupplier done) throws InterruptedException {
      for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
         shadowOf(Looper.getMainLooper()).idle();
         Thread.sleep(20);
      }
      assertTrue("timed out", done.getAsBoolean());
   }

   /**
    * Exact specs force a 480 by 800 size whatever the content asks for, so the view lays out its
    * children as on a screen.
    */
   static void layout(View v) {
      v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      v.layout(0, 0, 480, 800);
   }

   @Test
   public void mediaOpensFullScreenGallery() throws Exception {
      BaseNavigationDrawerActivity drawer = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      NavigationView nav = drawer.findViewById(R.id.navigation_view);
      await(() -> nav.getMenu().size() > 0);
      // Stays 0 if no title matches; when several match, the last one wins.
      int id = 0;
      for (int i = 0; i < nav.getMenu().size(); i++) {
         if (nav.getMenu().getItem(i).getTitle().toString().equals("Northwind Robotics: media")) id = nav.getMenu().getItem(i).getItemId();
      }
      nav.getMenu().performIdentifierAction(id, 0);
      await(() -> drawer.getCurrentFragment() instanceof AllMediaFragment
            && ((RecyclerView) drawer.getCurrentFragment().requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
      RecyclerView grid = drawer.getCurrentFragment().requireView().findViewById(R.id.recycler_view);
      layout(grid);
      grid.getChildAt(0).performClick();

      // Robolectric records started activities instead of launching them, so the gallery is built
      // here from the captured intent.
      Intent intent = shadowOf(drawer).getNextStartedActivity();
      assertEquals(FullscreenOrientationControlActivity.class.getName(), intent.getComponent().getClassName());
      FullscreenOrientationControlActivity gallery = Robolectric.buildActivity(FullscreenOrientationControlActivity.class, intent).setup().get();
      RecyclerView pager = gallery.findViewById(R.id.pager);
      layout(pager);
      shadowOf(Looper.getMainLooper()).idle();
      // A second round of layout and idling follows the first; the title is checked only after
      // both rounds.
      layout(pager);
      shadowOf(Looper.getMainLooper()).idle();

      // Item 0 of two gives 1/2.
      assertEquals("1/2", ((TextView) gallery.findViewById(R.id.toolbar_title)).getText().toString());
      KeenService keen = (KeenService) AppComponent.get(gallery).getKeenHelper();
      assertTrue(keen.reports().toString(), keen.reports().contains("image:m-booth@object:ex-northwind"));
   }
}
