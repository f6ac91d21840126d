package app.chat.ui2;

import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.mm.VoiceRecorder;
import com.belrozo.videobox.view.mm.VoiceTalkRecordProgressBar;
import com.belrozo.videobox.view.mm.VoiceTalkRecordView;
import com.belrozo.videobox.view.mm.VoiceTalkView;

import java.io.File;

import app.im.util.ChatUtils;
import app.util.AppUtils;
import us.zoom.androidlib.util.ZMLog;

/**
 * Listens for the talk view's recorder. Error and end events return once it is null, so events after
 * a release are ignored.
 */
public final class VoiceRecordListener implements VoiceRecorder.IVoiceRecorderListener {

    /**
     * Last time accepted while state is 1 or 2. It is the duration passed on error or end, and stays 0
     * if no update was accepted.
     */
    public long elapsedMillis;
    public final VoiceTalkView talkView;

    public VoiceRecordListener(VoiceTalkView view) {
        talkView = view;
        elapsedMillis = 0L;
    }

    /**
     * Error event from recorder
     */
    @Override
    public final void onError(int i, int i2) {
        VoiceRecorder recorder = talkView.recorder;
        if (recorder == null) return;
        // The path is read before release, because recorder is cleared right after.
        String outputFile = recorder.getOutputFile();
        talkView.recorder.release();
        talkView.recorder = null;
        // Same outcome as a failed start: false, with the path and the time reached so far.
        talkView.onRecordingEnded(false, outputFile, this.elapsedMillis);
    }

    /**
     * Recording finished event from recorder
     */
    @Override
    public final void onRecordEnd() {
        VoiceRecorder recorder = talkView.recorder;
        if (recorder == null) return;
        String outputFile = recorder.getOutputFile();
        talkView.recorder.release();
        VoiceTalkView view = talkView;
        view.recorder = null;
        // Check whether the recording was cancelled
        if (view.releasedBeforeStart || view.state == VoiceTalkView.STATE_CANCELLED) {
            // clear current recording
            if (outputFile != null) {
                // The discarded recording's file is deleted if it exists. A null path skips the
                // deletion.
                File file = new File(outputFile);
                if (file.exists()) {
                    file.delete();
                }
            }
            VoiceTalkView view2 = talkView;
            view2.reset();
            // The accessibility announcement is skipped when state is 5, even though the file was
            // still discarded.
            if (AppUtils.AndroidUtils.isAccessibilityServiceActive(view2.getContext()) && view2.state != VoiceTalkView.STATE_CANCELLED) {
                AppUtils.AndroidUtils.announceViewResource(view2.hintView, R.string.zm_mm_msg_rcd_hint_canceled_acc_171833);
            }
        } else {
            // Completed recording, start sending
            talkView.recordingSent = true;
            VoiceTalkView view3 = talkView;
            view3.onRecordingEnded(true, outputFile, this.elapsedMillis);
        }
    }

    /**
     * Update timer event from recorder
     */
    @Override
    public final void onTimeUpdate(long elapsedMillis) {
        VoiceTalkView view = talkView;
        if (view.state == VoiceTalkView.STATE_RECORDING || view.state == VoiceTalkView.STATE_CANCEL_HINT) {
            // Updates outside states 1 and 2 are dropped, so elapsedMillis keeps the last accepted
            // value.
            this.elapsedMillis = elapsedMillis;
            VoiceTalkRecordView recordView = talkView.recordView;
            if (recordView != null) {
                TextView textView = recordView.timeView;

                textView.setText(ChatUtils.formatCallDuration(elapsedMillis / 1000));
            }
        }
    }

    /**
     * Update volume/sound pressure event
     */
    @Override
    public final void onVolumeUpdate(float volume) {
        VoiceTalkView view = talkView;
        if (view.state == VoiceTalkView.STATE_RECORDING || view.state == VoiceTalkView.STATE_CANCEL_HINT) {
            VoiceTalkRecordView recordView = talkView.recordView;
            if (recordView != null) {
                // For example, 0.5 gives 3.5, which rounds to 4. A value of 0.05 gives 0.35, which
                // rounds to 0 and is stored as 1.
                int roundedVolume = Math.round(volume * 7.0f);
                // Scale the volume to 7 levels, at least 1
                VoiceTalkRecordProgressBar progressBar = recordView.volumeBar;
                ZMLog.f("VoiceTalkRecordProcessBar", "volume:%d", roundedVolume);
                // The level is stored only when levels exists. The log line above runs either way.
                if (progressBar.levels != null) {
                    progressBar.level = roundedVolume == 0 ? 1 : roundedVolume;
                }
            }
        }
    }

    /**
     * Info event from recorder
     */
    @Override
    public final void onInfo(int i, int i2) {
    }
}
