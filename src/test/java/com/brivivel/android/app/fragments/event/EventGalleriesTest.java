/*
 * Opens the Photos and then the Videos entry of the drawer on one activity. It goes through a
 * helper that waits for the expected row count and lays the list out so its rows exist as child
 * views. Tapping the second photo swaps in the full-screen gallery, whose title gives the position
 * over the count and whose view is reported to analytics. Tapping the only video starts a view
 * intent for the video's address.
 */
package com.brivivel.android.app.fragments.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.analytics.keen.KeenService;
import com.brivivel.android.app.dagger.components.AppComponent;
import com.brivivel.android.app.fragments.base.AbstractFeatureFragment;
import com.brivivel.android.app.fragments.gallery.FullScreenGalleryFragment;
import com.brivivel.android.app.fragments.guide.AllProductsTest;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The event's photo gallery opens the full-screen gallery at the tapped photo and reports
 * it; a video of the video gallery goes to a video player.
 */
@RunWith(RobolectricTestRunner.class)
public class EventGalleriesTest {

   /**
    * Taps every menu item with the title; there is no break, so duplicates each fire. It then
    * waits until the current fragment is a feature fragment with a view and exactly rows adapter
    * items. The adapter count alone leaves no child views, hence the measure and layout before
    * returning.
    */
   private static RecyclerView open(BaseNavigationDrawerActivity drawer, String title, int rows) throws Exception {
      NavigationView nav = drawer.findViewById(R.id.navigation_view);
      // The drawer menu is polled until it is non-empty before any title is matched.
      AllProductsTest.await(() -> nav.getMenu().size() > 0);
      for (int i = 0; i < nav.getMenu().size(); i++) {
         if (nav.getMenu().getItem(i).getTitle().toString().equals(title)) {
            nav.getMenu().performIdentifierAction(nav.getMenu().getItem(i).getItemId(), 0);
         }
      }
      AllProductsTest.await(() -> drawer.getCurrentFragment() instanceof AbstractFeatureFragment && drawer.getCurrentFragment().getView() != null
            && ((RecyclerView) drawer.getCurrentFragment().requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() == rows);
      RecyclerView list = drawer.getCurrentFragment().requireView().findViewById(R.id.recycler_view);
      // A zero measure spec is UNSPECIFIED with size zero; the 1600-pixel layout height gives the
      // rows room to be laid out.
      list.measure(0, 0);
      list.layout(0, 0, 480, 1600);
      return list;
   }

   @Test
   public void photoOpensFullScreenAndVideoOpensPlayer() throws Exception {
      BaseNavigationDrawerActivity drawer = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      RecyclerView grid = open(drawer, "Photos", 3);
      assertTrue(drawer.getCurrentFragment() instanceof PhotoGalleryFragment);
      // Child 1 is the second photo, so the title below reads 2/3: the position counted from 1,
      // over three photos.
      grid.getChildAt(1).performClick();
      AllProductsTest.await(() -> drawer.getCurrentFragment() instanceof FullScreenGalleryFragment);
      FullScreenGalleryFragment gallery = (FullScreenGalleryFragment) drawer.getCurrentFragment();
      RecyclerView pager = gallery.requireView().findViewById(R.id.pager);
      pager.measure(0, 0);
      pager.layout(0, 0, 480, 800);
      // The title is read only after the pager has a size and queued main-looper work has run.
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals("2/3", ((TextView) gallery.requireView().findViewById(R.id.toolbar_title)).getText().toString());
      KeenService keen = (KeenService) AppComponent.get(drawer).getKeenHelper();
      assertTrue(keen.reports().toString(), keen.reports().contains("photo:ph-hall@feature:photos/photos"));

      RecyclerView videos = open(drawer, "Videos", 1);
      assertTrue(drawer.getCurrentFragment() instanceof VideoGalleryFragment);
      videos.getChildAt(0).performClick();
      Intent player = shadowOf(drawer).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, player.getAction());
      assertEquals("https://example.com/videos/recap.mp4", player.getDataString());
   }
}
