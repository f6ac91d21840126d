/*
 * Runnable that asks the history list to load more with i() only when its adapter is empty and h()
 * reports more can be loaded; in every case it first logs the count and the flag.
 */
package app.sip.emergency;

import com.belrozo.videobox.view.sip.PhonePBXHistoryListView;
import us.zoom.androidlib.util.ZMLog;

public final class LoadMoreCheckTask implements Runnable {
    public final PhonePBXHistoryListView listView;

    @Override
    public final void run() {
        PhonePBXHistoryListView phonePBXHistoryListView = this.listView;
        int count = phonePBXHistoryListView.o.getCount();
        boolean canLoadMore = phonePBXHistoryListView.h();
        ZMLog.f("PhonePBXHistoryListView", "checkLoadMore().run, count:%d,canLoadMore:%b", Integer.valueOf(count), Boolean.valueOf(canLoadMore));
        // Any rows already shown, or no more to load, end the check without loading.
        if (count != 0 || !canLoadMore) {
            return;
        }
        phonePBXHistoryListView.i();
    }

    public LoadMoreCheckTask(PhonePBXHistoryListView listView) {
        this.listView = listView;
    }
}
