/*
 * Retries a failed pager photo load. A tap calls the adapter's loadImage with the holder, URI,
 * click flag and position captured at failure, which restarts the same load and its success or
 * error handling.
 */
package app.timeline;

import android.net.Uri;
import android.view.View;

import com.brivivel.android.app.adapters.timeline.PhotosPagerAdapter;

public final class PhotoRetryClickListener implements View.OnClickListener {
    public final PhotosPagerAdapter adapter;
    public final PhotosPagerAdapter.ViewHolder holder;
    public final Uri uri;
    public final boolean clickDisabled;
    public final int position;

    public PhotoRetryClickListener(PhotosPagerAdapter photosPagerAdapter, PhotosPagerAdapter.ViewHolder viewHolder, Uri uri, boolean clickDisabled, int position) {
        this.adapter = photosPagerAdapter;
        this.holder = viewHolder;
        this.uri = uri;
        this.clickDisabled = clickDisabled;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.loadImage(this.holder, this.uri, this.clickDisabled, this.position);
    }
}
