/*
 * Lazily created singleton around the audio file player that the SIP call API returns. Building
 * the instance attaches the event sink listener UI to the player once. The static pause and
 * duration methods do not use the instance. Each call fetches a fresh player wrapper through
 * getPlayer and checks it before calling the player's Impl method with its field a.
 */
package app.im.util;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.server.ISIPAudioFilePlayer;
import com.belrozo.videobox.sip.server.ISIPAudioFilePlayerEventSinkListenerUI;
import com.belrozo.videobox.sip.server.ISIPCallAPI;

import us.zoom.androidlib.util.ZMLog;

public class AudioFilePlayerManager {

    public static AudioFilePlayerManager instance;

    public AudioFilePlayerManager() {
        ISIPAudioFilePlayer sipAudioFilePlayer = getPlayer();
        if (sipAudioFilePlayer != null) {
            ISIPAudioFilePlayerEventSinkListenerUI ui = ISIPAudioFilePlayerEventSinkListenerUI.a();
            // When field a is zero, no sink is attached and the constructor still finishes without
            // error.
            if (sipAudioFilePlayer.a != 0) {
                sipAudioFilePlayer.setEventSinkImpl(sipAudioFilePlayer.a, ui.c);
            }
        }
    }

    /**
     * Returns the single AudioFilePlayer-Manager instance.
     *
     * @return the global singleton instance.
     */
    public static AudioFilePlayerManager getInstance() {
        if (instance == null) {
            // Rechecked inside the lock so that two threads which both saw null do not each build
            // an instance.
            synchronized (AudioFilePlayerManager.class) {
                if (instance == null) {
                    instance = new AudioFilePlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Pauses the playback if playing.
     *
     * @return {@code true} if the playback is successfully paused. {@code false} otherwise.
     */
    public static boolean pausePlayback() {
        ISIPAudioFilePlayer player = getPlayer();
        if (player == null) {
            return false;
        }
        // Every guard returns false, so false means any of these: no player, a() failing, a zero
        // field a, or a failed pause.
        if (!player.a()) {
            return false;
        }
        return player.a != 0 && player.pausePalyImpl(player.a);
    }

    /**
     * Returns the duration reported by the audio file player.
     *
     * @return the duration, or 0 if no player is available.
     */
    public static long getDuration() {
        ISIPAudioFilePlayer audioFilePlayer = getPlayer();
        if (audioFilePlayer == null) {
            return 0;
        }
        // Every failure path returns zero, so callers cannot tell a failure from a real zero
        // duration.
        if (!audioFilePlayer.a()) {
            return 0;
        }
        return audioFilePlayer.a == 0 ? 0 : audioFilePlayer.getDurationImpl(audioFilePlayer.a);
    }

    /**
     * Builds a new wrapper on every call. Returns null when the API is missing, when its field a
     * is zero, or when it reports a zero player value.
     */
    public static ISIPAudioFilePlayer getPlayer() {
        ISIPAudioFilePlayer isipAudioFilePlayer = null;
        ISIPCallAPI api = PTApp.getInstance().getSipCallAPI();
        if (api == null) {
            ZMLog.f("CmmSIPCallManager", "getRepositoryController, api null");
            return null;
        }
        if (api.a != 0) {
            long audioFilePlayerImpl = api.getAudioFilePlayerImpl(api.a);
            if (audioFilePlayerImpl != 0) {
                isipAudioFilePlayer = new ISIPAudioFilePlayer(audioFilePlayerImpl);
            }
        }
        return isipAudioFilePlayer;
    }
}
