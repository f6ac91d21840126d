/*
 * Builds a FloatingEmojisManager from a builder holding one red ColorDrawable, attaches its
 * overlay to the activity, and starts one float. It then detaches and checks that the overlay is
 * gone from the content view. The second test shows that build throws when no drawable was added.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.brivivel.zoom.R;

/** The floating emoji overlay is put over an activity's content and taken away again. */
@RunWith(RobolectricTestRunner.class)
public class FloatingEmojisManagerTest {

   @Test
   public void attachShowsOverlayWithCopiedEmojisAndDetachRemovesIt() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      FloatingEmojisManager.Builder builder = new FloatingEmojisManager.Builder(activity);
      builder.emojiDrawables.add(new ColorDrawable(0xFFFF0000));
      FloatingEmojisManager manager = builder.build();

      FloatingEmojisView view = manager.attachEmojiView();
      assertSame(manager.wrapperView, view.getParent());
      assertNotNull(activity.findViewById(R.id.floatingEmojisViewWrapper));
      assertEquals(1, view.emojiDrawables.size());
      view.startFloating();
      // With one drawable, one startFloating call gives a floating count of 1.
      assertEquals(1, view.getFloatingCount());

      manager.detachEmojiView();
      ViewGroup content = activity.findViewById(android.R.id.content);
      assertNull(content.findViewById(R.id.floatingEmojisViewWrapper));
      // Detaching empties the view's list while the builder keeps its one drawable, so the view
      // holds a list of its own, not the builder's.
      assertEquals(0, view.emojiDrawables.size());
      assertEquals(1, builder.emojiDrawables.size());
   }

   @Test(expected = RuntimeException.class)
   public void buildWithoutEmojisFails() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      new FloatingEmojisManager.Builder(activity).build();
   }
}
