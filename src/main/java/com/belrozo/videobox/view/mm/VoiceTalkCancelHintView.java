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
 * The "release to cancel" layer over a voice message being recorded: a backdrop (a) that grows
 * from the record button, then the cancel icon (b) and its text (c), shown a moment later (d
 * runs e).
 */
public class VoiceTalkCancelHintView extends FrameLayout {
   public final View a;
   public final ImageView b;
   public final TextView c;
   public final Handler d = new Handler(Looper.getMainLooper());
   public final Runnable e;

   public VoiceTalkCancelHintView(Context context) {
      this(context, null);
   }

   public VoiceTalkCancelHintView(Context context, AttributeSet attrs) {
      super(context, attrs);
      a = new View(context);
      a.setBackgroundColor(0x99000000);
      a.setVisibility(GONE);
      addView(a, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      b = new ImageView(context);
      b.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
      b.setVisibility(GONE);
      addView(b, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
      c = new TextView(context);
      c.setText(R.string.zm_mm_msg_rcd_hint_release_to_cancel);
      c.setVisibility(GONE);
      addView(c, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
      e = new CancelHintShowTask(this);
   }
}
