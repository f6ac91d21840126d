package app.chat.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Overlay that lets emojis float up from the bottom edge. FloatingEmojisManager fills
 * emojiDrawables; each call of startFloating sends one more emoji up, which fades out on its way.
 */
public class FloatingEmojisView extends View {
   private static final long FLOAT_MILLIS = 3000L;

   public final List<Drawable> emojiDrawables = new ArrayList<>();
   private final List<Floating> floating = new ArrayList<>();
   private final Random random = new Random();
   private boolean released;

   private static final class Floating {
      Drawable drawable;
      float x;
      long start;
   }

   public FloatingEmojisView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   /** Sends one emoji, picked from emojiDrawables, up the view. */
   public void startFloating() {
      if (released || emojiDrawables.isEmpty()) {
         return;
      }
      Floating f = new Floating();
      f.drawable = emojiDrawables.get(random.nextInt(emojiDrawables.size()));
      f.x = random.nextFloat();
      f.start = SystemClock.uptimeMillis();
      floating.add(f);
      postInvalidateOnAnimation();
   }

   public int getFloatingCount() {
      return floating.size();
   }

   /** Stops the emojis in flight; the view sends no more until it is made anew. */
   public void release() {
      released = true;
      floating.clear();
      invalidate();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      long now = SystemClock.uptimeMillis();
      int size = Math.max(1, Math.min(getWidth(), getHeight()) / 8);
      for (int i = floating.size() - 1; i >= 0; i--) {
         Floating f = floating.get(i);
         float progress = (now - f.start) / (float) FLOAT_MILLIS;
         if (progress >= 1f) {
            floating.remove(i);
            continue;
         }
         int left = (int) (f.x * Math.max(0, getWidth() - size));
         int top = (int) ((1f - progress) * (getHeight() - size));
         f.drawable.setBounds(left, top, left + size, top + size);
         f.drawable.setAlpha((int) (255 * (1f - progress)));
         f.drawable.draw(canvas);
      }
      if (!floating.isEmpty()) {
         postInvalidateOnAnimation();
      }
   }
}
