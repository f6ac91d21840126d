/*
 * Replaces a span of text with a rounded pill whose text and background colors depend on
 * isChecked. One trailing comma is dropped before the text is measured or drawn. draw sizes its
 * background by calling getSize, so the two must keep trimming the text the same way.
 */
package app.files.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.style.ReplacementSpan;

import com.brivivel.zoom.R;

import app.util2.UiUtils;

public class RoundedNumberSpan extends ReplacementSpan {
    public PhoneContact callback;

    public int backgroundColor;
    public int textColor;

    public int cornerRadius = 0;

    public int paddingX = 0;
    public int topInset = 0;
    public int bottomInset = 0;
    public int leftPadding = 0;

    public int rightPadding = 0;

    /**
     * All spacing is converted from dp once, here, so the span does not follow later density
     * changes.
     */
    public RoundedNumberSpan(
            Context context,
            PhoneContact contact,
            boolean isChecked) {

        callback = contact;
        textColor = context.getResources().getColor(isChecked ? R.color.zm_v2_txt_action : R.color.zm_v2_txt_desctructive);
        backgroundColor = context.getResources().getColor(isChecked ? R.color.zm_v2_light_blue : R.color.zm_v2_light_bg_normal);
        cornerRadius = UiUtils.dpToPx(context, 8.0F);
        paddingX = UiUtils.dpToPx(context, 2.0F);
        leftPadding = UiUtils.dpToPx(context, 12.0F);
        rightPadding = UiUtils.dpToPx(context, 12.0F);
        topInset = UiUtils.dpToPx(context, 6.0F);
        bottomInset = UiUtils.dpToPx(context, 6.0F);
    }

    /**
     * A start at or past the text length gives zero width, and end is clamped to the length.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (text != null && text.length() > 0) {
            int l = text.length();
            if (start >= l) {
                return 0;
            }

            if (end > l) {
                end = l;
            }

            CharSequence sub = text.subSequence(start, end);
            String subString = sub.toString();

            // Only one trailing comma is removed, so "555," is measured as "555".
            if (subString.endsWith(",")) {
                sub = sub.subSequence(0, sub.length() - 1);
            }

            subString = sub.toString();
            int paintTxtLen = (int) paint.measureText(sub, 0, sub.length());

            // Width is the text width plus 2×paddingX plus both side paddings. For example, 40 px
            // of text with paddingX 2 and side paddings of 12 gives 40+4+24 = 68.
            return paintTxtLen + paddingX * 2 + leftPadding + rightPadding;
        }

        return 0;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (text != null && text.length() > 0) {
            int l = text.length();
            if (start >= l) {
                return;
            }

            if (end > l) {
                end = l;
            }

            float[] outerR = new float[]{cornerRadius, cornerRadius, cornerRadius
                    , cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
            RoundRectShape roundRC = new RoundRectShape(outerR, null, null);

            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();

            // The pill runs from x+paddingX to x+size−paddingX, leaving a paddingX gap outside it
            // on each side. In the 68 px example the pill is 64 wide.
            int backgroundLeft = (int) (x) + paddingX;
            int backgroundRight = (int) (x + getSize(paint, text, start, end, metrics) - paddingX);

            // The ascent is negative, so the pill spans from above the glyph tops to below the
            // descent, padded by topInset and bottomInset.
            int backgroundTop = metrics.ascent + y - topInset;
            int backgroundBottom = y + metrics.descent + bottomInset;

            ShapeDrawable roundRectShaprDrawable = new ShapeDrawable(roundRC);
            Paint backgroundPaint = roundRectShaprDrawable.getPaint();

            backgroundPaint.setColor(backgroundColor);
            roundRectShaprDrawable.setBounds(backgroundLeft, backgroundTop, backgroundRight, backgroundBottom);
            roundRectShaprDrawable.draw(canvas);

            paint.setColor(textColor);
            CharSequence finalText = text.subSequence(start, end);

            if (finalText.toString().endsWith(",")) {
                finalText = finalText.subSequence(0, finalText.length() - 1);
            }

            // The text starts at x+paddingX+leftPadding, so it sits leftPadding inside the pill's
            // left edge.
            canvas.drawText(finalText, 0, finalText.length(), x + paddingX + leftPadding, y, paint);
        }
    }
}
