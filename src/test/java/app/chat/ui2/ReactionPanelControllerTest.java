package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reaction emoji panel stays uninflated until first shown, then shows and hides with its container. */
@RunWith(RobolectricTestRunner.class)
public class ReactionPanelControllerTest {
   @Test
   public void panelInflatesWhenFirstShown() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      FrameLayout container = new FrameLayout(activity);
      activity.setContentView(container);
      ReactionPanelController panel = new ReactionPanelController(container);
      assertNull(panel.emojiPanelView);
      assertEquals(View.GONE, container.getVisibility());

      panel.setPanelVisible(true);
      assertNotNull(panel.emojiPanelView);
      assertEquals(View.VISIBLE, container.getVisibility());
      panel.setPanelVisible(false);
      assertEquals(View.GONE, container.getVisibility());
   }
}
