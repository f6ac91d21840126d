/*
 * A text span that draws its characters in white over a blue pill-shaped background. getSize
 * measures the span and sets cornerRadius to half the font height. draw uses that radius for the
 * corners and for the text's left inset, so it relies on getSize having run before it, which the
 * text layout does before drawing.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.style.ReplacementSpan;

import app.util2.UiUtils;

import com.brivivel.zoom.R;

/**
 * 用来设置 text 背景为圆角的
 */
public class RoundedBackgroundSpan extends ReplacementSpan {
    public int horizontalPadding = 0;
    public int cornerRadius = 0;
    /**
     * Extra pixels added above the font's top and below its bottom when sizing the background.
     */
    public int topGap = 3;
    public int bottomGap = 3;

    public Context context;
    public int width;

    public RoundedBackgroundSpan(Context context) {
        this.context = context;

    }

    @Override public void draw(Canvas canvas,
                               CharSequence text,
                               int start,
                               int end,
                               float x,
                               int top,
                               int y,
                               int bottom,
                               Paint paint) {
        // Empty text, or a start past the end, draws nothing, and end is clamped to the text
        // length, the same as in getSize.
        if (text == null || (text != null && text.length() <= 0)) {
            return;
        }
        int length = text.length();
        if (start >= length) {
            return;
        }
        end = end > length ? length : end;

        float[] radii = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius};
        RoundRectShape shape = new RoundRectShape(radii, null, null);
        CharSequence charSequence = text.subSequence(start, end);
        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setColor(context.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB));

        final int left = (int) x + horizontalPadding + 0;
        final Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        final int width = getSize(paint, text, start, end, fm);
        final int right = (int) (x + width - horizontalPadding - 0);
        if (fm != null) {
            int textHeight = fm.bottom - fm.top;
            final int mTop = y + fm.top - topGap;
            final int mBottom = y + fm.bottom + bottomGap;
            // If the padded background would start above the line top, it is pinned to the line
            // top and the baseline moves down; e.g. top 0, y 30, fm.top -40, fm.bottom 10 give
            // mTop -13, so bottom becomes 56 and y becomes 43.
            if (mTop >= top) {
                top = mTop;
                bottom = mBottom;
            } else {
                bottom = top + textHeight + topGap + bottomGap;
                y = top + topGap - fm.top;
            }
        } else {
            top += 1;
            bottom -= 1;
        }

        shapeDrawable.setBounds(left, top, right, bottom);
        shapeDrawable.draw(canvas);
        // The paint is left white after this call; the text starts cornerRadius past x so it sits
        // inside the left rounded end.
        paint.setColor(Color.WHITE);
        canvas.drawText(charSequence, 0, charSequence.length(), x + cornerRadius + horizontalPadding, y, paint);

    }

    @Override public int getSize(Paint paint,
                                 CharSequence text,
                                 int start,
                                 int end,
                                 Paint.FontMetricsInt fm) {
        if (text == null || (text != null && text.length() <= 0)) {
            return 0;
        }
        int length = text.length();
        if (start >= length) {
            return 0;
        }
        end = end > length ? length : end;
        CharSequence charSequence = text.subSequence(start, end);
        String sourceStr = charSequence.toString();

        if (fm == null) {
            fm = paint.getFontMetricsInt();
        }
        int textHeight = UiUtils.dpToPx(context, 30.0F);

        if (fm != null) {
            textHeight = fm.bottom - fm.top;
        }
        // Half the font height makes each end a semicircle; e.g. top -40 and bottom 10 give height
        // 50 and radius 25, and text 100 px wide with no padding gives width 150, leaving 25 px on
        // each side.
        cornerRadius = textHeight / 2;
        int size = 0;

        size += textHeight;
        size += (int) paint.measureText(charSequence, 0, charSequence.length());
        width = size + (horizontalPadding * 2) + 0 + 0;
        return width;
    }
}
