package com.belrozo.videobox.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** CU-35: Resend sends the code again, then waits 60 s (counting down) before it can be pressed again; the typed code is cleared. */
@RunWith(RobolectricTestRunner.class)
public class ZMVerifyCodeViewTest {
   @Test
   public void resendCountsDownSixtySeconds() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      ZMVerifyCodeView view = new ZMVerifyCodeView(activity);
      int[] sent = {0};
      view.listener = () -> sent[0]++;
      view.codeInput.setText("123456");

      view.resendButton.performClick();
      assertEquals(1, sent[0]);
      assertEquals(View.GONE, view.resendButton.getVisibility());
      ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
      assertEquals(View.VISIBLE, view.countdownView.getVisibility());
      ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
      assertEquals(View.VISIBLE, view.resendButton.getVisibility());
      assertEquals(View.GONE, view.countdownView.getVisibility());
      assertEquals("", view.getCode());
      assertNull(view.timer);
   }
}
