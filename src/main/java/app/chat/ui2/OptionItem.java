package app.chat.ui2;

/**
 * select item, include select state and other params
 */
public final class OptionItem {

    /**
     * is selected
     */
    public boolean selected;

    /**
     * init selet state
     */
    public boolean initiallySelected;

    /**
     * display info
     */
    public String title;

    /**
     * init info
     */
    public OptionItem(final String actionInfo, final boolean selected) {
        // The current selection is also taken as the initial one, so the item starts out
        // unchanged.
        title = actionInfo;
        this.selected = selected;
        initiallySelected = selected;
    }

    /**
     * init info
     */
    public OptionItem(final String actionInfo, final boolean selected,
                      final boolean initiallySelected) {
        title = actionInfo;
        this.selected = selected;
        this.initiallySelected = initiallySelected;
    }
}
