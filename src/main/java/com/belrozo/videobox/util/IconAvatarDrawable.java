/*
 * Draws an icon centred at three fifths of the bounds width over a background colour. The colour
 * is chosen from a twelve-entry colour resource table by summing the characters of a contact
 * string.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.camera2.AppContext2;

import com.brivivel.zoom.R;

public final class IconAvatarDrawable extends Drawable {
    private static final String TAG = "IconAvatarDrawable";
    /**
     * Twelve entries, matching the modulus in pickBgColor.
     */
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
    private int alpha = -1;
    private ColorFilter colorFilter;
    private Drawable icon;
    /**
     * The initial value is always overwritten by the constructor with the picked colour.
     */
    private int backgroundColor = 0xff4a4c4e;

    public IconAvatarDrawable(Drawable icon, String contact) {
        this.backgroundColor = pickBgColor(AppContext2.getAppContext(), contact);
        this.icon = icon;
    }

    /**
     * Reduces the sum modulo 12 at each step, so the index stays within 0–11 without overflow.
     * Null or empty input picks index 0. Example "ab": 97 % 12 = 1, then (1 + 98) % 12 = 3, giving
     * BG_COLORS[3].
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
        Rect bounds = this.getBounds();
        int left = bounds.left;
        int top = bounds.top;
        int w = bounds.width();
        // drawColor fills the whole current clip, not just the bounds rectangle.
        canvas.drawColor(backgroundColor);
        // For width 100: iconSize 60, so l = 20 and r = 80, centring the icon with 20px margins.
        int iconSize = w * 3 / 5;
        if (icon != null) {
            int l = (w - iconSize) / 2;
            int r = (w + iconSize) / 2;
            icon.setBounds(left + l, top + l, left + r, top + r);
            icon.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int i) {
        alpha = i;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
