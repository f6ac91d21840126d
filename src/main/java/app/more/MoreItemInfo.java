package app.more;

/**
 * What a "more" menu entry stands for beyond its label and icon (MoreMenuItem.itemInfo); the
 * entries built so far carry none.
 */
public class MoreItemInfo {
}
