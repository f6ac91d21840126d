package ui.segment.tabs;

/**
 * 分段控件Item 点击监听器
 */
public interface TabSelectListener {

    /**
     * 点击的Tab 已是当前Tab 时回调
     *
     * @param postion 被点击的Tab索引
     */
    void onTabSelected(int postion);

    /**
     * 切换到被点击的Tab 后回调
     *
     * @param postion 被点击的Tab索引
     */
    void onTabReselected(int postion);
}
