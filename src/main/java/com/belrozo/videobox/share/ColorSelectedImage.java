/*
 * Draws one palette swatch: setColor stores the colour, hands it to the paint and redraws, and
 * onDraw paints a centred circle over whatever the image view draws.
 */
package com.belrozo.videobox.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** One colour swatch of the annotation palette: a filled circle in its colour. */
public class ColorSelectedImage extends ImageView {

   private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
   private int color;

   public ColorSelectedImage(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setColor(int color) {
      this.color = color;
      paint.setColor(color);
      invalidate();
   }

   public int getColor() {
      return color;
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // The radius is 70% of half the shorter side, which leaves a margin; a 100x60 view gives 30
      // * 0.7 = 21.
      float r = Math.min(getWidth(), getHeight()) / 2f * 0.7f;
      canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
   }
}
