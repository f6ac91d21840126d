/*
 * Forwards a tap on a row of a GiphyPreviewView's results list to that view's gif select listener,
 * passing the GifItem at the tapped position.
 */
package app.chat.ui;

import android.view.View;
import android.widget.AdapterView;

import com.belrozo.videobox.view.GiphyPreviewView;

import java.util.List;

public final class GiphyPreviewItemClickListener implements AdapterView.OnItemClickListener
{
    public final GiphyPreviewView preview;
    
    public GiphyPreviewItemClickListener(final GiphyPreviewView preview) {
        super();
        this.preview = preview;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final GiphyPreviewView preview = this.preview;
        final GiphyPreviewView.ResultsAdapter adapter = preview.adapter;
        // Nothing happens while the preview has no results adapter or no select listener; a null
        // item list makes the listener receive null instead of an item.
        if (adapter != null) {
            final GiphyPreviewView.GifSelectListener listener = preview.selectListener;
            if (listener != null) {
                final List<?> items = adapter.items;
                // The list position is used directly as an index into adapter.items, so the rows
                // and that list must stay in the same order.
                listener.onGifSelected((GiphyPreviewView.GifItem) (items == null ? null : items.get(position)));
            }
        }
    }
}
