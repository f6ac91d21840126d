/*
 * Forwards clicks to AttachedPhotoViewHolder.handleUriClick with the callback's this$0 holder and
 * the URI captured at construction. Each listener is therefore tied to one URI, so a different URI
 * needs a new listener.
 */
package app.timeline;

import android.net.Uri;
import android.view.View;

import com.brivivel.android.app.adapters.timeline.AttachedPhotoCallback;
import com.brivivel.android.app.adapters.timeline.AttachedPhotoViewHolder;

public final class AttachedPhotoUriClickListener implements View.OnClickListener {
    public final AttachedPhotoCallback callback;
    public final Uri uri;

    public AttachedPhotoUriClickListener(AttachedPhotoCallback attachedPhotoCallback, Uri uri) {
        this.callback = attachedPhotoCallback;
        this.uri = uri;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AttachedPhotoViewHolder.handleUriClick(this.callback.this$0, this.uri);
    }
}
