/*
 * UI task carrying the outcome of a file download for one session and message. When run against an
 * ItemFragment, it checks whether that download is the audio message the fragment is waiting to
 * play. On a match it clears the pending id and looks the message up in the fragment's adapter. It
 * then plays the message or shows a failure toast.
 */
package app.chat.input;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;

import java.io.File;

import app.chat.ui2.MessageItem;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.ui.quicksearch.AppToast;
import app.util2.AppUtils;
import us.zoom.androidlib.util.ZMLog;

public final class FileDownloadedTask extends UiTask {
    public final String sessionId;
    public final String messageId;
    public final int result;

    public FileDownloadedTask(ItemFragment pinHistoryFragment, String name, String sessionId, String messageId, int result) {
        super(name);
        this.sessionId = sessionId;
        this.messageId = messageId;
        this.result = result;
    }

    @Override
    public final void run(ShareCallback callback) {
        ItemFragment controller = (ItemFragment) callback;
        String sessionId = this.sessionId;
        String messageId = this.messageId;
        int result = this.result;
        int i = ItemFragment.UNUSED_INT;
        ZMLog.f("PinHistoryFragment", "onConfirmFileDownloaded, sessionId=%s, messageId=%s, result=%d, mSessionId=%s, mPendingPlayMsgId=%s", sessionId, messageId, Integer.valueOf(result), controller.sessionId, controller.audioMessageId);
        FragmentActivity activity = controller.getActivity();
        // All four checks must hold: the fragment is attached, it has an adapter, and both its
        // current session and its pending audio message id match this event. Otherwise the event
        // is ignored.
        if (activity != null && controller.adapter != null && AppUtils.stringEquals(controller.sessionId, sessionId) && AppUtils.stringEquals(controller.audioMessageId, messageId)) {
            // The pending id is cleared before playback, so a repeated event for the same message
            // no longer matches.
            controller.audioMessageId = null;
            ItemFragment.MessageAdapter adapter = controller.adapter;
            int unusedAdapterInt = ItemFragment.MessageAdapter.UNUSED_INT;
            MessageItem item = adapter.findMessage(messageId);
            if (item == null) {
                ZMLog.a("PinHistoryFragment", "onConfirmFileDownloaded, cannot find pending play message item");
            } else if (item.messageType == 2 || item.messageType == 3 || item.messageType == 56 || item.messageType == 57) {
                // The file counts as present only when it is flagged downloaded, its path is
                // non-empty and it exists on disk. If it is not present, a nonzero result reports
                // a failed download, and a result of 0 shows nothing.
                if (!item.isFileDownloaded || AppUtils.isEmpty(item.localFilePath) || !new File(item.localFilePath).exists()) {
                    if (result != 0) {
                        AppToast.show(activity, R.string.zm_mm_msg_download_audio_failed, 1);
                    }
                } else if (!controller.playAudioMessage(item)) {
                    AppToast.show(activity, R.string.zm_mm_msg_play_audio_failed, 1);
                }
            }
        }
    }
}
