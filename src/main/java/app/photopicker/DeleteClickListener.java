/*
 * Deletes one entry from a PhotoPickerAdapter2's paths when its delete button is tapped, then
 * redraws the list.
 */
package app.photopicker;

import android.view.View;

public final class DeleteClickListener implements View.OnClickListener {

    public final PhotoPickerAdapter2 adapter;
    public final int position;

    public DeleteClickListener(PhotoPickerAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.paths.size() == 0) {
            return;
        }

        // The listener is told while the path is still in the list. The position was fixed at bind
        // time, and notifyDataSetChanged rebinds every row so that the remaining buttons get fresh
        // positions.
        if (adapter.listener != null) {
            adapter.listener.onPhotoDeleted(position);
        }
        adapter.paths.remove(position);
        adapter.notifyDataSetChanged();
    }
}
