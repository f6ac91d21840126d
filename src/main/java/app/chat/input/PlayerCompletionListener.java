/*
 * Runs when a chat message's playback completes. It stops and releases the player, clears
 * ChatFragment's player and playing-item state, redraws the whole list, then tells the fragment
 * playback stopped and refreshes its playback views.
 */
package app.chat.input;

import android.media.MediaPlayer;

import app.chat.ui2.MessageItem;

import us.zoom.androidlib.util.ZMLog;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ChatFragment fragment_;

    public PlayerCompletionListener(ChatFragment chatFragment) {
        this.fragment_ = chatFragment;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MessageItem messageItem;
        // A stop failure is only logged, so the player is still released and the state reset below runs.
        try {
            mediaPlayer.stop();
        } catch (Exception e) {
            ZMLog.b("StarredMessageFragment", e, "OnCompletionListener.onCompletion exception");
        }
        mediaPlayer.release();
        ChatFragment chatFragment = this.fragment_;
        // Nulling the reference right after release keeps the fragment from reusing a released
        // player.
        chatFragment.mediaPlayer = null;
        messageItem = chatFragment.playingItem;
        if (messageItem != null) {
            // The item's isPlaying flag is cleared before the full adapter refresh, so the redrawn
            // rows show it as stopped.
            messageItem.isPlaying = false;
            chatFragment.playingItem = null;
        }
        ChatFragment.MessageAdapter adapter = chatFragment.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        this.fragment_.onPlaybackStopped();
        this.fragment_.updatePlaybackViews();
    }
}
