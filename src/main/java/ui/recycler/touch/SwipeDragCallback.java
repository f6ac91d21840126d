/*
 * ItemTouchHelper callback that lets rows of the host's dial-in country list be dragged to reorder
 * and swiped to remove. Each change edits the adapter's items list and notifies the adapter.
 * getMovementFlags grants drag only to ItemTouchViewHolder rows, and swipe only when more than one
 * country is selected. onChildDraw raises a dragged row above its siblings and saves its old
 * elevation in a view tag. clearView restores that elevation, zeroes the translation and tells the
 * holder to clear.
 */
package ui.recycler.touch;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.meeting.settings.ui.AudioOptionAdapter;

import com.karumi.dexter.R;
import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.List;

public class SwipeDragCallback extends ItemTouchHelper.Callback {

    /**
     * Drag flags are granted whatever this value is; it only widens an allowed swipe from START to
     * START and END.
     */
    public final boolean canDrag;

    public final boolean canSwipe;

    /**
     * Must be an AudioOptionAdapter, because getMovementFlags casts it and throws ClassCastException otherwise.
     */
    public final TouchMarker host;

    /**
     * Returned by isLongPressDragEnabled, so when false ItemTouchHelper starts no drag from a long
     * press.
     */
    public final boolean longPressEnabled;

    public SwipeDragCallback(TouchMarker tMarker, boolean longPressEnabled, boolean canDrag, boolean canSwipe) {
        host = tMarker;
        this.canDrag = canDrag;
        this.canSwipe = canSwipe;
        this.longPressEnabled = longPressEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressEnabled;
    }

    /**
     * 用户操作结束后，还原item的样式和状态
     *
     * @param recyclerView RecyclerView
     * @param viewHolder   ViewHolder
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final View view = viewHolder.itemView;

        // 将Drag 或者Swipe 中改变的Elevation和TranslationX , TranslationY 值还原
        Object tag = view.getTag(
                R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            // The tag holds a boxed Float only if onChildDraw raised this row during a drag;
            // swiped rows skip the restore.
            view.setElevation((Float) tag);
        }
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0f);
        view.setTranslationY(0f);

        if (viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder vh = (ItemTouchViewHolder) viewHolder;
            vh.onItemClear();
        }
    }

    /**
     * 返回一个integer ，定义了滑动和拖拽的方向
     *
     * @param recyclerView RecyclerView
     * @param viewHolder   ViewHolder
     * @return 滑动和拖拽的方向
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Worked case: drag 3 and swipe 48 pack to 3<<16 | 51 | 48<<8 = 196608 + 51 + 12288 =
        // 208947. A row that is not an ItemTouchViewHolder returns 0 and cannot move.
        int dragFlags = 0;
        int swipeFlags = 0;
        //只需列表项拥有 ItemTouchViewHolder
        if (viewHolder instanceof ItemTouchViewHolder) {
            // 上下拖拽 (UP | DOWN)
            dragFlags = 3;
            final AudioOptionAdapter dialInAdapter = (AudioOptionAdapter) host;
            final List<String> countries = dialInAdapter.parcelItem.getmShowSelectedDialInCountries();
            // 选中了多个国家时才允许滑动
            final boolean needDragDrop = countries != null && countries.size() > 1;
            // With a null or single-entry country list swipeFlags stays 0 while dragFlags remains
            // 3.
            if (needDragDrop && canSwipe) {
                // The outer test already requires canSwipe, so canDrag alone chooses 48 over 16
                // here.
                if (canDrag && canSwipe) {
                    // START | END
                    swipeFlags = 48;
                } else if (canSwipe) {
                    // START
                    swipeFlags = 16;
                } else {
                    // END
                    swipeFlags = 32;
                }
            }
        }
        // 拖拽标志位于第16位起，滑动标志位于第8位起，空闲状态同时包含两者
        return dragFlags << 16 | ((swipeFlags | dragFlags) << 0 | swipeFlags << 8);
    }

    /**
     * 在RecyclerView绘制之前调用，调用多次
     *
     * @param c                 Canvas
     * @param recyclerView      RecyclerView
     * @param viewHolder        ViewHolder
     * @param dX                偏移X
     * @param dY                偏移Y
     * @param actionState       状态
     * @param isCurrentlyActive 是否活动的
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                  RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // 1 为滑动状态
        if (actionState == 1) {
            // A swipe only slides the row horizontally; dY is ignored and elevation is left
            // untouched.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            //因为在拖拽时，被拖拽Item可能被覆盖，所以把海拔设置为最大值即可
            final View view = viewHolder.itemView;
            if (isCurrentlyActive) {
                // 保存Drag 之前的数值，因为要改变
                Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
                // The tag is null only on the first active frame of a drag, so the sibling scan
                // and raise run once per drag rather than every frame.
                if (originalElevation == null) {
                    originalElevation = view.getElevation();
                    final int childCount = recyclerView.getChildCount();
                    float max = 0f;
                    for (int i = 0; i < childCount; i++) {
                        final View child = recyclerView.getChildAt(i);
                        //如果不是自己才进行比较
                        if (child != view) {
                            final float elevation = child.getElevation();
                            if (elevation > max) {
                                max = elevation;
                            }
                        }
                    }
                    // One above the highest sibling, e.g. siblings at 2 and 4 give 5, so the
                    // dragged row draws on top.
                    float newElevation = 1f + max;
                    view.setElevation(newElevation);
                    // 同时记录原来的海拔
                    view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }
            // Translation is applied on every drag frame, including after release while the row
            // animates back, since isCurrentlyActive gates only the elevation step.
            view.setTranslationX(dX);
            view.setTranslationY(dY);
        }
    }

    /** A dragged country row changes places with the country row it is dropped on. */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (!(target instanceof ItemTouchViewHolder)) {
            return false;
        }
        final AudioOptionAdapter dialInAdapter = (AudioOptionAdapter) host;
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Swapping just two positions suffices because ItemTouchHelper calls onMove each time the
        // row crosses a neighbour, so a long drag becomes a chain of adjacent swaps.
        java.util.Collections.swap(dialInAdapter.items, from, to);
        dialInAdapter.notifyItemMoved(from, to);
        return true;
    }

    /** A swiped country row is taken off the list. */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        final AudioOptionAdapter dialInAdapter = (AudioOptionAdapter) host;
        int position = viewHolder.getAdapterPosition();
        // The bounds check skips a holder already unbound (position -1) or past the current list
        // end. The swipe direction is not consulted, so both directions remove the row.
        if (position >= 0 && position < dialInAdapter.items.size()) {
            dialInAdapter.items.remove(position);
            dialInAdapter.notifyItemRemoved(position);
        }
    }
}
