package ui.recycler.touch;

/**
 * 标记接口，由拖拽/滑动回调的宿主实现。
 */
public interface TouchMarker {
}
