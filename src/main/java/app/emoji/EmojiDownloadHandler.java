/*
 * Tracks an emoji pack download held by the system DownloadManager, whose id is stored in
 * preferences, and installs the pack once it finishes. startPolling queues pollTask on a Handler.
 * Each run queries the download, reports percent progress to the shared emoji helper while the
 * download is running or paused, and reposts itself a second later until the download succeeds,
 * fails or disappears. On success, onDownloadComplete unpacks and reloads the emoji set, promotes
 * the pending version and clears the stored id; the failure cases call onEmojiRemoved.
 * getDownloadProgress gives a one-off reading.
 */
package app.emoji;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import app.camera2.AppContext2;
import lib.android.base.emoji.model.EmojiDownloader;
import lib.android.base.emoji.model.EmojiShortcuts;

import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.util.ZMLog;

public abstract class EmojiDownloadHandler implements EmojiDownloader {
    /**
     * -2 means no download is recorded; every caller here compares against it before querying.
     */
    public static long getDownloadId() {
        return PreferenceUtil.readLongValue("common_emoji_download_id", -2L);
    }

    /**
     * Pending poll runs are removed first, so a queued pollTask does not query an id that this
     * method is about to clear.
     */
    public final void onDownloadComplete(long downloadId) {
        handler.removeCallbacks(pollTask);
        Context context = AppContext2.getContext();
        if (context == null) {
            return;
        }
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            return;
        }
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = dm.query(query);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // local_uri is where DownloadManager reports the finished file; unpack reads it
                // from there.
                String localUri = cursor.getString(cursor.getColumnIndex("local_uri"));
                EmojiShortcuts emojiSet = CommonEmojiHelper.getInstance().emojiSet;
                if (emojiSet.unpack(localUri)) {
                    emojiSet.reload(AppContext2.getContext());
                    // The pending version becomes the saved current version only after a
                    // successful unpack.
                    PreferenceUtil.saveStringValue("common_emoji_version",
                            PreferenceUtil.readStringValue("common_emoji_peding_version", null));
                    CommonEmojiHelper.getInstance().initConfEmojiSet();
                } else {
                    CommonEmojiHelper.getInstance().onEmojiRemoved();
                }
            } else {
                CommonEmojiHelper.getInstance().onEmojiRemoved();
            }
            cursor.close();
        }
        // The stored id is removed even when the cursor is null, so later polls and progress reads
        // see -2 and do nothing.
        PreferenceUtil.removeValue("common_emoji_download_id");
    }

    public Handler handler = new Handler();
    public Runnable pollTask = new Runnable() {
        @Override
        public final void run() {
            long downloadId = getDownloadId();
            // The early returns in this task do not repost it, so each one ends polling.
            if (downloadId == -2L) {
                return;
            }
            Context context = AppContext2.getContext();
            if (context == null) {
                return;
            }
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (dm == null) {
                return;
            }
            boolean shouldStopPolling = false;
            Cursor cursor = null;
            try {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(new long[]{downloadId});
                cursor = dm.query(query);
            } catch (Exception e) {
                // A failing query is treated like a removed download, and polling stops without
                // clearing the stored id.
                CommonEmojiHelper.getInstance().onEmojiRemoved();
                return;
            }
            if (cursor != null) {
                // polling stops unless the download is still pending or running
                shouldStopPolling = true;
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex("status");
                    int status = cursor.getInt(columnIndex);
                    // These are DownloadManager status values. 2 (running) and 4 (paused) take the
                    // progress branch, 8 (successful) installs the pack, and 16 (failed) drops it.
                    // Any other status keeps polling.
                    if ((status != 2) && (status != 4)) {
                        if (status == 8) {
                            onDownloadComplete(downloadId);
                            PreferenceUtil.removeValue("common_emoji_download_id");
                        } else if (status == 16) {
                            CommonEmojiHelper.getInstance().onEmojiRemoved();
                            PreferenceUtil.removeValue("common_emoji_download_id");
                        } else {
                            shouldStopPolling = false;
                        }
                    } else {
                        columnIndex = cursor.getColumnIndex("total_size");
                        int colSize = cursor.getColumnIndex("bytes_so_far");

                        int totalSize = cursor.getInt(columnIndex);
                        int downloadedSize = cursor.getInt(colSize);
                        // A zero total size is handled as a failure, which also keeps the division
                        // below from dividing by zero.
                        if (totalSize == 0) {
                            PreferenceUtil.removeValue("common_emoji_download_id");
                            CommonEmojiHelper.getInstance().onEmojiRemoved();
                            ZMLog.error("BaseDownloadEmojiHandler", "onDowloadChange fileSize is 0");
                        } else {
                            // For example, 300 of 1200 bytes gives 300*100/1200 = 25.
                            int progress = downloadedSize * 100 / totalSize;
                            CommonEmojiHelper.getInstance().setState(progress);
                            shouldStopPolling = false;
                        }
                    }
                } else {
                    CommonEmojiHelper.getInstance().onEmojiRemoved();
                    PreferenceUtil.removeValue("common_emoji_download_id");
                }
                cursor.close();
            }
            // A null cursor leaves the flag false, so the task is posted again after one second.
            if (!shouldStopPolling) {
                handler.postDelayed(pollTask, 1000L);
            }
        }
    };

    /**
     * Returns -1 when no download is recorded, when the query throws, when no row is found, when
     * the download failed, or when the total size is zero. It returns 100 on success, and
     * otherwise the whole-number percentage for a running or paused download. Unlike pollTask, it
     * changes no state.
     */
    public int getDownloadProgress() {
        long downloadId = getDownloadId();
        if (downloadId == -2L) {
            return -1;
        }
        int progress = -1;
        Context context = AppContext2.getContext();
        if (context == null) {
            return -1;
        }
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            return -1;
        }
        Cursor cursor = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            cursor = dm.query(query);
        } catch (Exception e) {
            return progress;
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                if ((status == 2) || (status == 4)) {
                    int totalSize = cursor.getInt(cursor.getColumnIndex("total_size"));
                    int downloadedSize = cursor.getInt(cursor.getColumnIndex("bytes_so_far"));
                    if (totalSize != 0) {
                        progress = downloadedSize * 100 / totalSize;
                    }
                } else if (status == 8) {
                    progress = 100;
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return progress;
    }

    /**
     * Removing before posting leaves at most one pending run, so repeated calls do not start
     * parallel polling loops.
     */
    public void startPolling() {
        handler.removeCallbacks(pollTask);
        handler.post(pollTask);
    }
}
