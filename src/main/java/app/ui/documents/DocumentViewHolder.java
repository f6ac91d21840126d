/*
 * Binds a document list row that shows only the file-type icon and the file name, with no size
 * line. Each view comes from a bound-view delegate, read with the matching entry of the static
 * property array.
 */
package app.ui.documents;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.documents.DocumentListItem;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.karumi.dexter.R;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class DocumentViewHolder extends BaseViewHolderKt {

    // Property references handed to the bound view delegates
    public static final KProperty<Object>[] properties = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(DocumentViewHolder.class, "iconView",
                    "getIconView()Landroid/widget/ImageView;", 0)),
            Reflection.property1(new PropertyReference1Impl(DocumentViewHolder.class, "nameView",
                    "getNameView()Landroid/widget/TextView;", 0))};

    public final ReadOnlyProperty iconView = ViewBinderKt.bindView(this, R.id.icon);
    public final ReadOnlyProperty nameView = ViewBinderKt.bindView(this, com.brivivel.confy5m0g6.R.id.name_text_view);

    public DocumentViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(Object data) {
        // Data must be a document item. Any other type fails here with a ClassCastException before
        // any view is touched.
        DocumentListItem.DocumentItem item = (DocumentListItem.DocumentItem) data;
        ((ImageView) iconView.getValue(this, properties[0])).setImageResource(item.getType()
                .getIconId());
        ((TextView) nameView.getValue(this, properties[1])).setText(item.getFile()
                .getName());
    }
}
