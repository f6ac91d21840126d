/*
 * On click, expands a description card's panel and fades its hint view out over 300 ms. It then
 * makes the clicked view unclickable.
 */
package app.ui.events.expand;

import android.view.View;

import com.brivivel.android.app.adapters.events.card.delegates.BaseDescriptionViewHolder;
import com.brivivel.android.app.utils.AnimationUtils;

public final class ExpandClickListener implements View.OnClickListener {
    public final BaseDescriptionViewHolder holder;
    public final View hintView;

    public ExpandClickListener(BaseDescriptionViewHolder holder, View hintView) {
        this.holder = holder;
        this.hintView = hintView;
    }

    @Override
    public void onClick(View view) {
        holder.vExpandablePanel.expand();
        AnimationUtils.fadeOut(hintView)
                .setDuration(300)
                .start();

        // Turning off clicks stops later taps from running the expand and the fade again.
        view.setClickable(false);
    }
}
