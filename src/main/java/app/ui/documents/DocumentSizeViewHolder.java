/*
 * Binds a document list row that shows an icon, the file name and a readable file size. Each view
 * comes from a bound-view delegate, read with the matching entry of the static property array.
 * onBind casts the data to a document item, fills the icon and name, and shows the size line only
 * for a positive size.
 */
package app.ui.documents;

import android.text.format.Formatter;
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

public final class DocumentSizeViewHolder extends BaseViewHolderKt {

    // Property references handed to the bound view delegates
    public static final KProperty<Object>[] properties = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(DocumentSizeViewHolder.class, "iconView",
                    "getIconView()Landroid/widget/ImageView;", 0)),
            Reflection.property1(new PropertyReference1Impl(DocumentSizeViewHolder.class, "nameView",
                    "getNameView()Landroid/widget/TextView;", 0)),
            Reflection.property1(new PropertyReference1Impl(DocumentSizeViewHolder.class, "sizeView",
                    "getSizeView()Landroid/widget/TextView;", 0))};

    public final ReadOnlyProperty iconView = ViewBinderKt.bindView(this, R.id.icon);
    public final ReadOnlyProperty nameView = ViewBinderKt.bindView(this, com.brivivel.confy5m0g6.R.id.name_text_view);
    public final ReadOnlyProperty sizeView = ViewBinderKt.bindView(this, com.brivivel.confy5m0g6.R.id.size_text_view);

    public DocumentSizeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(Object data) {
        // Any data that is not a document item fails here with a ClassCastException.
        DocumentListItem.DocumentItem item = (DocumentListItem.DocumentItem) data;
        ((ImageView) iconView.getValue(this, properties[0])).setImageResource(item.getType()
                .getIconId());

        ((TextView) nameView.getValue(this, properties[1]))
                .setText(item.getFile()
                        .getName());

        TextView sizeViewValue = (TextView) sizeView.getValue(this, properties[2]);

        long size = item.getFile()
                .getSize();
        // A zero or negative size hides the view with GONE. VISIBLE is set again in the other
        // branch because a recycled holder may still be hidden from an earlier row.
        if (size > 0) {
            sizeViewValue.setVisibility(View.VISIBLE);

            // Formatter picks the unit from the value and the context's locale; for example, 1536
            // bytes shows as about 1.5 kB.
            String formattedSize = Formatter.formatShortFileSize(sizeViewValue.getContext(), size);
            sizeViewValue.setText(formattedSize);
        } else {
            sizeViewValue.setVisibility(View.GONE);
        }
    }
}
