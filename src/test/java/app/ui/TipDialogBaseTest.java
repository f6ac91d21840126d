package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.brivivel.zoom.R;

import app.chat.ui.MessageTipFragment;
import us.zoom.androidlib.app.ZMActivity;

/** A tip shown for a time shows its message in a tip frame and closes by itself when the time is up. */
@RunWith(RobolectricTestRunner.class)
public class TipDialogBaseTest {

   @Test
   public void timedTipClosesItself() {
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      FragmentManager fm = activity.getSupportFragmentManager();

      MessageTipFragment.showAnchored(fm, "tip", "Recording started", 3000);
      shadowOf(Looper.getMainLooper()).idle();
      MessageTipFragment tip = (MessageTipFragment) fm.findFragmentByTag("tip");
      TextView message = tip.getTipView().findViewById(R.id.txtMessage);
      assertEquals("Recording started", message.getText().toString());

      shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS);
      assertTrue(MessageTipFragment.isShowing(fm, "tip"));
      shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
      assertFalse(MessageTipFragment.isShowing(fm, "tip"));
   }
}
