/*
 * Handles a tap on a thumbnail. If the adapter's listener rejects the path, nothing happens.
 * Otherwise the position becomes the adapter's selection, the listener is told, and the whole list
 * is redrawn so the highlight moves.
 */
package app.photopicker;

import android.view.View;

public final class PhotoClickListener implements View.OnClickListener {

    public final PhotoPickerAdapter2 adapter;
    public final String path;
    public final int position;

    public PhotoClickListener(PhotoPickerAdapter2 adapter, String path, int position) {
        this.adapter = adapter;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null && !adapter.listener.isSelectable(path)) {
            return;
        }

        adapter.selectedPosition = position;

        if (adapter.listener != null) {
            adapter.listener.onPhotoSelected(path, adapter.selectedPosition);
        }

        adapter.notifyDataSetChanged();
    }
}
