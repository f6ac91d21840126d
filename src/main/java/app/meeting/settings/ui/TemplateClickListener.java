/*
 * Handles a click on a template row by treating the adapter's listener as the
 * TemplateSelectFragment that owns the template list. It marks the clicked template selected,
 * clears every other template with a different id, stores it as the fragment's selection, pushes
 * the fragment's list into its adapter and refreshes it, announces the change when an
 * accessibility service is on, and then has the fragment update its description visibility.
 */
package app.meeting.settings.ui;

import android.content.Context;
import android.view.View;

import app.chat.input.TemplateSelectFragment;
import app.util.AppUtils.AndroidUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.TemplateItem;

public final class TemplateClickListener implements View.OnClickListener {
    public final TemplateListAdapter.TemplateViewHolder holder;
    public final int position;

    public TemplateClickListener(TemplateListAdapter.TemplateViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TemplateListAdapter.TemplateSelectListener listener = this.holder.adapter.listener;
        // Without a listener the click is ignored; with one, the cast requires it to be a
        // TemplateSelectFragment.
        if (listener != null) {
            int pos = this.position;
            TemplateSelectFragment template = (TemplateSelectFragment) listener;
            // The bind-time position indexes the fragment's mTemplates, so that list must match
            // what the adapter shows.
            TemplateItem selectTemp = template.mTemplates.get(pos);
            if (selectTemp != null) {
                if (!selectTemp.isSelect()) {
                    selectTemp.setSelect(true);
                }
                for (TemplateItem item : template.mTemplates) {
                    // Templates sharing the clicked one's id keep their current state.
                    if (!item.getTemplateId().equals(selectTemp.getTemplateId())) {
                        item.setSelect(false);
                    }
                }
                template.mSelectItem = selectTemp;
                if (template.mTemplateAdapter != null) {
                    TemplateListAdapter templateListAdapter = template.mTemplateAdapter;
                    templateListAdapter.templates = template.mTemplates;
                    templateListAdapter.notifyDataSetChanged();
                }
                Context ctx = template.getContext();
                if (v != null && AndroidUtils.isAccessibilityServiceActive(ctx)) {
                    StringBuilder sb = new StringBuilder();
                    // The announcement is the template name followed by the state label.
                    String stateLabel = selectTemp.isSelect() ? ctx.getString(R.string.zm_accessibility_icon_item_selected_19247) : ctx.getString(R.string.zm_accessibility_icon_item_unselected_151495);
                    sb.append(stateLabel);
                    AndroidUtils.sendAccessibilityAnnouncement(v, selectTemp.getTemplateName() + sb.toString(), true);
                }
                template.updateDescriptionVisibility();
            }
        }
    }
}
