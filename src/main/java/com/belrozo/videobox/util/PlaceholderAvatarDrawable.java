/*
 * Draws a group icon stretched over its bounds, on top of a rectangle filled with a colour chosen
 * from a twelve-entry colour table by summing the characters of a contact string. The constructor
 * is private, so instances can be created only inside this class.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.camera2.AppContext2;

import com.brivivel.zoom.R;

public final class PlaceholderAvatarDrawable extends Drawable {
    private static final int[] BG_COLORS = {
            R.color.zm_abbr_avatar_bg_1,
            R.color.zm_abbr_avatar_bg_2,
            R.color.zm_abbr_avatar_bg_3,
            R.color.zm_abbr_avatar_bg_4,
            R.color.zm_abbr_avatar_bg_5,
            R.color.zm_abbr_avatar_bg_6,
            R.color.zm_abbr_avatar_bg_7,
            R.color.zm_abbr_avatar_bg_8,
            R.color.zm_abbr_avatar_bg_9,
            R.color.zm_abbr_avatar_bg_10,
            R.color.zm_abbr_avatar_bg_11,
            R.color.zm_abbr_avatar_bg_12,
    };
    private final Drawable icon;
    /**
     * Always replaced by the constructor's picked colour.
     */
    private int bgColor = 0xff4a4c4e;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Resolves the colour and the icon once, using the application context.
     */
    private PlaceholderAvatarDrawable(String contact) {
        Context context = AppContext2.getAppContext();
        this.bgColor = pickBgColor(context, contact);
        this.icon = context.getResources().getDrawable(
                R.drawable.zm_ic_avatar_group);
    }

    /**
     * Running sum modulo 12 keeps the index in 0–11; null or empty input picks index 0. Example
     * "ab" gives index 3.
     */
    private static int pickBgColor(Context context, String contact) {
        int n = 0;
        if (contact != null) {
            int sum = 0;
            for (int i = 0; i < contact.length(); ++i) {
                sum = (sum + contact.charAt(i)) % 12;
            }
            n = sum;
        }
        return context.getResources().getColor(BG_COLORS[n]);
    }

    @Override
    public void draw(Canvas canvas) {
        // Unlike drawColor, drawRect limits the fill to the bounds. The icon is then stretched to
        // the same bounds, so non-square bounds distort it.
        Rect b = getBounds();
        bgPaint.setColor(bgColor);
        canvas.drawRect(b, bgPaint);
        icon.setBounds(b);
        icon.draw(canvas);
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

}
