/*
 * Robolectric tests that bind template cards to one item view laid out 400 pixels wide and let the
 * main looper run after each bind. They then read the title, the Show more view, the card's
 * showMore flag and the sub-title's max lines. The card helper builds a card with only a head, a
 * title text and a sub-title text. The second test rebinds the same card after it has been opened,
 * as happens when a list row is reused.
 */
package com.belrozo.videobox.view.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import app.camera2.AppContext2;

import com.belrozo.videobox.TemplateHead;
import com.belrozo.videobox.TemplateSubTitle;
import com.belrozo.videobox.TemplateCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.androidlib.app.ZMActivity;

/** A template card whose sub-title runs past four lines offers "Show more", which opens it in full. */
@RunWith(RobolectricTestRunner.class)
public class MMMessageTemplateItemViewTest {
   private static TemplateCard card(String title, String subTitle) {
      TemplateCard card = new TemplateCard();
      card.head = new TemplateHead();
      card.head.text = title;
      card.head.subTitle = new TemplateSubTitle();
      card.head.subTitle.text = subTitle;
      return card;
   }

   @Test
   public void longSubTitleOffersShowMore() {
      AppContext2.initialize(RuntimeEnvironment.getApplication(), false, 0);
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      MMMessageTemplateItemView view = new MMMessageTemplateItemView(activity);
      // The fixed width gives the sub-title a layout to count lines against. The six-line text
      // runs past the four-line limit.
      activity.setContentView(view, new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
      TemplateCard card = card("Release notes", "one\ntwo\nthree\nfour\nfive\nsix");

      view.setTemplate(card);
      // Idled before reading, so the assertions see the view after any work posted by the bind.
      ShadowLooper.idleMainLooper();

      assertEquals("Release notes", view.titleView.getText().toString());
      assertEquals(View.VISIBLE, view.moreView.getVisibility());
      // The flag is written onto the card itself, not only onto the view.
      assertTrue(card.showMore);
      view.moreView.performClick();
      assertEquals(View.GONE, view.moreView.getVisibility());
      // The click hides moreView and lifts the line limit to Integer.MAX_VALUE.
      assertEquals(Integer.MAX_VALUE, view.subTitleView.getMaxLines());

      // A short sub-title fits and offers nothing.
      view.setTemplate(card("Build", "passed"));
      ShadowLooper.idleMainLooper();
      assertEquals(View.GONE, view.moreView.getVisibility());
   }

   @Test
   public void rebindingAnOpenedLongCardShowsItClosedUnderShowMore() {
      AppContext2.initialize(RuntimeEnvironment.getApplication(), false, 0);
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      MMMessageTemplateItemView view = new MMMessageTemplateItemView(activity);
      activity.setContentView(view, new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
      TemplateCard card = card("Release notes", "one\ntwo\nthree\nfour\nfive\nsix");
      view.setTemplate(card);
      ShadowLooper.idleMainLooper();
      // Leaves the view with no line limit and moreView hidden before the rebind.
      view.moreView.performClick();

      // the recycled row, opened, is bound to the card again: four lines under a working "Show more"
      view.setTemplate(card);
      ShadowLooper.idleMainLooper();
      assertEquals(View.VISIBLE, view.moreView.getVisibility());
      // Rebinding brings back COLLAPSED_LINES from the unlimited value the click left, so the
      // reused row does not stay open.
      assertEquals(MMMessageTemplateItemView.COLLAPSED_LINES, view.subTitleView.getMaxLines());
   }
}
