/*
 * Expands a collapsible message template on tap by showing the expanded layout and the hint view
 * and hiding the collapsed layout.
 */
package app.chat.ui2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.TemplateCollapsibleItem;
import com.belrozo.videobox.view.mm.MMMessageTemplateItemView;

public final class TemplateToggleClickListener implements View.OnClickListener {
    public final LinearLayout expandedLayout;
    public final TemplateCollapsibleItem template;
    public final TextView hintView;
    public final LinearLayout collapsedLayout;

    public TemplateToggleClickListener(MMMessageTemplateItemView itemView, LinearLayout expandedLayout, LinearLayout collapsedLayout, TextView hintView, TemplateCollapsibleItem template) {
        this.expandedLayout = expandedLayout;
        this.collapsedLayout = collapsedLayout;
        this.hintView = hintView;
        this.template = template;
    }

    @Override
    public final void onClick(View view) {
        this.expandedLayout.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the collapsed layout stops taking space and the expanded
        // one takes its place.
        this.collapsedLayout.setVisibility(View.GONE);
        this.hintView.setVisibility(View.VISIBLE);
        this.template.expanded = false;
    }
}
