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
 * The volume bars of a voice message being recorded: every m ms the current level (n, 1-7) is added
 * to the bars (l) while the recording runs (m 0: off).
 */
public class VoiceTalkRecordProgressBar extends View {
   public final ArrayList<Integer> l = new ArrayList<>();
   public int m = 100;
   public int n = 1;
   public final Handler q;
   private final Paint paint = new Paint();

   public VoiceTalkRecordProgressBar(Context context) {
      this(context, null);
   }

   public VoiceTalkRecordProgressBar(Context context, AttributeSet attrs) {
      super(context, attrs);
      paint.setColor(0xff2d8cff);
      q = new Handler(Looper.getMainLooper()) {
         @Override
         public void handleMessage(Message msg) {
            if (msg.what == 1 && m > 0) {
               l.add(Integer.valueOf(n));
               invalidate();
               sendEmptyMessageDelayed(1, m);
            }
         }
      };
   }

   /** Stops adding bars and clears them. */
   public void reset() {
      q.removeMessages(1);
      l.clear();
      n = 1;
      invalidate();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      int h = getHeight();
      float x = 0;
      for (int i = Math.max(0, l.size() - getWidth() / 6); i < l.size(); i++) {
         float bar = h * l.get(i) / 7f;
         canvas.drawRect(x, (h - bar) / 2, x + 4, (h + bar) / 2, paint);
         x += 6;
      }
   }
}
