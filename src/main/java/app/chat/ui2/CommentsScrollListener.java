/*
 * Watches the comments list's scroll state. When scrolling stops, it decides whether to request
 * more comments and sets the adapter's hasMoreItems flag. When a fling starts settling, it hides
 * the soft keyboard.
 */
package app.chat.ui2;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.view.mm.MMCommentsRecyclerView;

import app.util.AppUtils.AndroidUtils;

public final class CommentsScrollListener extends RecyclerView.OnScrollListener {

    public final MMCommentsRecyclerView commentsView;

    public CommentsScrollListener(MMCommentsRecyclerView commentsView) {
        this.commentsView = commentsView;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        MMCommentsRecyclerView commentsView =  this.commentsView;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (commentsView.P0 || commentsView.O0 != null) {
                // load more once the last item is fully visible
                int lastVisibleItem =
                        commentsView.T0.findLastCompletelyVisibleItemPosition();
                // The check compares the position with the adapter's last index, so with 10 items
                // only a fully visible position 9 triggers the request.
                if (lastVisibleItem == commentsView.R0.getItemCount() - 1) {
                    commentsView.r0(2);
                    if (commentsView.j0(2)) {
                        // The flag is set before notifyDataSetChanged, so the rebound rows see the
                        // new value.
                        commentsView.R0.hasMoreItems = true;
                        commentsView.R0.notifyDataSetChanged();
                    } else {
                        commentsView.R0.hasMoreItems = false;
                    }
                }
            } else {
                commentsView.R0.hasMoreItems = false;
            }
            // F0 runs on every idle state, whether or not a load was attempted.
            commentsView.F0();
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            // Hiding the keyboard while the list settles keeps it from covering comments during a
            // fling.
            AndroidUtils.hideSoftInput(commentsView.getContext(), commentsView, 0);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
