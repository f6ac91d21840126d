/*
 * Puts an anchor view inside a frame layout that is itself the activity's content, and makes a
 * snackbar from that anchor. The test checks the snackbar's text, content description and icon. It
 * then checks that, once shown, the snackbar sits directly in the android.R.id.content view rather
 * than in the anchor's own frame.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The chat snackbar finds the screen's content to sit in and shows its message and icon. */
@RunWith(RobolectricTestRunner.class)
public class ChatSnackbarTest {
   @Test
   public void makeShowsTheMessageInTheScreensContent() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      FrameLayout inner = new FrameLayout(activity);
      activity.setContentView(inner);
      View anchor = new View(activity);
      inner.addView(anchor);

      ChatSnackbar bar = ChatSnackbar.make(anchor, "Message pinned", 0).setMessageIcon(android.R.drawable.star_on);

      TextView text = bar.getView().findViewById(R.id.snackbar_message);
      assertEquals("Message pinned", text.getText().toString());
      // Only the end of the description is fixed, so text may come before the message.
      assertTrue(text.getContentDescription().toString().endsWith("Message pinned"));
      assertEquals(View.VISIBLE, bar.getView().findViewById(R.id.snackbar_message_image).getVisibility());
      bar.show();
      // Idling the main looper runs anything that show posted before the snackbar's parent is
      // read.
      ShadowLooper.idleMainLooper();
      assertEquals(android.R.id.content, ((View) bar.getView().getParent()).getId());
   }
}
