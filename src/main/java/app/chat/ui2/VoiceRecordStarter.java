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
        if (view.g) return;

        // The cache path is fetched once and kept in i, so later starts reuse it.
        if (view.i == null) {
            view.i = AppUtil.getCachePath();
        }
        String createTempFile = AppUtil.createTempFile("voice", view.i, "amr");
        view.f = new VoiceRecorder();
        // The recording is capped at 60000 ms, which is one minute.
        view.f.setMaxDuration(60000);
        view.f.setOutputFile(createTempFile);
        view.f.setListener(new VoiceRecordListener(view));
        // If prepare or start fails, the recorder is released and f goes back to null, so the
        // listener's null checks ignore late events. The temp file path is still passed to a, with
        // a duration of 0.
        if (!view.f.prepare()) {
            view.f.release();
            view.f = null;
            view.a(false, createTempFile, 0L);
        } else if (view.f.startRecord()) {
            VoiceTalkView.Listener listener = view.listener;
            if (listener != null) {
                listener.onRecordingStarted();
            }
            VoiceTalkRecordView recordView = view.d_3;
            if (recordView != null) {
                VoiceTalkRecordProgressBar progressBar = recordView.b;

                // m is also the delay in ms for the message posted below. When it is 0, nothing is
                // seeded or scheduled.
                if (progressBar.m == 0) return;

                ArrayList<Integer> volumes = progressBar.l;
                if (volumes != null) {
                    progressBar.n = 1;
                    volumes.add(Integer.valueOf(1));
                    progressBar.q.sendEmptyMessageDelayed(1, (long) progressBar.m);
                    progressBar.invalidate();
                }
            }
        } else {
            view.f.release();
            view.f = null;
            view.a(false, createTempFile, 0L);
        }
    }
}
