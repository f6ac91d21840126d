package com.belrozo.videobox.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * A filled rounded shape with a border line of its own width and colour drawn inside its edge (the
 * chat bubble with a border, MessageBubbleDrawable). The fill is the drawable's paint; the border is
 * a rounded rectangle of the corner radius, whose bottom corners are square unless all are round.
 */
public class BorderedShapeDrawable extends ShapeDrawable {
   private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   private final float strokeWidth;
   private final float cornerRadius;
   private final boolean roundAllCorners;

   public BorderedShapeDrawable(Shape shape, int strokeWidth, int strokeColor, int cornerRadius, boolean roundAllCorners) {
      super(shape);
      this.strokeWidth = strokeWidth;
      this.cornerRadius = cornerRadius;
      this.roundAllCorners = roundAllCorners;
      borderPaint.setStyle(Paint.Style.STROKE);
      borderPaint.setStrokeWidth(strokeWidth);
      borderPaint.setColor(strokeColor);
   }

   @Override
   protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
      super.onDraw(shape, canvas, paint);
      float half = strokeWidth / 2f;
      RectF box = new RectF(half, half, shape.getWidth() - half, shape.getHeight() - half);
      float bottom = roundAllCorners ? cornerRadius : 0f;
      Path path = new Path();
      path.addRoundRect(box, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
            bottom, bottom, bottom, bottom}, Path.Direction.CW);
      canvas.drawPath(path, borderPaint);
   }
}
