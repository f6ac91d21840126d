/*
 * On click, hands the item captured at construction to the guide delegate's click consumer, so
 * each row reports its own item.
 */
package app.ui.guide.clicks;

import android.view.View;

import com.brivivel.android.app.adapters.delegates.BaseGuideDelegate;

public final class GuideClickListener implements View.OnClickListener {
    public final BaseGuideDelegate delegate;
    public final Object item;

    public GuideClickListener(BaseGuideDelegate delegate, Object item) {
        this.delegate = delegate;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        delegate.clickListener.accept(item);
    }
}
