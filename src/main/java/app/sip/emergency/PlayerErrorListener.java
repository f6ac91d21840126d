/*
 * Logs the media player's error code under a fixed tag and returns false, which reports the error
 * as unhandled to the player.
 */
package app.sip.emergency;

import android.media.MediaPlayer;

import com.belrozo.videobox.view.sip.PhonePBXListCoverView;

import us.zoom.androidlib.util.ZMLog;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public PlayerErrorListener(PhonePBXListCoverView coverView) {
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        ZMLog.a("PhonePBXListCoverView", "mediaPlayer error, code: %d", what);
        return false;
    }
}
