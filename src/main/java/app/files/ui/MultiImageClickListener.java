/*
 * Opens the image viewer for one tile of a multi-image SMS bubble. From the tile's owner it climbs
 * through the layout's listener to the item view, which holds the PbxMessageItem and the
 * image-click listener, and then to the compose fragment. It passes the session id, the tapped
 * attachment's id and every picture id in the fragment's recycler view to
 * MessageViewHolder.showImageViewer. Every missing link on the way ends the tap silently.
 */
package app.files.ui;

import android.view.View;

import com.belrozo.videobox.view.sip.sms.PBXMessageMultiImageLayout;

import java.util.List;

public final class MultiImageClickListener implements View.OnClickListener {
    
    public final MultiImageItemView owner;

    public MultiImageClickListener(MultiImageItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A tile whose download progress is showing ignores taps, so a half-downloaded image is
        // never opened.
        if (owner.clickListener == null
            || owner.downloadProgress.getVisibility() == View.VISIBLE) {
            return;
        }
        MultiImageItemView.MultiImageClickListener listener = owner.clickListener;
        int index = owner.index;

        // These casts assume the listener is a PBXMessageMultiImageLayout, its p a
        // AbstractSmsMultiItemView.ImageLayoutListener, and the image listener a SmsComposeFragment.
        // Any other type throws ClassCastException.
        PBXMessageMultiImageLayout.TileListener clickListener = ((PBXMessageMultiImageLayout) listener).listener;
        if (clickListener != null) {
            AbstractSmsMultiItemView.ImageLayoutListener handler = (AbstractSmsMultiItemView.ImageLayoutListener) clickListener;

            MessageItemView.ImageClickListener imageClickListener = handler.owner.getOnClickImageListener();
            if (imageClickListener != null) {
                PbxMessageItem messageItem = handler.owner.smsItem;
                // The tile index must fall inside the attachment list; with 3 attachments, index 3
                // is dropped here instead of throwing.
                if (messageItem != null && messageItem.getAttachments().size() > index) {
                    PbxMessageItem message = handler.owner.smsItem;

                    SmsComposeFragment fragment = ((SmsComposeFragment) imageClickListener);
                    if (fragment.recyclerView != null && !message.getAttachments().isEmpty()) {
                        PbxFileInfo fileInfo = message.getAttachments().get(index);
                        if (fileInfo != null) {

                            // The viewer gets the full list of picture ids alongside the tapped
                            // file's id.
                            List<String> mms = fragment.recyclerView.getAllPictureIDs();
                            MessageViewHolder.showImageViewer(fragment,
                                    fragment.sessionId, fileInfo.id, mms);
                        }
                    }
                }
            }
        }
    }
}
