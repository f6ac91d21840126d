package app.ui.quicksearch;

import android.graphics.drawable.Drawable;

/**
 *  Common interface for menu entry, do not care how it's implemented
 */
public interface MenuEntry {
    /**
     * MenuItem2 fills this with one of its ACTION_ or ICON_ drawable ids, or 0.
     */
    int getAction();

    /**
     * @return the icon of menu
     */
    Drawable getIcon();

    /**
     * @return label of menu
     */
    String getLabel();

    /**
     * If the menu item is selected
     */
    boolean isSelected();

	/**
	 * True when the entry should be shown but not acted on.
	 */
	boolean isDisable();
}
