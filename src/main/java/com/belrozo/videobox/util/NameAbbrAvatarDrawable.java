/*
 * Fills its bounds with a solid color and draws a name abbreviation centred in it. The constructor
 * either picks colors from a seed string hashed into a twelve-color palette or takes a background
 * color from the caller. It computes the abbreviation once, through a generator class named in
 * resources, falling back to a default. draw sizes the text from the bounds width and shrinks it
 * until the side margins fit. setAlpha and setColorFilter only store values, which reach the text
 * paint on the next draw and never touch the background.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.widget.TextView;

import app.camera2.AppContext2;

import app.util.AppUtils.AndroidUtils;

import app.util2.AppUtils;
import app.util2.UiUtils;

import com.brivivel.zoom.R;

import us.zoom.androidlib.util.DefaultNameAbbrGenerator;
import us.zoom.androidlib.util.INameAbbrGenerator;
import us.zoom.androidlib.util.ZMLog;

public final class NameAbbrAvatarDrawable extends Drawable {
    /**
     * The index in pickBackgroundColor is taken modulo this array's length, so adding or removing
     * a color changes the color that every seed maps to.
     */
    private static final int[] BG_COLORS = {R.color.zm_abbr_avatar_bg_1, R.color.zm_abbr_avatar_bg_2, R.color.zm_abbr_avatar_bg_3, R.color.zm_abbr_avatar_bg_4, R.color.zm_abbr_avatar_bg_5, R.color.zm_abbr_avatar_bg_6, R.color.zm_abbr_avatar_bg_7, R.color.zm_abbr_avatar_bg_8, R.color.zm_abbr_avatar_bg_9, R.color.zm_abbr_avatar_bg_10, R.color.zm_abbr_avatar_bg_11, R.color.zm_abbr_avatar_bg_12};
    private static final String TAG = "NameAbbrAvatarDrawable";
    private int alpha;
    private int backgroundColor;
    private ColorFilter colorFilter;
    private String text;
    private int textColor;

    public NameAbbrAvatarDrawable(String name, String seed) {
        this(name, seed, 0);
    }

    public NameAbbrAvatarDrawable(String name, int backgroundColor2) {
        this(name, null, backgroundColor2);
    }

    /**
     * These defaults stay in place when the name or the app context is null; text color -1 is
     * opaque white.
     */
    private NameAbbrAvatarDrawable(String name, String seed, int backgroundColor2) {
        this.alpha = -1;
        this.text = "XX";
        this.backgroundColor = -11908018;
        this.textColor = -1;
        Context context = AppContext2.getContext();
        if (name != null && context != null) {
            // A null seed comes from the int constructor, or from the string constructor called
            // with a null seed, in which case the background becomes 0, which is transparent.
            if (seed == null) {
                this.backgroundColor = backgroundColor2;
                this.textColor = context.getResources().getColor(R.color.zm_v2_txt_placeholder);
            } else {
                this.backgroundColor = pickBackgroundColor(context, seed);
                this.textColor = context.getResources().getColor(R.color.zm_abbr_avatar_fg);
            }
            this.text = generateNameAbbr(context, name);
        }
    }

    // Picks a stable background color from the characters of the seed
    private static int pickBackgroundColor(Context context, String seed) {
        int index = 0;
        for (int i = 0; i < seed.length(); i++) {
            // Example: seed "ab" gives (0+97)%12 = 1, then (1+98)%12 = 3, so palette entry 3. The
            // same seed always gives the same color, and an empty seed gives entry 0.
            index = (index + seed.charAt(i)) % BG_COLORS.length;
        }
        return context.getResources().getColor(BG_COLORS[index]);
    }

    private static String generateNameAbbr(Context context, String name) {
        INameAbbrGenerator generator = null;
        String generatorName = AndroidUtils.getStringSafe(context, R.string.zm_config_name_abbreviation_generator);
        if (!AppUtils.isEmpty(generatorName)) {
            try {
                // The generator class needs a public no-argument constructor and must implement
                // INameAbbrGenerator; any failure, including a wrong type, is logged and the
                // default generator is used.
                generator = (INameAbbrGenerator) Class.forName(generatorName).newInstance();
            } catch (Exception e) {
                ZMLog.error(TAG, e, "generateNameAbbr exception");
            }
        }
        if (generator == null) {
            generator = new DefaultNameAbbrGenerator();
        }
        return generator.getNameAbbreviation(name, AndroidUtils.getDisplayLocale());
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int x = bounds.left;
        int y = bounds.top;
        int width = bounds.width();
        int height = bounds.height();
        int maxSize = width / 2;
        // Example: width 100 gives maxSize 50, 2500/2 = 1250, sqrt 35.35 truncated to 35, times 4
        // = 140, so the first font size tried is 140/3 = 46.
        int textSize = ((int) Math.sqrt((double) ((maxSize * maxSize) / 2))) * 4;
        TextPaint textPaint = new TextPaint();
        // A new TextView is built on every draw only to read the default typeface.
        textPaint.setTypeface(new TextView(AppContext2.getContext()).getTypeface());
        textPaint.setColor(this.textColor);
        textPaint.setColorFilter(this.colorFilter);
        textPaint.setAlpha(this.alpha);
        textPaint.setAntiAlias(true);
        int minFrameWidth = UiUtils.dpToPx(AppContext2.getContext(), 7.0f);
        int i = textSize / 3;
        int fontWidth;
        int offsetX;
        int fontSize = i;
        // Shrink the text until it leaves enough horizontal margin
        do {
            textPaint.setTextSize((float) fontSize);
            fontWidth = (int) textPaint.measureText(this.text);
            offsetX = (width - fontWidth) / 2;
            fontSize -= 2;
        } while (offsetX < minFrameWidth && fontWidth > offsetX);
        // drawColor fills the canvas's current clip, not only the drawable's bounds.
        canvas.drawColor(this.backgroundColor);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // FontMetrics.top is negative, so this baseline centres the top-to-bottom glyph box on the
        // vertical middle of the bounds, shifted by the top edge y.
        canvas.drawText(this.text, (float) (x + offsetX), (((float) (height / 2)) - (((fm.bottom - fm.top) / 2.0f) + fm.top)) + ((float) y), textPaint);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha2) {
        this.alpha = alpha2;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter cf) {
        this.colorFilter = cf;
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }
}
