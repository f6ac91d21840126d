package us.zoom.androidlib.widget.segement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.segment.tabs.TabClickListener;
import ui.segment.tabs.TabSelectListener;

/**
 * A segmented control: a row of equal tabs, one of them current (shown selected). A tap on a tab
 * makes it current; the listener hears which tab was tapped (see {@link TabSelectListener}).
 */
public class ZMSegmentTabLayout extends LinearLayout {

   public int currentTab;
   public TabSelectListener tabSelectListener;

   public ZMSegmentTabLayout(Context context) {
      this(context, null);
   }

   public ZMSegmentTabLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(HORIZONTAL);
   }

   /** Makes one tab for each title; the first is current. */
   public void setTabData(String[] titles) {
      removeAllViews();
      TabClickListener click = new TabClickListener(this);
      for (int i = 0; i < titles.length; i++) {
         TextView tab = new TextView(getContext());
         tab.setText(titles[i]);
         tab.setGravity(Gravity.CENTER);
         tab.setTag(i);
         tab.setOnClickListener(click);
         addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
      }
      currentTab = 0;
      updateSelection();
   }

   public void setOnTabSelectListener(TabSelectListener listener) {
      tabSelectListener = listener;
   }

   public int getCurrentTab() {
      return currentTab;
   }

   /** Makes the tab at the index current. */
   public void setCurrentTab(int index) {
      currentTab = index;
      updateSelection();
   }

   private void updateSelection() {
      for (int i = 0; i < getChildCount(); i++) {
         getChildAt(i).setSelected(i == currentTab);
      }
   }
}
