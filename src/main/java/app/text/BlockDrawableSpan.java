/*
 * Paints one drawable as a background block behind a single text line, reaching beyond the line's
 * top and bottom by the inherited vertical padding.
 */
package app.text;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;

public final class BlockDrawableSpan extends MarginDrawableSpan {
    public final Drawable drawable;

    public BlockDrawableSpan(int paddingOfHorizontal, int paddingOfVertical, Drawable drawable) {
        super(paddingOfHorizontal, paddingOfVertical);
        this.drawable = drawable;
    }

    @Override
    public final void drawLine(Canvas c, Layout l, int start, int end, int startHPos, int endHPos) {
        // start is used as a line index; e.g. a line from 40 to 80 with vertical padding 4 gets a
        // box from 36 to 84.
        int lineTopOffset = (l.getLineTop(start) - verticalPadding);
        int lineBottomOffset = (l.getLineBottom(start) + verticalPadding);
        // Ordering the two positions lets callers pass them in either direction; e.g. 120 and 40
        // both give bounds from 40 to 120.
        int minHPos = Math.min(startHPos, endHPos);
        int maxHPos = Math.max(startHPos, endHPos);
        drawable.setBounds(minHPos, lineTopOffset, maxHPos, lineBottomOffset);
        drawable.draw(c);
    }
}
