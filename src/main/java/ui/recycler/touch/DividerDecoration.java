/*
 * Draws a drawable divider after each visible RecyclerView item, below it in vertical lists or to
 * its right in horizontal ones. getItemOffsets reserves the divider's intrinsic size as extra
 * space on that side of each item. onDraw then paints the drawable into that gap, shifted by the
 * child's margin and translation. Both methods read the same orientation and drawable, so the
 * reserved space and the painted band match.
 */
package ui.recycler.touch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public  class DividerDecoration extends RecyclerView.ItemDecoration {
    public final Drawable divider;
    public int orientation;

    public DividerDecoration(Context context, int orientation, int resId) {
        divider = context.getResources().getDrawable(resId, context.getTheme());
        // Only VERTICAL or HORIZONTAL from DividerItemDecoration is accepted; any other int aborts
        // construction.
        if (orientation != DividerItemDecoration.VERTICAL && orientation != DividerItemDecoration.HORIZONTAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == DividerItemDecoration.VERTICAL) {
            // The last item gets this gap too, since no position check is made. A drawable with no
            // intrinsic size reports -1 here.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        //如果是竖直方向
        if (orientation == DividerItemDecoration.VERTICAL) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();//计算Item个数
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child
                        .getLayoutParams();//获取Item的布局参数
                //实际的布局需要考虑到项目有可能有“偏移”的情况
                int top = child.getBottom() + layoutParams.bottomMargin + java.lang.Math.round(child.getTranslationY());
                // Worked case: a child bottom of 100, bottom margin 8 and translationY 2.4 give
                // top 110, so a 2 px drawable ends at 112.
                int bottom = top + divider.getIntrinsicHeight();
                //以上确定了分割线的位置
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        } else {//如果是水平方向
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                // Mirrors the vertical case on the x axis, so the divider follows a child that is
                // sliding sideways.
                int left = child.getRight() + layoutParams.rightMargin + java.lang.Math.round(child.getTranslationX());
                int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
