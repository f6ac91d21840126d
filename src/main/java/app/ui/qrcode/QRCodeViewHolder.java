/*
 * Binds an attendee QR code card with a title, a description and the QR image loaded from the
 * code's URL. When registration info is missing, the title falls back to a generic QR code label
 * and the description to a scan message. Each view comes from a bound-view delegate, read with the
 * matching entry of the static property array.
 */
package app.ui.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.model.attendee.AttendeeQRCode;
import com.brivivel.android.app.model.attendee.QRCodeTicketInfo;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.android.app.utils.images.PicassoProviderKt;
import com.karumi.dexter.R;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class QRCodeViewHolder extends BaseViewHolderKt {

    // Property references handed to the bound view delegates
    public static final KProperty<Object>[] properties = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(QRCodeViewHolder.class, "titleView",
                    "getTitleView()Landroid/widget/TextView;", 0)),
            Reflection.property1(new PropertyReference1Impl(QRCodeViewHolder.class, "descriptionView",
                    "getDescriptionView()Landroid/widget/TextView;", 0)),
            Reflection.property1(new PropertyReference1Impl(QRCodeViewHolder.class, "qrCodeView",
                    "getQrCodeView()Landroid/widget/ImageView;", 0))};

    public final ReadOnlyProperty titleView = ViewBinderKt.bindView(this, R.id.title);
    public final ReadOnlyProperty descriptionView = ViewBinderKt.bindView(this, com.brivivel.confy5m0g6.R.id.description);
    public final ReadOnlyProperty qrCodeView = ViewBinderKt.bindView(this, com.brivivel.confy5m0g6.R.id.qr_code_image);

    public final View rootView;

    public QRCodeViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    @Override
    public void onBind(Object item) {
        AttendeeQRCode code = (AttendeeQRCode) item;
        QRCodeTicketInfo info = code.getRegistration();
        // Either a missing registration or a null attendee name leads to the fallback title.
        String title = (info != null) ? info
                .getAttendeeName() : null;
        title = (title != null) ? title : getContext().getString(com.brivivel.confy5m0g6.R.string.qr_code);
        ((TextView) titleView.getValue(this, properties[0])).setText(title);

        String description = null;
        // With registration info, the ticket id and ticket name go on two lines. For example, id
        // 42 and name "Day pass" give "42\nDay pass", which is inserted into the ticket_id string.
        if (info != null) {
            String idName = info.getTicketId() + "\n" + info.getTicketName();
            description = getContext().getString(com.brivivel.confy5m0g6.R.string.ticket_id, idName);
        }
        // The fallback applies only when info is null, because the formatted ticket string is set
        // in every other case.
        description = (description != null) ? description : getContext().getString(com.brivivel.confy5m0g6.R.string.contact_scan_message);
        ((TextView) descriptionView.getValue(this, properties[1])).setText(description);

        RequestCreator request = PicassoProviderKt.loadSafe(PicassoProvider.INSTANCE.get(), code.getUrl());
        // fit() scales the image to the ImageView's measured size, which delays the load until
        // layout.
        request.fit();
        // Passing null means no callback runs on success or failure.
        request.into((ImageView) qrCodeView.getValue(this, properties[2]), null);
    }
}
