package com.belrozo.videobox.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * A filled shape with a border line of its own width and colour drawn inside its bounds (the chat
 * bubble of a highlighted message). The corner radius rounds the border's top corners, and its bottom
 * ones too when all corners are round.
 */
public class aw extends ShapeDrawable {
   private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   private final int borderWidth;
   private final int cornerRadius;
   private final boolean roundAllCorners;

   public aw(Shape shape, int borderWidth, int borderColor, int cornerRadius, boolean roundAllCorners) {
      super(shape);
      this.borderWidth = borderWidth;
      this.cornerRadius = cornerRadius;
      this.roundAllCorners = roundAllCorners;
      borderPaint.setStyle(Paint.Style.STROKE);
      borderPaint.setStrokeWidth(borderWidth);
      borderPaint.setColor(borderColor);
   }

   @Override
   public void onDraw(Shape shape, Canvas canvas, Paint paint) {
      super.onDraw(shape, canvas, paint);
      float half = borderWidth / 2f;
      RectF rect = new RectF(getBounds());
      rect.inset(half, half);
      if (roundAllCorners) {
         canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
      } else {
         // round top, square bottom: a rounded rect whose bottom corners are drawn past the bounds
         canvas.save();
         canvas.clipRect(getBounds());
         RectF tall = new RectF(rect.left, rect.top, rect.right, rect.bottom + cornerRadius);
         canvas.drawRoundRect(tall, cornerRadius, cornerRadius, borderPaint);
         canvas.restore();
         canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, borderPaint);
      }
   }
}
