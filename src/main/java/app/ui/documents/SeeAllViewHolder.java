/*
 * Holds the "see all" row of the document list and binds its floating action button through a
 * bound-view delegate. It declares no onBind of its own, so binding comes from the base holder.
 */
package app.ui.documents;

import android.view.View;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.documents.DocumentListItem;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.confy5m0g6.R;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class SeeAllViewHolder extends BaseViewHolderKt<DocumentListItem.SeeAllItem> {

    // Property references handed to the bound view delegates
    public static final KProperty<Object>[] properties = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(SeeAllViewHolder.class, "showAll",
                    "getShowAll()Lcom/google/android/material/floatingactionbutton/FloatingActionButton;", 0))};

    /**
     * When its value is read, this delegate is paired with properties[0], the array's only entry.
     */
    public final ReadOnlyProperty showAllButton = ViewBinderKt.bindView(this, R.id.fab_show_all);

    public SeeAllViewHolder(View itemView) {
        super(itemView);
    }
}
