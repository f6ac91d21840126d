/*
 * UI task that, run with a WebinarRaiseHandFragment as callback, calls b() on its list view, calls
 * notifyDataSetChanged on that view's a_4, then refreshes the fragment's empty view; the
 * constructor keeps only the tag.
 */
package app.chat.input;

import androidx.annotation.NonNull;

import com.belrozo.videobox.view.WebinarRaiseHandListView;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class RaiseHandListRefreshTask extends UiTask {

    public RaiseHandListRefreshTask(final WebinarRaiseHandFragment fragment, final String tag) {
        super(tag);

    }

    @Override
    public final void run(@NonNull final ShareCallback callback) {
        final WebinarRaiseHandFragment fragment = (WebinarRaiseHandFragment)callback;

        WebinarRaiseHandListView raiseHandListView = fragment.listView;
        raiseHandListView.b();
        raiseHandListView.a_4.notifyDataSetChanged();
        fragment.refreshEmptyView();
    }
}
