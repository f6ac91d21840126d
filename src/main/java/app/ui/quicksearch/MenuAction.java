/*
 * Contract for a labeled, described, selectable action run with a Context.
 */
package app.ui.quicksearch;

import android.content.Context;

public interface MenuAction {
    String getLabel();

    String getDescription();

    void performAction(Context context);

    boolean isSelected();
}
