/*
 * View holder for a see-all entry. Its constructor only creates the view-lookup delegate for the
 * fab_show_all button.
 */
package app.quadanex;

import android.view.View;

import app.common.util.CommonUtils;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.quadanex.QuadaNexListItem;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.confy5m0g6.R;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class SeeAllViewHolder extends BaseViewHolderKt<QuadaNexListItem.SeeAllItem> {
    public final ReadOnlyProperty showAllButtonDelegate;
    /**
     * Holds the single property reference, at index 0, that is meant for reading the button
     * through showAllButtonDelegate.
     */
    public static final KProperty<Object>[] propertyDelegates = new KProperty[]{CommonUtils.createPropertyReference(SeeAllViewHolder.class, "showAll", "getShowAll()Lcom/google/android/material/floatingactionbutton/FloatingActionButton;", 0)};

    public SeeAllViewHolder(View view) {
        super(view);
        this.showAllButtonDelegate = ViewBinderKt.bindView(this, R.id.fab_show_all);
    }
}
