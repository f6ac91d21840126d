/*
 * Click handler that expands a collapsible template item. It hides the collapsed layout, shows the
 * expanded layout and its title, and records the expanded state on the item so the state outlives
 * the click.
 */
package app.chat.ui2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.TemplateCollapsibleItem;
import com.belrozo.videobox.view.mm.MMMessageTemplateItemView;

/**
 * expand click listener
 */
public final class ExpandClickListener implements View.OnClickListener {
    /**
     * collasped layout
     */
    public final LinearLayout collapsedLayout;

    /**
     * expanded layout
     */
    public final LinearLayout expandedLayout;

    /**
     * expanded title
     */
    public final TextView expandedTitle;

    /**
     * item template info
     */
    public final TemplateCollapsibleItem item;

    /**
     * init params
     */
    public ExpandClickListener(final MMMessageTemplateItemView view,
                               final LinearLayout collapsedLayout,
                               final LinearLayout expandedLayout,
                               final TextView expandedTitle,
                               final TemplateCollapsibleItem item) {
        // All four references are kept for the click and none is checked for null, so each must be
        // non-null by the time onClick runs.
        this.collapsedLayout = collapsedLayout;
        this.expandedLayout = expandedLayout;
        this.expandedTitle = expandedTitle;
        this.item = item;
    }

    /**
     * expand when clicked
     */
    @Override
    public final void onClick(final View view) {
        LinearLayout layout = this.collapsedLayout;
        LinearLayout layout2 = this.expandedLayout;
        TextView textView = this.expandedTitle;
        TemplateCollapsibleItem item = this.item;
        // 8 is View.GONE, so the collapsed layout takes no space; the 0 below is View.VISIBLE for
        // both expanded views.
        int visible = 8;
        layout.setVisibility(visible);
        visible = 0;
        layout2.setVisibility(visible);
        textView.setVisibility(visible);
        // This listener only sets the flag to true; nothing here collapses the item again.
        item.expanded = true;
    }
}
