/*
 * Routes segment tab clicks by the index in the view's tag. A different tab is switched to and
 * then reported via onTabReselected, while the current tab is reported via onTabSelected.
 */
package ui.segment.tabs;

import android.view.View;

import us.zoom.androidlib.widget.segement.ZMSegmentTabLayout;

public class TabClickListener implements View.OnClickListener {

    public final ZMSegmentTabLayout tabLayout;

    public TabClickListener(ZMSegmentTabLayout layout) {
        tabLayout = layout;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer; the cast and unboxing throw on null or any other type.
        int position = (int) view.getTag();
        if (tabLayout.currentTab != position) {
            tabLayout.setCurrentTab(position);
            if (tabLayout.tabSelectListener != null) {
                tabLayout.tabSelectListener.onTabReselected(position);
            }
        } else {
            if (tabLayout.tabSelectListener != null) {
                tabLayout.tabSelectListener.onTabSelected(position);
            }
        }
    }
}
