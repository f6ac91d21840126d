/*
 * Forwards clicks to AttachedPhotoViewHolder.handleClick, passing the holder kept in the
 * callback's this$0 field. The clicked view itself is ignored.
 */
package app.timeline;

import android.view.View;

import com.brivivel.android.app.adapters.timeline.AttachedPhotoCallback;
import com.brivivel.android.app.adapters.timeline.AttachedPhotoViewHolder;

public final class AttachedPhotoClickListener implements View.OnClickListener {
    public final AttachedPhotoCallback callback;

    public AttachedPhotoClickListener(AttachedPhotoCallback attachedPhotoCallback) {
        this.callback = attachedPhotoCallback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AttachedPhotoViewHolder.handleClick(this.callback.this$0);
    }
}
