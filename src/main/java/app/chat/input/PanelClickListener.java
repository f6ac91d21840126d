package app.chat.input;

import android.view.View;

/**
 * A click on the panel starts an audio call through the host fragment.
 */
public final class PanelClickListener implements View.OnClickListener {
    public final ChatInputFragment host;

    public PanelClickListener(ChatInputFragment chatInputFragment) {
        this.host = chatInputFragment;
    }

    @Override
    public final void onClick(View view) {
        this.host.startAudioCall();
    }
}
