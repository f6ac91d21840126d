/*
 * Reuses the drawer helper to reach the two-row product list, then taps the first row so the
 * details fragment replaces the list inside the same full-screen activity. It checks the title,
 * the description HTML with no surrounding blank space, two media pages with their dot indicator,
 * and the price and label of the action button. Pressing the button must start a view intent for
 * the link and add a product report to analytics.
 */
package com.brivivel.android.app.fragments.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.analytics.keen.KeenService;
import com.brivivel.android.app.dagger.components.AppComponent;
import com.brivivel.android.app.widget.FrameWebView;
import com.brivivel.android.app.widget.ProductActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A tap on a product in the list opens its details: title, description without its
 * surrounding blank space, media pages, price and action button; the button opens the link and is
 * reported.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {

   @Test
   public void productDetailsShowAndActionOpensLink() throws Exception {
      FullScreenActivity screen = AllProductsTest.openFromDrawer("Northwind Robotics: products", 2);
      RecyclerView list = screen.findViewById(R.id.recycler_view);
      // A click on the row itself, unlike the action button, opens the details.
      list.getChildAt(0).performClick();
      // Runs the pending fragment change before the current fragment is checked.
      shadowOf(Looper.getMainLooper()).idle();

      assertTrue(screen.getCurrentFragment() instanceof ProductDetailsFragment);
      assertEquals("Cobot Arm R2", ((TextView) screen.findViewById(R.id.title_text_view)).getText().toString());
      // getHtml must equal the text exactly, so any leading or trailing blank space left in would
      // fail.
      assertEquals("A six-axis arm for small workshops.", ((FrameWebView) screen.findViewById(R.id.description_view)).getHtml());
      assertEquals(2, ((RecyclerView) screen.findViewById(R.id.product_media_pager)).getAdapter().getItemCount());
      assertEquals(View.VISIBLE, screen.findViewById(R.id.product_media_pager_dots_indicator).getVisibility());

      ProductActionButton action = screen.findViewById(R.id.product_action_button);
      assertEquals("$12,400", action.getPriceView().getText().toString());
      assertEquals("Spec sheet", action.getActionButton().getText().toString());
      action.getActionButton().performClick();
      Intent browser = shadowOf(screen).getNextStartedActivity();
      assertEquals("https://example.com/northwind/r2", browser.getDataString());
      KeenService keen = (KeenService) AppComponent.get(screen).getKeenHelper();
      assertTrue(keen.reports().contains("product-cta:p-arm@exhibitor:ex-northwind/exhibitors"));
   }
}
