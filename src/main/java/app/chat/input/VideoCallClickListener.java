/*
 * Click listener that forwards every click to startVideoCall on the ChatInputFragment it holds.
 */
package app.chat.input;

import android.view.View;

public final class VideoCallClickListener implements View.OnClickListener {
    public final ChatInputFragment fragment;

    public VideoCallClickListener(final ChatInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.startVideoCall();
    }

}
