/*
 * Binds one representative row of a list. The constructor creates view-lookup delegates for the
 * avatar, status indicator, name, position, meet button and the button's click container, and
 * onBind fills those views from a RepresentativeItem. Each delegate is read through the KProperty
 * at a fixed index of propertyDelegates, so that array's order must match the indices used at each
 * getValue call.
 */
package app.quadanex;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.CommonUtils;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.quadanex.QuadaNexListItem;
import com.brivivel.android.app.model.attendee.OrganizationRepresentative;
import com.brivivel.android.app.model.attendee.OrganizationRepresentativesKt;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.DimensionUtilsKt;
import com.brivivel.android.app.utils.TouchRedirectListener;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.confy5m0g6.R;
import com.google.android.material.button.MaterialButton;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class RepresentativeViewHolder extends BaseViewHolderKt {
    public final ReadOnlyProperty iconView;
    public final ReadOnlyProperty meetButtonContainerDelegate;
    public final ReadOnlyProperty meetButtonDelegate;
    public final ReadOnlyProperty nameView;
    public final ReadOnlyProperty positionView;
    public final ReadOnlyProperty statusView;
    /**
     * Property references passed to the delegates' getValue calls. Indices 0 to 5 are hard-coded
     * in the constructor and in onBind, so reordering the entries changes which reference each
     * lookup receives.
     */
    public static final KProperty<Object>[] propertyDelegates = new KProperty[]{CommonUtils.createPropertyReference(RepresentativeViewHolder.class, "imageView", "getImageView()Landroid/widget/ImageView;", 0), CommonUtils.createPropertyReference(RepresentativeViewHolder.class, "statusView", "getStatusView()Landroid/widget/ImageView;", 0), CommonUtils.createPropertyReference(RepresentativeViewHolder.class, "nameView", "getNameView()Landroid/widget/TextView;", 0), CommonUtils.createPropertyReference(RepresentativeViewHolder.class, "positionView", "getPositionView()Landroid/widget/TextView;", 0), CommonUtils.createPropertyReference(RepresentativeViewHolder.class, "meetButton", "getMeetButton()Lcom/google/android/material/button/MaterialButton;", 0), CommonUtils.createPropertyReference(RepresentativeViewHolder.class, "meetButtonClickContainer", "getMeetButtonClickContainer()Landroid/widget/FrameLayout;", 0)};
    public final int avatarSize;

    public RepresentativeViewHolder(View view) {
        super(view);
        this.iconView = ViewBinderKt.bindView(this, R.id.attendee_icon);
        this.statusView = ViewBinderKt.bindView(this, R.id.attendee_status);
        this.nameView = ViewBinderKt.bindView(this, R.id.attendee_name);
        this.positionView = ViewBinderKt.bindView(this, R.id.attendee_position);
        this.meetButtonDelegate = ViewBinderKt.bindView(this, R.id.meet_button);
        this.meetButtonContainerDelegate = ViewBinderKt.bindView(this, R.id.meet_button_click_container);
        // The avatar's target size in pixels is computed once per holder from 56 dp and reused on
        // every bind. The following line reads the container (index 5) and the meet button through
        // their delegates, so it must run after all the bindView calls. It gives the container a
        // TouchRedirectListener built around the button.
        this.avatarSize = DimensionUtilsKt.dpToPx(56);
        ((FrameLayout) this.meetButtonContainerDelegate.getValue(this, propertyDelegates[5])).setOnTouchListener(new TouchRedirectListener(getMeetButton()));
    }

    /**
     * Used by both the constructor and onBind. It reads the button through its delegate using
     * reference index 4.
     */
    public final MaterialButton getMeetButton() {
        return (MaterialButton) this.meetButtonDelegate.getValue(this, propertyDelegates[4]);
    }

    @Override
    public void onBind(Object obj) {
        // The cast assumes this holder only receives RepresentativeItem objects; any other type
        // throws ClassCastException.
        QuadaNexListItem.RepresentativeItem representativeItem = (QuadaNexListItem.RepresentativeItem) obj;
        AvatarLoader.with(getContext()).forItem(representativeItem.getRepresentative()).resize(this.avatarSize).into((ImageView) this.iconView.getValue(this, propertyDelegates[0]));
        ImageView imageView = (ImageView) this.statusView.getValue(this, propertyDelegates[1]);
        OrganizationRepresentative representative = representativeItem.getRepresentative();
        Context context = getContext();
        // The tint is chosen in order. A representative available for a call gets green_apple;
        // otherwise one on another call gets salmon; one that is neither gets rhino.
        imageView.setImageTintList(ColorStateList.valueOf(OrganizationRepresentativesKt.isAvailableForCall(representative) ? androidx.core.content.ContextCompat.getColor(context, R.color.green_apple) : OrganizationRepresentativesKt.isOnAnotherCall(representative) ? androidx.core.content.ContextCompat.getColor(context, R.color.salmon) : androidx.core.content.ContextCompat.getColor(context, R.color.rhino)));
        ((TextView) this.nameView.getValue(this, propertyDelegates[2])).setText(representativeItem.getRepresentative().getName());
        String position = representativeItem.getRepresentative().getPosition();
        TextView textView = (TextView) this.positionView.getValue(this, propertyDelegates[3]);
        textView.setText(position);
        // A null or whitespace-only position hides the view (8 is View.GONE, 0 is View.VISIBLE).
        // setText always runs first, so the view never keeps text from an earlier bind.
        textView.setVisibility((position == null || kotlin.text.StringsKt.isBlank(position)) ? 8 : 0);
        MaterialButton meetButton = getMeetButton();
        // On the user's own row the button is disabled, labelled with R.string.you and given icon
        // resource 0, which means no icon. Other rows get the enabled meet label and the chevron.
        // All three properties are set on every bind.
        meetButton.setEnabled(!representativeItem.isMe());
        meetButton.setText(representativeItem.isMe() ? R.string.you : R.string.meet);
        meetButton.setIconResource(representativeItem.isMe() ? 0 : R.drawable.ic_chevron_down);
    }
}
