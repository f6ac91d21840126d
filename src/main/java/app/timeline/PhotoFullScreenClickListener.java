/*
 * Reaches the PhotoViewHolder through the callback's this$0 field. All four values are fixed when
 * the listener is built, so a different URI or play mode needs a new listener.
 */
package app.timeline;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.brivivel.android.app.adapters.timeline.PhotoCallback;
import com.brivivel.android.app.adapters.timeline.PhotoViewHolder;

/**
 * Hands clicks to PhotoViewHolder.handleImageClick with the context, URI and startPlaying flag captured at
 * construction.
 */
public final class PhotoFullScreenClickListener implements View.OnClickListener {
    public final PhotoCallback callback;
    public final Context context;
    public final Uri uri;
    public final boolean startPlaying;

    public PhotoFullScreenClickListener(PhotoCallback photoCallback, Context context, Uri uri, boolean startPlaying) {
        this.callback = photoCallback;
        this.context = context;
        this.uri = uri;
        this.startPlaying = startPlaying;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is ignored; the stored context is passed instead.
        PhotoViewHolder.handleImageClick(this.callback.this$0, this.context, this.uri, this.startPlaying);
    }
}
