package ui.recycler.touch;

/**
 * 该接口用于对列表项的Item Touch 动作反馈
 */
public interface ItemTouchViewHolder {

    /**
     * SwipeDragCallback never calls this; it calls only onItemClear.
     */
    void onItemSelected(int color);

    /**
     * 拖拽或滑动结束、视图复原后回调
     */
    void onItemClear();
}
