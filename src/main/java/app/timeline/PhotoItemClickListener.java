/*
 * Reports a tap on a pager photo as an item click at the position captured when the load
 * succeeded.
 */
package app.timeline;

import android.view.View;

import com.brivivel.android.app.adapters.timeline.PhotosPagerAdapter;

public final class PhotoItemClickListener implements View.OnClickListener {
    public final PhotosPagerAdapter adapter;
    public final int position;

    public PhotoItemClickListener(PhotosPagerAdapter photosPagerAdapter, int i) {
        this.adapter = photosPagerAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The listener is looked up on the adapter at each click, so replacing it on the adapter
        // also affects listeners that are already attached.
        this.adapter.onItemClickListener.onItemClick(this.position);
    }
}
