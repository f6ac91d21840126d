/*
 * Sets the expandable description panel and its show-more hint to a consistent state for a
 * description view holder, without animation.
 */
package app.ui.events.map;

import android.view.View;

import com.brivivel.android.app.adapters.events.card.delegates.BaseDescriptionViewHolder;

public final class ExpandPanelRunnable implements Runnable {
    public final BaseDescriptionViewHolder holder;

    public ExpandPanelRunnable(BaseDescriptionViewHolder holder) {
        this.holder = holder;
    }

    // Shows the collapsed panel with its "show more" hint, or the full panel when it cannot collapse
    @Override
    public void run() {
        // A panel that can expand but is still collapsed gets a fully opaque hint and stays
        // clickable. The alpha is reset because the expand click fades the hint out.
        if (holder.vExpandablePanel.isExpandable() && !holder.vExpandablePanel.isExpanded()) {
            holder.vShowMoreLayout.setVisibility(View.VISIBLE);
            holder.vShowMoreLayout.setAlpha(1);
            holder.vExpandablePanel.collapse(false);
            holder.vExpandablePanel.setClickable(true);
        } else {
            holder.vExpandablePanel.expand(false);
            holder.vShowMoreLayout.setVisibility(View.GONE);
            holder.vExpandablePanel.setClickable(false);
        }
    }
}
