package app.chat.ui;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.util.ParticipantListHelper;

import java.io.Serializable;

/**
 * Base holder of a user's audio state.
 */
public abstract class AudioStatusBase implements Serializable {

    /**
     * Kept at this initial value until applyAudioStatus finds a status for the user.
     */
    public long audioType = 2L;

    public boolean isAllowTalked;

    public boolean audioOn;

    public boolean isSupportTempTalk;

    /**
     * Copies mute state and audio type of the given user, if known.
     *
     * @param userId user to read the audio status of
     */
    public void applyAudioStatus(long userId) {
        @Nullable ConfAppProtos.CmmAudioStatus status = ParticipantListHelper.audioStatus(userId);
        // An unknown user leaves every field as it was.
        if (status != null) {
            // audioOn is the inverse of the muted flag.
            this.audioOn = !status.getIsMuted();
            this.audioType = status.getAudiotype();
        }
    }
}
