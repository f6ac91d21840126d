/*
 * Scrolls a RecyclerView down by a requested number of pixels and tells an optional listener how
 * much of that distance the list could not absorb. The constructor registers a scroll listener
 * that keeps the last vertical delta in scrollOffset, which scrollToBottom compares with the
 * request 100 ms later.
 */
package app.chat.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAutoScroller {

	public ScrollOverflowListener overflowListener;
	/**
	 * Last dy reported by onScrolled, or, when the list was already at its bottom, the last
	 * child's bottom minus the view height.
	 */
	public int scrollOffset;
	public RecyclerView recyclerView;

	public RecyclerAutoScroller(final RecyclerView recyclerView) {
		super();

		this.recyclerView = recyclerView;
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public final void onScrolled(final RecyclerView recyclerView, final int n, final int scrollOffset) {
				RecyclerAutoScroller.this.scrollOffset = scrollOffset;
			}
		});
	}

	// Scrolls by n pixels; whatever cannot be scrolled is reported to the listener and scrolled after it
	public final void scrollToBottom(final int n) {
		if (n > 0) {
			// Cleared first so a delta left from an earlier scroll is not counted toward this
			// request.
			scrollOffset = 0;
			if (recyclerView.canScrollVertically(1))
				recyclerView.scrollBy(0, n);
			else {
				final View child = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
				if (child != null)
					scrollOffset = child.getBottom() - recyclerView.getHeight();
			}
			recyclerView.postDelayed(new Runnable() {
				@Override
				public final void run() {
					if (recyclerView.canScrollVertically(1))
						return;
					// Example: a request of 300 px where the list scrolled only 120 px leaves
					// scrollOffset at 120, so 180 is reported and then scrolled in a further
					// posted step.
					final int overflow = n - scrollOffset;
					if (overflow > 0) {
						if (overflowListener != null)
							overflowListener.onOverflow(overflow);
						recyclerView.post(new Runnable() {
							@Override
							public final void run() {
								recyclerView.scrollBy(0, overflow);
							}
						});
					}
				}
			}, 100L);
		} else {
			// A request of zero or less skips scrolling and reports an overflow of 0.
			if (overflowListener != null)
				overflowListener.onOverflow(0);
		}
	}

	public interface ScrollOverflowListener {
		void onOverflow(int x);
	}
}
