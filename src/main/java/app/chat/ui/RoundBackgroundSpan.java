/*
 * Replacement span that paints a filled circle in its background colour behind the text, then
 * draws the text over it in its own colour. getSize reports only the text width.
 */
package app.chat.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera2.AppContext2;
import app.util2.UiUtils;

public final class RoundBackgroundSpan extends ReplacementSpan {

  public int backgroundColor = 0;
  public int textColor = 0;
  public int verticalPadding;

  public RoundBackgroundSpan(int background, int text) {
    backgroundColor = background;
    textColor = text;
    UiUtils.dpToPx(AppContext2.getContext(), 8.0F);
    verticalPadding = UiUtils.dpToPx(AppContext2.getContext(), 5.0F);
  }

  @Override
  public void draw(@NonNull Canvas canvas, CharSequence text,int start, int end, float x,
      int top, int y, int bottom, @NonNull Paint paint) {
    float width = paint.measureText(text, start, end);
    float rectTop = top;
    RectF rect = new RectF(x, rectTop, width + x, verticalPadding + y);
    paint.setColor(backgroundColor);

    float cx = (rect.right - rect.left) / 2 + rect.left;
    float cy = (rect.bottom - rect.top) / 2 + rect.top;
    // The radius is half the longer side of the box: a 20 px run with top 0, baseline 30 and 5 px
    // padding gives a 20 by 35 box and a circle of radius 17.5 centred at (10, 17.5).
    float radius = Math.max(rect.right - rect.left, rect.bottom - rect.top) / 2f;

    canvas.drawCircle(cx, cy, radius, paint);
    paint.setColor(textColor);
    canvas.drawText(text, start, end, x, y, paint);
  }

  @Override
  public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
    // fm is left unchanged, so the line height comes from the surrounding text.
    return Math.round(paint.measureText(text, start, end));
  }

}
