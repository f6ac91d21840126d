/*
 * Handles a tap on a photo thumbnail. It records the bound position as the adapter's
 * selectedPosition, then either opens preview through the callback or forwards the tap to the
 * cell's selection mask.
 */
package app.photopicker;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final PhotoPickerAdapter adapter;
    public final int position;
    public final PhotoPickerAdapter.PhotoViewHolder2 holder;

    public ItemClickListener(PhotoPickerAdapter adapter, int position, PhotoPickerAdapter.PhotoViewHolder2 holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Without a callback the tap does nothing, whether or not preview is enabled.
        if (adapter.callback != null) {
            adapter.selectedPosition = position;
            int adapterPosition = holder.getAdapterPosition();

            if (adapter.previewEnabled) {
                // The camera cell occupies the first position when shown.
                adapter.callback.onItemClick(adapterPosition - (adapter.hasCameraItem() ? 1 : 0));
            } else {
                holder.selectedMask.performClick();
            }
        }
    }
}
