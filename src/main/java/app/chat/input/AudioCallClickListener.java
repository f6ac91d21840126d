package app.chat.input;

import android.view.View;

/**
 * A click on the audio call button starts an audio call through the host fragment.
 */
public final class AudioCallClickListener implements View.OnClickListener {
    public final ChatInputFragment host;

    public AudioCallClickListener(ChatInputFragment chatInputFragment) {
        this.host = chatInputFragment;
    }

    @Override
    public final void onClick(View view) {
        this.host.startAudioCall();
    }
}
