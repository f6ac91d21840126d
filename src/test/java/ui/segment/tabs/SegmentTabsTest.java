/*
 * Builds a segment tab layout with two labels, records each listener call in a list, and taps the
 * second tab twice through its child view.
 */
package ui.segment.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.androidlib.widget.segement.ZMSegmentTabLayout;

/** A tap on another tab makes it current (onTabReselected); a tap on the current one calls onTabSelected. */
@RunWith(RobolectricTestRunner.class)
public class SegmentTabsTest {

   @Test
   public void tapSwitchesOrReportsCurrent() {
      ZMSegmentTabLayout tabs = new ZMSegmentTabLayout(RuntimeEnvironment.getApplication());
      tabs.setTabData(new String[]{"Chats", "Channels"});
      List<String> heard = new ArrayList<>();
      // Each callback adds a labelled entry, so the list records both which method ran and in what
      // order.
      tabs.setOnTabSelectListener(new TabSelectListener() {
         @Override
         public void onTabSelected(int position) {
            heard.add("current " + position);
         }

         @Override
         public void onTabReselected(int position) {
            heard.add("switched " + position);
         }
      });

      // First tap: tab 1 becomes current and selected, and heard gets "switched 1". The second tap
      // on the same tab adds "current 1", giving exactly those two entries in that order.
      tabs.getChildAt(1).performClick();
      assertEquals(1, tabs.getCurrentTab());
      assertTrue(tabs.getChildAt(1).isSelected());
      tabs.getChildAt(1).performClick();
      assertEquals(List.of("switched 1", "current 1"), heard);
   }
}
