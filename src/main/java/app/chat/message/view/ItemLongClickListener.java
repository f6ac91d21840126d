/*
 * Forwards a long press on a media item to the holder's listener as onItemLongClick with its
 * ContentFile. Both are read at press time.
 */
package app.chat.message.view;

import android.view.View;

import app.chat.ui2.ContentFile;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final MediaItemHolder holder;

    public ItemLongClickListener(final MediaItemHolder mediaItemHolder) {
        this.holder = mediaItemHolder;
    }

    @Override
    public final boolean onLongClick(final View view) {
        final MessageActionListener listener = holder.listener;
        if (listener != null) {
            final ContentFile contentFile = holder.contentFile;
            if (contentFile != null) {
                listener.onItemLongClick(contentFile);
            }
        }
        // Returns true even when no listener or file is set. The long press is therefore always
        // consumed, and Android does not follow it with a click.
        return true;
    }
}
