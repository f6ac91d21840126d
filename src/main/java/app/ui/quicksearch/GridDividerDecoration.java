/*
 * Draws grid dividers for a RecyclerView that uses a GridLayoutManager or a
 * StaggeredGridLayoutManager. getItemOffsets reserves the gaps: it splits the vertical divider's
 * width across the columns and adds a bottom gap under each cell. onDrawOver then paints the
 * colour drawable into a strip under each attached child and a strip to its right. Both passes
 * share getSpanCount and isEdgeItem, so an item that gets no bottom gap is also skipped when
 * bottom strips are drawn, unless includeEdge is set.
 */
package app.ui.quicksearch;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 自定义grid 分割线
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    public int dividerHeight;
    public int dividerWidth;
    public boolean includeEdge;
    public Drawable divider;

    /**
     * Works out whether the position falls in the final, possibly partial, row. With 10 items and
     * 3 spans the remainder is 1, so only position 9 counts. With 9 items the remainder is 0, so
     * positions 6 to 8 count. With a span count of -1 the remainder is 0 and the threshold becomes
     * childCount + 1, so no position counts.
     */
    public final boolean isLastRow(int position, int spanCount, int childCount) {
        boolean isLastRow = false;
        int childCountRest = childCount % spanCount;
        if (childCountRest == 0) {
            if (position >= childCount - spanCount) {
                isLastRow = true;
            }
        } else {
            if (position >= childCount - childCountRest) {
                isLastRow = true;
            }
        }
        return isLastRow;
    }

    /**
     * Returns -1 for any other layout manager, or when none is set; callers use the result in
     * divisions and modulo operations without checking it.
     */
    public final int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * For GridLayoutManager and vertical staggered grids, an edge item is one in the last row. For
     * horizontal staggered grids, it is one whose position + 1 is a multiple of spanCount, for
     * example positions 2, 5 and 8 with 3 spans. Every other case returns false.
     */
    public final boolean isEdgeItem(RecyclerView parent, int position, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return isLastRow(position, spanCount, childCount);
        }

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return isLastRow(position, spanCount, childCount);
            } else {
                int lastColumn = (position + 1) % spanCount;
                if (lastColumn == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public GridDividerDecoration(int dividerHeight, int dividerWidth, @ColorInt int color, boolean includeEdge,
                                 DividerStyle style) {
        this.dividerHeight = dividerHeight;
        this.includeEdge = includeEdge;
        this.dividerWidth = dividerWidth;
        // Only a solid colour is supported; the same drawable instance is re-bounded and redrawn
        // for every strip.
        divider = new ColorDrawable(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        // Uses the adapter's full item count rather than the attached children, because which row
        // is last depends on the whole data set.
        int childCount = parent.getAdapter().getItemCount();

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewLayoutPosition();

        // A negative layout position means the view has no position, so the offsets are left as
        // RecyclerView passed them.
        if (position < 0) {
            return;
        }

        // Each column gives up dividerWidth * (spanCount - 1) / spanCount in total, split between
        // left and right so that neighbouring gaps add up to dividerWidth. With width 12 and 3
        // spans: column 0 gets 0 left and 8 right, column 1 gets 4 and 4, and column 2 gets 8 and
        // 0, so each gap between columns is 8+4 or 4+8. The bottom is dividerHeight, except for
        // edge items, which get it only when includeEdge is set.
        int column = position % spanCount;
        outRect.set(
                column * dividerWidth / spanCount,
                0,
                dividerWidth - (column + 1) * dividerWidth / spanCount,
                isEdgeItem(parent, position, spanCount, childCount) ? includeEdge ? dividerHeight : 0 : dividerHeight
        );
    }

    /**
     * Runs after the children are drawn, so the strips sit on top of them, inside the space that
     * getItemOffsets reserved.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // 绘制底部
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Skips edge items unless includeEdge is set, matching the zero bottom offset they
            // were given.
            if (isEdgeItem(parent, parent.getChildLayoutPosition(child), getSpanCount(parent),
                    parent.getAdapter().getItemCount()) && !includeEdge) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip spans the child's width plus its side margins and starts just below its
            // bottom margin, dividerHeight tall.
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        // 绘制右侧
        childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Uses the adapter position to skip children whose position + 1 is a multiple of the
            // span count, which in a vertical grid are the last-column cells, so nothing is drawn
            // past the right edge.
            if ((parent.getChildViewHolder(child).getAdapterPosition() + 1) % getSpanCount(parent) == 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            // The strip extends dividerHeight below the child so that it meets the bottom strip
            // and the corner between cells gets filled.
            int bottom = child.getBottom() + params.bottomMargin + dividerHeight;
            int left = child.getRight() + params.rightMargin;
            int right = left + dividerWidth;
            // The last attached child's strip collapses to zero width, so nothing shows to its
            // right.
            if (i == childCount - 1) {
                right -= dividerWidth;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
