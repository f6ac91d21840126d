package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * The content of the chat's snackbars (message text and an optional image); it fades in and out
 * with the bar.
 */
public class ZMSnackbarView extends LinearLayout implements BaseTransientBottomBar.ContentViewCallback {
   public ZMSnackbarView(Context context) {
      super(context);
   }

   public ZMSnackbarView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public void animateContentIn(int delay, int duration) {
      setAlpha(0f);
      animate().alpha(1f).setDuration(duration).setStartDelay(delay).start();
   }

   @Override
   public void animateContentOut(int delay, int duration) {
      setAlpha(1f);
      animate().alpha(0f).setDuration(duration).setStartDelay(delay).start();
   }
}
