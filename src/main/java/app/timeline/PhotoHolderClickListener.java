/*
 * Forwards clicks to PhotoViewHolder.handleClick with the holder from the callback's this$0 field
 * and the stored context. The clicked view itself is ignored.
 */
package app.timeline;

import android.content.Context;
import android.view.View;

import com.brivivel.android.app.adapters.timeline.PhotoCallback;
import com.brivivel.android.app.adapters.timeline.PhotoViewHolder;

public final class PhotoHolderClickListener implements View.OnClickListener {
    public final PhotoCallback callback;
    public final Context context;

    public PhotoHolderClickListener(PhotoCallback photoCallback, Context context) {
        this.callback = photoCallback;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PhotoViewHolder.handleClick(this.callback.this$0, this.context);
    }
}
