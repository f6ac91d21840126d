/*
 * Runnable bound to one voicemail list view; every run logs the adapter's count and the list's
 * canLoadMore flag before deciding.
 */
package app.sip.emergency;

import com.belrozo.videobox.view.sip.PhonePBXVoiceMailListView;

import us.zoom.androidlib.util.ZMLog;

/**
 * Loads more voicemails when the list is empty and more can be loaded.
 */
public final class VoiceMailLoadMoreTask implements Runnable {
    public final PhonePBXVoiceMailListView activity;

    public VoiceMailLoadMoreTask(PhonePBXVoiceMailListView activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int currentMailCount = activity.voiceMailAdapter.getCount();
        boolean canLoadMore = activity.canLoadMore();
        ZMLog.f("PhonePBXVoiceMailListView", "checkLoadMore().run, count:%d,canLoadMore:%b", currentMailCount, canLoadMore);
        // A list that already shows any voicemail is left alone: a count of 3 with canLoadMore
        // true does nothing.
        if (currentMailCount == 0 && canLoadMore) {
            activity.loadMore();
        }
    }
}
