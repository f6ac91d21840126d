/*
 * Runs when a pager photo fails to load. It hides the progress bar and shows the retry holder. It
 * then makes a tap on the image view start the same load again.
 */
package app.timeline;

import android.net.Uri;
import android.view.View;

import com.brivivel.android.app.adapters.timeline.PhotosPagerAdapter;

import io.reactivex.rxjava3.functions.Consumer;

public final class PhotoErrorConsumer implements Consumer {
    public final PhotosPagerAdapter adapter;
    public final PhotosPagerAdapter.ViewHolder holder;
    public final Uri uri;
    public final boolean clickDisabled;
    public final int position;

    public PhotoErrorConsumer(PhotosPagerAdapter photosPagerAdapter, PhotosPagerAdapter.ViewHolder viewHolder, Uri uri, boolean clickDisabled, int position) {
        this.adapter = photosPagerAdapter;
        this.holder = viewHolder;
        this.uri = uri;
        this.clickDisabled = clickDisabled;
        this.position = position;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object obj) {
        this.holder.progressBar.hide();
        this.holder.retryHolder.setVisibility(View.VISIBLE);
        // The retry listener carries the same URI, click flag and position, so a tap calls
        // loadImage with the original arguments. It replaces any click listener the image view had
        // before.
        this.holder.imageView.setOnClickListener(new PhotoRetryClickListener(this.adapter, this.holder, this.uri, this.clickDisabled, this.position));
    }
}
