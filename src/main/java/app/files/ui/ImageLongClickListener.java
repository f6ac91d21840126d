/*
 * Turns a long press on one image tile into the message's image context menu. It reaches the
 * compose fragment through the tile's click listener, that layout's tile listener and the owning
 * item view. The press is ignored while no click listener is set or the tile's download spinner is
 * showing.
 */
package app.files.ui;

import android.view.View;

import com.belrozo.videobox.view.sip.sms.PBXMessageMultiImageLayout;

public final class ImageLongClickListener implements View.OnLongClickListener {

    public final MultiImageItemView host;

    public ImageLongClickListener(MultiImageItemView host) {
        this.host = host;
    }

    @Override
    public boolean onLongClick(View view) {
        if (host.clickListener != null && host.downloadProgress.getVisibility() != View.VISIBLE) {
            MultiImageItemView.MultiImageClickListener clickListener = host.clickListener;
            int index = host.index;
            PBXMessageMultiImageLayout.TileListener imageListener = ((PBXMessageMultiImageLayout) clickListener).listener;
            if (imageListener != null) {
                AbstractSmsMultiItemView itemView = ((AbstractSmsMultiItemView.ImageLayoutListener) imageListener).owner;
                MessageItemView.ImageContextMenuListener contextMenuListener =
                        itemView.getOnShowImageContextMenuListener();
                if (contextMenuListener != null) {
                    PbxMessageItem message = itemView.smsItem;
                    // only for an image that still exists in the message
                    if (message != null && message.getAttachments().size() > index) {
                        ((SmsComposeFragment) contextMenuListener).showImageContextMenu(view,
                                itemView.smsItem, index, true);
                    }
                }
            }
        }
        // Returning true consumes the long press even when no menu was shown, so no ordinary click
        // follows it.
        return true;
    }
}
