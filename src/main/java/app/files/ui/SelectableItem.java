/*
 * MenuAction that only holds a label, a description and a selected flag set at construction.
 * performAction does nothing, so the item serves just as data to show.
 */
package app.files.ui;

import android.content.Context;

import app.ui.quicksearch.MenuAction;

public final class SelectableItem implements MenuAction {
    public String description;
    public String label;
    public boolean selected;

    /**
     * The value argument is stored as the description.
     */
    public SelectableItem(String label, String value, boolean isSelected) {
        this.label = label;
        this.description = value;
        this.selected = isSelected;
    }

    @Override
    public void performAction(Context context) {
    }

    @Override
    public String getDescription() {
        return this.description;
    }


    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }
}
