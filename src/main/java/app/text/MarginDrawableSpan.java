/*
 * Base for spans that paint drawables behind text lines: it holds horizontal and vertical padding
 * and gives subclasses helpers for a line's padded top and bottom.
 */
package app.text;

import android.graphics.Canvas;
import android.text.Layout;

public abstract class MarginDrawableSpan {
    public int horizontalPadding;
    public int verticalPadding;

    public abstract void drawLine(Canvas canvas, Layout layout, int start, int end, int startHPos, int endHPos);

    public MarginDrawableSpan(int paddingOfHorizontal, int paddingOfVertical) {
        this.horizontalPadding = paddingOfHorizontal;
        this.verticalPadding = paddingOfVertical;
    }

    /**
     * Padding moves the top up and the bottom down; e.g. top 40, bottom 80 and vertical padding 4
     * give 36 and 84.
     */
    public final int lineTopOffset(Layout l, int line) {
        return l.getLineTop(line) - verticalPadding;
    }

    public final int lineBottomOffset(Layout l, int line) {
        return l.getLineBottom(line) + verticalPadding;
    }
}
