package shared.lib.base.dialog;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps a bottom sheet that holds a pager scrolling the page that shows: when another page is
 * selected the sheet is laid out again, so its behavior finds that page's scrolling child.
 */
public class ViewPagerScrollListener implements ViewPager.OnPageChangeListener {
   public final ViewPager viewPager;
   public final View bottomSheet;

   public ViewPagerScrollListener(ViewPager viewPager, View bottomSheet) {
      this.viewPager = viewPager;
      this.bottomSheet = bottomSheet;
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageSelected(int position) {
      bottomSheet.post(bottomSheet::requestLayout);
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }
}
