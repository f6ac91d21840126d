/*
 * Runs after a pager photo has loaded. It hides the holder's progress bar and, unless clicks are
 * disabled, sets an image click listener that reports this position to the adapter.
 */
package app.timeline;

import com.brivivel.android.app.adapters.timeline.PhotosPagerAdapter;

import io.reactivex.rxjava3.functions.Consumer;

public final class PhotoBindConsumer implements Consumer {
    public final PhotosPagerAdapter adapter;
    public final PhotosPagerAdapter.ViewHolder holder;
    public final boolean clickDisabled;
    public final int position;

    public PhotoBindConsumer(PhotosPagerAdapter photosPagerAdapter, PhotosPagerAdapter.ViewHolder viewHolder, boolean clickDisabled, int position) {
        this.adapter = photosPagerAdapter;
        this.holder = viewHolder;
        this.clickDisabled = clickDisabled;
        this.position = position;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object obj) {
        this.holder.progressBar.hide();
        // When clickDisabled is true no listener is set here, and nothing is cleared either.
        if (!this.clickDisabled) {
            this.holder.imageView.setOnClickListener(new PhotoItemClickListener(this.adapter, this.position));
        }
    }
}
