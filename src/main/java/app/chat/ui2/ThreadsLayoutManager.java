package app.chat.ui2;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.view.mm.MMThreadsRecyclerView;

/**
 * A vertical linear layout manager for the threads list. It gives children full width and content
 * height. It tells the list's threads listener once, after the first layout completes, using the
 * firstLayoutDone flag on the recycler view.
 */
public final class ThreadsLayoutManager extends LinearLayoutManager {

    public final MMThreadsRecyclerView threadsView;

    public ThreadsLayoutManager(MMThreadsRecyclerView rv, Context context) {
        super(context);
        this.threadsView = rv;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children fill the list's width and wrap their content's height.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        MMThreadsRecyclerView recyclerView = this.threadsView;
        // The flag lives on the recycler view, so a new layout manager on the same view does not
        // fire the callback again.
        if (!recyclerView.firstLayoutDone) {
            recyclerView.firstLayoutDone = true;
            MMThreadsRecyclerView.ThreadsListener threadsListener = recyclerView.threadsListener;
            // The flag is set even when no listener is attached, so a listener added later never
            // gets this callback.
            if (threadsListener != null) {
                threadsListener.onFirstLayoutCompleted();
            }
        }
    }
}
