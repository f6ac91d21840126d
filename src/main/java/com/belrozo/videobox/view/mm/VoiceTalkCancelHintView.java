/*
 * Builds a frame with three children, all hidden at construction: a full-size translucent
 * backdrop, a centered cancel icon and a bottom-centered text. Next to them it keeps a main-looper
 * handler and the showTask runnable, which is made from this view.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.zoom.R;

import app.chat.ui2.CancelHintShowTask;

/**
 * The "release to cancel" layer over a voice message being recorded: a backdrop that grows
 * from the record button, then the cancel icon and its text, shown a moment later (handler
 * runs showTask).
 */
public class VoiceTalkCancelHintView extends FrameLayout {
   public final View backdrop;
   public final ImageView cancelIcon;
   public final TextView cancelText;
   /**
    * Bound to the main looper, so anything posted through it runs on the UI thread, where the
    * child views may be changed, whichever thread posts it.
    */
   public final Handler handler = new Handler(Looper.getMainLooper());
   public final Runnable showTask;

   public VoiceTalkCancelHintView(Context context) {
      this(context, null);
   }

   public VoiceTalkCancelHintView(Context context, AttributeSet attrs) {
      super(context, attrs);
      backdrop = new View(context);
      // 0x99000000 is black with alpha 0x99 (153 of 255, about 60 percent opaque), so what lies
      // beneath stays dimly visible.
      backdrop.setBackgroundColor(0x99000000);
      backdrop.setVisibility(GONE);
      addView(backdrop, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      cancelIcon = new ImageView(context);
      cancelIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
      cancelIcon.setVisibility(GONE);
      addView(cancelIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
      cancelText = new TextView(context);
      cancelText.setText(R.string.zm_mm_msg_rcd_hint_release_to_cancel);
      cancelText.setVisibility(GONE);
      addView(cancelText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
      // Created after the three children are assigned, so a task that is handed this view finds
      // backdrop, cancelIcon and cancelText already set.
      showTask = new CancelHintShowTask(this);
   }
}
