/*
 * Hosts ImagePagerFragment in a bare ZMActivity with two paths, opened at index 1. It checks the
 * title counter, then taps the page image twice: the first tap hides the toolbar and check view
 * and sets the full-screen window flag, the second brings the bottom bar back.
 */
package app.photopicker;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import us.zoom.androidlib.app.ZMActivity;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerFragmentTest {
   /** The picker's preview: opened at the photo asked for, a tap on it hides the bars and goes full screen, another brings them back. */
   @Test
   public void previewTogglesBars() {
      ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
      ImagePagerFragment fragment = ImagePagerFragment.newInstance(new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")), 1);
      // commitNow attaches the fragment at once, and idling the main looper then runs work it
      // posted before the title is read.
      host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
      ShadowLooper.idleMainLooper();
      // Index 1 of two paths reads "2/2": the position is shown one-based, over the count.
      assertEquals("2/2", fragment.titleView.getText().toString());

      // Child 0 is the first page the pager created; its image view receives both taps.
      View page = fragment.viewPager.getChildAt(0);
      page.findViewById(com.brivivel.zoom.R.id.viewImage).performClick();
      assertEquals(View.GONE, fragment.toolbar.getVisibility());
      assertEquals(View.GONE, fragment.checkView.getVisibility());
      // Masking with FLAG_FULLSCREEN checks that one bit and ignores any other window flags.
      assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, host.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
      page.findViewById(com.brivivel.zoom.R.id.viewImage).performClick();
      assertEquals(View.VISIBLE, fragment.bottomBar.getVisibility());
   }
}
