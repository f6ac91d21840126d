/*
 * Holds the polling wait and the drawer-opening helper that other test classes reuse, plus two
 * tests on an exhibitor's list screens. The helper builds a new drawer activity, triggers the
 * titled entry and expects a FullScreenActivity intent. It builds that activity from the intent
 * and waits for the list to hold the given number of rows before laying it out. A product row's
 * action button hands its link to a view intent, and a document row tap enqueues a download of the
 * document's address.
 */
package com.brivivel.android.app.fragments.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * From the drawer, an exhibitor's products and documents open full screen from the events
 * server; a product's action button opens its link in the browser, a document tap downloads it.
 */
@RunWith(RobolectricTestRunner.class)
public class AllProductsTest {

   /**
    * Up to 250 rounds of idling the main looper and sleeping 20 ms, about five seconds. The
    * condition is checked once more after the loop, so success on the last round still passes.
    */
   public static void await(BooleanSupplier done) throws InterruptedException {
      for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
         shadowOf(Looper.getMainLooper()).idle();
         Thread.sleep(20);
      }
      assertTrue("timed out", done.getAsBoolean());
   }

   /**
    * Picks the drawer entry with the title and returns the list screen it opens.
    */
   public static FullScreenActivity openFromDrawer(String title, int rows) throws Exception {
      BaseNavigationDrawerActivity drawer = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      NavigationView nav = drawer.findViewById(R.id.navigation_view);
      await(() -> nav.getMenu().size() > 0);
      // The last matching item wins; with no match, entry stays null and the call below throws
      // NullPointerException.
      MenuItem entry = null;
      for (int i = 0; i < nav.getMenu().size(); i++) {
         if (nav.getMenu().getItem(i).getTitle().toString().equals(title)) entry = nav.getMenu().getItem(i);
      }
      nav.getMenu().performIdentifierAction(entry.getItemId(), 0);

      // The entry starts a separate activity; the shadow records the intent instead of launching
      // it.
      Intent modal = shadowOf(drawer).getNextStartedActivity();
      assertEquals(FullScreenActivity.class.getName(), modal.getComponent().getClassName());
      FullScreenActivity screen = Robolectric.buildActivity(FullScreenActivity.class, modal).setup().get();
      RecyclerView list = screen.findViewById(R.id.recycler_view);
      // The adapter may still be null at first, so it is checked before its items are counted.
      await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
      list.measure(0, 0);
      // Without measure and layout the adapter has items but the list has no child views to click.
      list.layout(0, 0, 480, 1600);
      return screen;
   }

   @Test
   public void exhibitorProductsOpenActionLink() throws Exception {
      FullScreenActivity screen = openFromDrawer("Northwind Robotics: products", 2);
      RecyclerView list = screen.findViewById(R.id.recycler_view);
      assertTrue(screen.getCurrentFragment() instanceof AllProductsFragment);

      // The click goes to the row's action button, not the row itself.
      list.getChildAt(0).findViewById(R.id.product_action_button).performClick();
      Intent browser = shadowOf(screen).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, browser.getAction());
      assertEquals("https://example.com/northwind/r2", browser.getDataString());
   }

   @Test
   public void exhibitorDocumentDownloads() throws Exception {
      FullScreenActivity screen = openFromDrawer("Northwind Robotics: documents", 2);
      assertTrue(screen.getCurrentFragment() instanceof AllDocumentsFragment);
      RecyclerView list = screen.findViewById(R.id.recycler_view);
      // Each row shows the file's name; the size shows only where the server knows it.
      assertEquals("northwind-catalog.pdf", ((TextView) list.getChildAt(0).findViewById(R.id.name_text_view)).getText().toString());
      assertEquals("booth-floor-plan.png", ((TextView) list.getChildAt(1).findViewById(R.id.name_text_view)).getText().toString());
      TextView size = list.getChildAt(0).findViewById(R.id.size_text_view);
      assertEquals(View.VISIBLE, size.getVisibility());
      assertTrue(size.getText().length() > 0);
      assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.size_text_view).getVisibility());
      // The first row is the one whose size is shown.
      list.getChildAt(0).performClick();

      DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
      // Robolectric's download manager keeps enqueued requests, so a query returns the request
      // made by the tap; moveToFirst is false when nothing was enqueued.
      Cursor downloads = manager.query(new DownloadManager.Query());
      assertTrue(downloads.moveToFirst());
      assertEquals("https://example.com/northwind/catalog.pdf",
            downloads.getString(downloads.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)));
   }
}
