package com.brivivel.android.app.adapters.timeline;

/**
 * The click target of a photo post: the row it belongs to.
 */
public final class PhotoCallback {
   public final PhotoViewHolder this$0;

   public PhotoCallback(PhotoViewHolder holder) {
      this.this$0 = holder;
   }
}
