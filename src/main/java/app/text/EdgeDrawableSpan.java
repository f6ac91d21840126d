/*
 * Paints a background behind text spanning several layout lines with three drawables: the start
 * and end drawables cap the first and last lines, chosen by which side of the caller's position
 * the line edge falls, and the middle drawable fills each line in between. Edges come from the
 * Layout, widened by the inherited padding, and each piece gets its bounds just before it is
 * drawn, so all three drawables must be non-null.
 */
package app.text;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;

public final class EdgeDrawableSpan extends MarginDrawableSpan {
    public Drawable endDrawable;
    public Drawable middleDrawable;
    public Drawable startDrawable;

    public EdgeDrawableSpan(int horizontalPadding, int verticalPadding, Drawable drawable, Drawable drawable2, Drawable drawable3) {
        super(horizontalPadding, verticalPadding);
        this.startDrawable = drawable;
        this.middleDrawable = drawable2;
        this.endDrawable = drawable3;
    }

    // Draws the first line, the full middle lines and the last line of a multi-line span
    @Override
    public final void drawLine(Canvas c, Layout l, int start, int end, int startHPos, int endHPos) {
        int startHPos2;
        // start and end are line indices. For right-to-left paragraphs (direction -1) the first
        // line's outer edge is its left side minus padding, otherwise its right side plus padding;
        // e.g. line right 300 with padding 8 gives 308.
        int direction = l.getParagraphDirection(start);
        if (direction == -1) {
            startHPos2 = ((int) l.getLineLeft(start)) - horizontalPadding;
        } else {
            startHPos2 = ((int) l.getLineRight(start)) + horizontalPadding;
        }
        int endBottomOffset = (l.getLineBottom(start) + verticalPadding);
        int endTopOffset = (l.getLineTop(start) - verticalPadding);
        l.getLineLeft(start);
        l.getLineRight(start);
        l.getParagraphLeft(start);
        l.getParagraphRight(start);
        // The piece spans the caller's startHPos and that edge: if startHPos lies past the edge
        // the end drawable is used, else the start drawable; e.g. startHPos 50 and edge 308 draw
        // the start drawable over 50..308.
        if (!(startHPos <= startHPos2)) {
            endDrawable.setBounds(startHPos2, endTopOffset, startHPos, endBottomOffset);
            endDrawable.draw(c);
        } else {
            startDrawable.setBounds(startHPos, endTopOffset, startHPos2, endBottomOffset);
            startDrawable.draw(c);
        }
        // Each line strictly between start and end gets the middle drawable, from line left plus
        // paragraph left minus padding to line right plus padding; when end is start + 1 the loop
        // draws nothing.
        int i = start;
        while (true) {
            int index = i + 1;
            if (!(index < end)) {
                break;
            }
            int lineTopOffset = lineTopOffset(l, index);
            int lineBottomOffset = lineBottomOffset(l, index);
            int lineStartLeft = (int) l.getLineLeft(index);
            int lineEndRight = (int) l.getLineRight(index);
            int lineParaLeft2 = l.getParagraphLeft(index);
            l.getParagraphRight(index);
            middleDrawable.setBounds(lineStartLeft + lineParaLeft2 - horizontalPadding, lineTopOffset, lineEndRight + horizontalPadding, lineBottomOffset);
            middleDrawable.draw(c);
            i = index;
        }
        // The last line's edge mirrors the first: right side plus padding for right-to-left,
        // otherwise left plus paragraph left minus padding.
        int endLineLeft = (int) l.getLineLeft(end);
        int endLineRight = (int) l.getLineRight(end);
        int endLineParaLeft = l.getParagraphLeft(end);
        int endHPos2;
        if (direction == -1) {
            endHPos2 = endLineRight + horizontalPadding;
        } else {
            endHPos2 = ((endLineLeft + endLineParaLeft) - horizontalPadding);
        }
        int endBottomOffset2 = (l.getLineBottom(end) + verticalPadding);
        int endTopOffset2 = (l.getLineTop(end) - verticalPadding);
        // When start equals end, the first-line and last-line pieces both land on that same line.
        if (endHPos2 > endHPos) {
            startDrawable.setBounds(endHPos, endTopOffset2, endHPos2, endBottomOffset2);
            startDrawable.draw(c);
            return;
        }
        endDrawable.setBounds(endHPos2, endTopOffset2, endHPos, endBottomOffset2);
        endDrawable.draw(c);
    }
}
