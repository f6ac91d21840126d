/*
 * Forwards a tap on a media item to the holder's MessageActionListener, passing the holder's
 * ContentFile. Both are read at tap time, and the tap is ignored if either is null.
 */
package app.chat.message.view;

import android.view.View;

import app.chat.ui2.ContentFile;

public final class ItemClickListener implements View.OnClickListener {
    public final MediaItemHolder holder;

    public ItemClickListener(final MediaItemHolder mediaItemHolder) {
        this.holder = mediaItemHolder;
    }

    @Override
    public final void onClick(final View view) {
        final MessageActionListener listener = holder.listener;
        if (listener != null) {
            final ContentFile contentFile = holder.contentFile;
            if (contentFile != null) {
                listener.onItemClick(contentFile);
            }
        }
    }
}
