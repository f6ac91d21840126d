package com.brivivel.android.app.adapters.timeline;

/**
 * The click target of an attached photo: the row it belongs to.
 */
public final class AttachedPhotoCallback {
   public final AttachedPhotoViewHolder this$0;

   public AttachedPhotoCallback(AttachedPhotoViewHolder holder) {
      this.this$0 = holder;
   }
}
