package app.chat.ui2;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.ptapp.mm.VoiceRecorder;
import com.belrozo.videobox.view.mm.VoiceTalkRecordProgressBar;
import com.belrozo.videobox.view.mm.VoiceTalkRecordView;
import com.belrozo.videobox.view.mm.VoiceTalkView;

import java.util.ArrayList;

/**
 * Starts voice recording for the given talk view.
 */
public final class VoiceRecordStarter implements Runnable 
{
    
    public final VoiceTalkView talkView;

    public VoiceRecordStarter(VoiceTalkView view) {
        talkView = view;
    }

    @Override
    public final void run() {
        // Do we still want recording to start?
        VoiceTalkView view = talkView;
        // Stops before any recorder is created or any temp file is made.
        if (view.releasedBeforeStart) return;

        // The cache path is fetched once and kept in recordDir, so later starts reuse it.
        if (view.recordDir == null) {
            view.recordDir = AppUtil.getCachePath();
        }
        String createTempFile = AppUtil.createTempFile("voice", view.recordDir, "amr");
        view.recorder = new VoiceRecorder();
        // The recording is capped at 60000 ms, which is one minute.
        view.recorder.setMaxDuration(60000);
        view.recorder.setOutputFile(createTempFile);
        view.recorder.setListener(new VoiceRecordListener(view));
        // If prepare or start fails, the recorder is released and recorder goes back to null, so the
        // listener's null checks ignore late events. The temp file path is still passed to a, with
        // a duration of 0.
        if (!view.recorder.prepare()) {
            view.recorder.release();
            view.recorder = null;
            view.onRecordingEnded(false, createTempFile, 0L);
        } else if (view.recorder.startRecord()) {
            VoiceTalkView.Listener listener = view.listener;
            if (listener != null) {
                listener.onRecordingStarted();
            }
            VoiceTalkRecordView recordView = view.recordView;
            if (recordView != null) {
                VoiceTalkRecordProgressBar progressBar = recordView.volumeBar;

                // intervalMillis is also the delay for the message posted below. When it is 0, nothing is
                // seeded or scheduled.
                if (progressBar.intervalMillis == 0) return;

                ArrayList<Integer> volumes = progressBar.levels;
                if (volumes != null) {
                    progressBar.level = 1;
                    volumes.add(Integer.valueOf(1));
                    progressBar.handler.sendEmptyMessageDelayed(1, (long) progressBar.intervalMillis);
                    progressBar.invalidate();
                }
            }
        } else {
            view.recorder.release();
            view.recorder = null;
            view.onRecordingEnded(false, createTempFile, 0L);
        }
    }
}
