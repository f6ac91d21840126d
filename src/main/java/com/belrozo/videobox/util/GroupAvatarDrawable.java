/*
 * Composes up to four avatars inside one circle. Depending on how many entries it was given, it
 * splits the circle into a full disc, two halves, two left quarters plus a right half, or four
 * quarters. The constructor splits entries into ready drawables and fallback entries. drawItem
 * fills a slot by index: first from the drawables, then with a name-abbreviation drawable from the
 * fallbacks, else a default no-avatar resource. Each slot is clipped to its path, filled white,
 * drawn with any stored alpha and color filter, then outlined with a 1dp white stroke.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.camera2.AppContext2;

import app.util2.UiUtils;

import com.brivivel.zoom.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class GroupAvatarDrawable extends Drawable {
    /**
     * Images that could be loaded, in entry order; slot i uses element i here first.
     */
    private List<Drawable> drawables = new ArrayList();
    /**
     * Entries without a usable image. A slot index past the drawables maps to element index minus
     * drawables.size().
     */
    private List<AvatarEntry> items = new ArrayList();
    /**
     * Number of entries passed in; draw uses it to choose the layout, and 0 draws nothing.
     */
    private int count;
    private ColorFilter colorFilter;
    /**
     * -1 means unset; drawItem applies only values from 0 to 255.
     */
    private int alpha = -1;

    /**
     * A non-empty path takes precedence: if it names an existing regular file, a
     * FileAvatarDrawable is made. Otherwise the entry goes to the fallbacks, even when its resId
     * is set. Only with no path and resId >= 0 is the avatar cache asked for a bitmap, and a null
     * bitmap also sends the entry to the fallbacks.
     */
    public GroupAvatarDrawable(List<AvatarEntry> entries) {
        count = entries.size();

        for (int i = 0; i < entries.size(); i++) {
            AvatarEntry item = (AvatarEntry)entries.get(i);
            String path = item.path;
            if ((path != null && path.length() != 0)
                    || item.resId >= 0) {
                if (path == null || path.length() == 0) {
                    int resId = item.resId;
                    Bitmap file = ContactsAvatarCache.getInstance().getAvatar(AppContext2.getAppContext(), resId);
                    if (file != null) {
                        drawables.add(new BitmapDrawable(AppContext2.getAppContext().getResources(), file));
                    } else {
                        items.add(item);
                    }
                } else {
                    File file1 = new File(path);
                    if (file1.exists() && file1.isFile()) {
                        drawables.add(new FileAvatarDrawable(path));
                        if (drawables.size() >= count) {
                            break;
                        }
                    } else {
                        items.add(item);
                    }
                }
            } else {
                items.add(item);
            }
        }
    }

    /**
     * Example with one drawable and two fallback entries: index 2 gives i = 1, an abbreviation of
     * items[1], and index 3 gives the no-avatar resource. An invalid FileAvatarDrawable at index 0
     * gives i = -1, which also falls to the no-avatar resource.
     */
    private int drawItem(Context context, List<Drawable> dl, Canvas canvas, int index, Path path, Rect bounds) {
        Drawable dr = null;
        if (dl.size() > index) {
            dr = dl.get(index);
            if (dr instanceof FileAvatarDrawable && !((FileAvatarDrawable)dr).isValid()) {
                dr = null;
            }
        }

        if (dr == null) {
            int i = index - dl.size();
            if (i >= 0 && i < items.size()) {
                AvatarEntry item = items.get(i);
                dr = new NameAbbrAvatarDrawable(item.name, item.initials);
            } else {
                dr = context.getResources().getDrawable(R.drawable.zm_no_avatar);
            }
        }

        // Save and restore confine the clip to this slot, so later slots and the outline are not
        // clipped by it.
        canvas.save();
        canvas.clipPath(path);
        if (dr != null) {
            // Paints white under the avatar so transparent pixels inside the slot show white.
            canvas.drawColor(Color.WHITE);
            dr.setBounds(bounds);
            if (alpha >= 0 && alpha <= 255) {
                dr.setAlpha(alpha);
            }

            if (colorFilter != null) {
                dr.setColorFilter(colorFilter);
            }

            dr.draw(canvas);
        }

        // The outline is drawn after restore, so the stroke is not cut by the clip and runs along
        // the slot edges.
        canvas.restore();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float)UiUtils.dpToPx(AppContext2.getAppContext(), 1.0F));
        canvas.drawPath(path, paint);
        // Returns the index unchanged; draw adds 1 to get the next slot, giving slots 0, 1, 2 and
        // 3.
        return index;
    }

    /**
     * Uses bounds width for both dimensions, so the layout assumes square bounds. The shapes are
     * inset by a 1dp border so the white outline stays inside.
     */
    @Override
    public final void draw(Canvas canvas) {
        if (count > 0) {
            Rect bounds = this.getBounds();
            int size = bounds.width();
            AppContext2 context = AppContext2.getInstance();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            int border = UiUtils.dpToPx(context, 1.0F);
            float radius;
            double x;
            if (count == 1) {
                // A single avatar fills the circle inscribed in the inset square.
                Rect rect = new Rect(0, 0, size, size);
                rect.inset(border, border);
                rect.offset(bounds.left, bounds.top);
                radius = (float)rect.width() / 2.0F;
                Path path = new Path();
                path.addCircle((float)rect.left + radius, (float)rect.top + radius, radius, Path.Direction.CCW);
                this.drawItem(context, this.drawables, canvas, 0, path, rect);
            } else {
                int index;
                if (count == 2) {
                    // Distance from the centre of a half (at s/4, s/2) to its far corners, using
                    // integer halves and quarters. For size 100: sqrt(2500 + 625) ≈ 55.9.
                    x = Math.sqrt(size / 2 * (size / 2) + size / 4 * (size / 4));
                    RectF oval = new RectF(0.0F, 0.0F, (float)size, (float)size);
                    oval.inset((float)border, (float)border);
                    oval.offset(bounds.left, bounds.top);
                    radius = oval.width() / 2.0F;
                    Path leftHalf = new Path();
                    // Positive sweeps run clockwise on Android, so this goes from the bottom (90°)
                    // through the left to the top. The line back down the vertical centre closes
                    // the left half-disc.
                    leftHalf.arcTo(oval, 90.0F, 180.0F);
                    leftHalf.lineTo(oval.left + radius, oval.bottom);
                    leftHalf.close();
                    // Square centred on the left half with half-side x, large enough to cover that
                    // half. For size 100 the casts give about (-30, -5, 80, 105).
                    Rect rect = new Rect((int)((float)size / 4.0F - x), (int)((float)size / 2.0F - x), (int)((float)size / 4.0F + x), (int)((float)size / 2.0F + x));
                    rect.offset(bounds.left, bounds.top);
                    index = this.drawItem(context, this.drawables, canvas, 0, leftHalf, rect);
                    Path rightHalf = new Path();
                    rightHalf.arcTo(oval, 270.0F, 180.0F);
                    rightHalf.lineTo(oval.left + radius, oval.top);
                    rightHalf.close();
                    // The same square moved size/2 right, centred on the right half.
                    rect.offset(size / 2, 0);
                    this.drawItem(context, this.drawables, canvas, index + 1, rightHalf, rect);
                } else {
                    int quarter;
                    int half;
                    int start;
                    int end;
                    if (count == 3) {
                        quarter = size / 4;
                        // Distance from a quarter's centre (s/4, s/4) to its corner. For size 100,
                        // quarter = 25 and x ≈ 35.4, so the square is about (-10, -10, 60, 60).
                        x = Math.sqrt(2 * (quarter * quarter));
                        RectF oval = new RectF(0.0F, 0.0F, (float) size, (float) size);
                        oval.inset(border, border);
                        oval.offset(bounds.left, bounds.top);
                        radius = oval.width() / 2.0F;
                        Path topLeft = new Path();
                        // Arc from the left (180°) to the top (270°), then lines to the centre and
                        // back to the left middle, closing the top-left quarter.
                        topLeft.arcTo(oval, 180.0F, 90.0F);
                        topLeft.lineTo(oval.left + radius, oval.top + radius);
                        topLeft.lineTo(oval.left, oval.top + radius);
                        topLeft.close();

                        start = (int)((float)size / 4.0F - x);
                        end = (int)((float)size / 4.0F + x);
                        Rect rect = new Rect(start, start, end, end);
                        rect.offset(bounds.left, bounds.top);
                        index = this.drawItem(context, this.drawables, canvas, 0, topLeft, rect);
                        Path bottomLeft = new Path();
                        bottomLeft.moveTo(oval.left, oval.top + radius);
                        bottomLeft.lineTo(oval.left + radius, oval.top + radius);
                        bottomLeft.lineTo(oval.left + radius, oval.bottom);
                        bottomLeft.arcTo(oval, 90.0F, 90.0F);
                        bottomLeft.close();
                        half = size / 2;
                        // Moved down half the size to cover the bottom-left quarter.
                        rect.offset(0, half);
                        index = this.drawItem(context, this.drawables, canvas, index + 1, bottomLeft, rect);
                        Path rightHalf = new Path();
                        rightHalf.arcTo(oval, 270.0F, 180.0F);
                        rightHalf.lineTo(oval.left + radius, oval.top);
                        rightHalf.close();

                        // The right half reuses the half-disc sizing centred at (3s/4, s/2). For
                        // size 100 that gives about (19, -5, 130, 105).
                        x = Math.sqrt(half * half + quarter * quarter);
                        rect = new Rect((int)((float)size * 3.0F / 4.0F - x), (int)((float)size / 2.0F - x), (int)((float)size * 3.0F / 4.0F + x), (int)((float)size / 2.0F + x));
                        rect.offset(bounds.left, bounds.top);
                        this.drawItem(context, this.drawables, canvas, index + 1, rightHalf, rect);
                    } else if (count >= 4) {
                        quarter = size / 4;
                        x = Math.sqrt(quarter * quarter * 2);
                        RectF oval = new RectF(0.0F, 0.0F, (float) size, (float) size);
                        oval.inset(border, border);
                        oval.offset(bounds.left, bounds.top);
                        radius = oval.width() / 2.0F;
                        Path topLeft = new Path();
                        topLeft.arcTo(oval, 180.0F, 90.0F);
                        topLeft.lineTo(oval.left + radius, oval.top + radius);
                        topLeft.lineTo(oval.left, oval.top + radius);
                        topLeft.close();

                        start = (int)((float)size / 4.0F - x);
                        end = (int)((float)size / 4.0F + x);
                        Rect rect = new Rect(start, start, end, end);
                        rect.offset(bounds.left, bounds.top);
                        index = this.drawItem(context, this.drawables, canvas, 0, topLeft, rect);
                        Path topRight = new Path();
                        topRight.arcTo(oval, 270.0F, 90.0F);
                        topRight.lineTo(oval.left + radius, oval.top + radius);
                        topRight.lineTo(oval.left + radius, oval.top);
                        topRight.close();
                        half = size / 2;
                        // Square walk: right for top-right, then (-size/2, half) for bottom-left,
                        // then right again for bottom-right.
                        rect.offset(half, 0);
                        index = this.drawItem(context, this.drawables, canvas, index + 1, topRight, rect);
                        Path bottomLeft = new Path();
                        bottomLeft.moveTo(oval.left, oval.top + radius);
                        bottomLeft.lineTo(oval.left + radius, oval.top + radius);
                        bottomLeft.lineTo(oval.left + radius, oval.bottom);
                        bottomLeft.arcTo(oval, 90.0F, 90.0F);
                        bottomLeft.close();
                        rect.offset(-size / 2, half);
                        index = this.drawItem(context, this.drawables, canvas, index + 1, bottomLeft, rect);
                        Path bottomRight = new Path();
                        bottomRight.moveTo(oval.left + radius, oval.bottom);
                        bottomRight.lineTo(oval.left + radius, oval.top + radius);
                        bottomRight.lineTo(oval.right, oval.top + radius);
                        bottomRight.arcTo(oval, 0.0F, 90.0F);
                        bottomRight.close();
                        rect.offset(half, 0);
                        this.drawItem(context, this.drawables, canvas, index + 1, bottomRight, rect);
                    }
                }
            }

        }
    }

    @Override
    public void setAlpha(int i) {
        // Stored and applied to each child drawable in drawItem.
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

    public static final class AvatarEntry {
        /**
         * A resId of -1 marks "no resource"; the constructor treats only resId >= 0 as a resource.
         */
        public static final int NONE = -1;
        public String name;
        public String path;
        public int resId = -1;
        public String initials;
        public AvatarEntry(String name, String path, int resId, String initials) {
            this.name = name;
            this.path = path;
            this.resId = resId;
            this.initials = initials;
        }
    }
}
