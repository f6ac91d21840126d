/*
 * Keeps a growing history of level samples and draws it as vertical bars centered on the view's
 * middle. Once message 1 is sent to the handler, each tick appends the current level, redraws, and
 * schedules the next tick after intervalMillis. The samples keep growing until reset removes the
 * pending tick.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * The volume bars of a voice message being recorded: every intervalMillis ms the current level
 * (1-7) is added to the bars (levels) while the recording runs (intervalMillis 0: off).
 */
public class VoiceTalkRecordProgressBar extends View {
   public final ArrayList<Integer> levels = new ArrayList<>();
   public int intervalMillis = 100;
   public int level = 1;
   public final Handler handler;
   private final Paint paint = new Paint();

   public VoiceTalkRecordProgressBar(Context context) {
      this(context, null);
   }

   public VoiceTalkRecordProgressBar(Context context, AttributeSet attrs) {
      super(context, attrs);
      paint.setColor(0xff2d8cff);
      handler = new Handler(Looper.getMainLooper()) {
         @Override
         public void handleMessage(Message msg) {
            // The tick reschedules itself. When intervalMillis is 0 or less, the next tick adds
            // nothing and sends no follow-up, so the loop stops.
            if (msg.what == 1 && intervalMillis > 0) {
               levels.add(Integer.valueOf(level));
               invalidate();
               sendEmptyMessageDelayed(1, intervalMillis);
            }
         }
      };
   }

   /** Stops adding bars and clears them. */
   public void reset() {
      // Pending ticks are removed before the clear, so no queued tick can append to the emptied
      // list.
      handler.removeMessages(1);
      levels.clear();
      level = 1;
      invalidate();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      int h = getHeight();
      float x = 0;
      // Only the newest getWidth()/6 samples fit. In a 300 px wide view that is the last 50, so
      // older bars drop off the left.
      for (int i = Math.max(0, levels.size() - getWidth() / 6); i < levels.size(); i++) {
         // Height scales with level/7. With h = 70 and level 3, the bar is 30 px tall and spans y
         // 20 to 50. Level 7 fills the full height.
         float bar = h * levels.get(i) / 7f;
         canvas.drawRect(x, (h - bar) / 2, x + 4, (h + bar) / 2, paint);
         x += 6;
      }
   }
}
