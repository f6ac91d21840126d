/*
 * A full-screen ExoPlayer activity that plays the video path passed in its start intent. onCreate
 * wires up the views and a logging listener. preparePlayer builds or reuses the player and seeks
 * to the saved spot; releasePlayer saves play-when-ready, position and item index before
 * releasing. On API 24 and above this pair runs from onStart and onStop, and below that from
 * onResume and onPause. The top panel's visibility follows the player controller, and the back
 * button finishes the activity.
 */
package app.mediaplayer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.brivivel.zoom.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;

import com.belrozo.videobox.util.ActivityStartHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public class MediaPlayerActivity extends ZMActivity implements View.OnClickListener, PlayerControlView.VisibilityListener {
    public PlayerView playerView;
    public ImageButton backButton;
    public View panelView;
    public PlayerEventListener playerListener;
    public String videoPath;
    public SimpleExoPlayer player;
    public boolean playWhenReady = true;
    public int windowIndex = 0;
    public long position = 0;

    /**
     * Does nothing for a null context or an empty path. FLAG_ACTIVITY_NEW_TASK lets this be
     * started from a context that is not an activity.
     */
    public static void start(Context context, String videoPath) {
        if (context != null && !AppUtils.isEmpty(videoPath)) {
            Intent intent = new Intent(context, MediaPlayerActivity.class);
            intent.putExtra("args_video_path", videoPath);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityStartHelper.startActivitySafe(context, intent);
        }
    }

    public final void preparePlayer() {
        // releasePlayer nulls the field, so the next call after a release builds a fresh player.
        if (player == null) {
            player = new SimpleExoPlayer.Builder(this)
                   .build();
        }

        if (playerView != null) {
            playerView.setPlayer(player);
        }

        Uri uri = Uri.parse(this.videoPath);
        // The listener is added on each prepare, and releasePlayer removes it before releasing, so
        // it is attached to at most one player at a time.
        if (playerListener != null) {
            player.addListener(playerListener);
        }
        player.setMediaItem(MediaItem.fromUri(uri));
        player.setPlayWhenReady(playWhenReady);
        // On the first start the index and position are both 0; after a release, they hold the
        // values saved there, so playback resumes where it stopped.
        player.seekTo(windowIndex, position);
        player.prepare();
    }

    public final void releasePlayer() {
        if (player != null) {
            // Remember the playback state so the next preparePlayer() resumes from it.
            playWhenReady = player.getPlayWhenReady();
            position = player.getCurrentPosition();
            windowIndex = player.getCurrentMediaItemIndex();

            player.removeListener(playerListener);
            player.release();
            player = null;
        }
    }

    /**
     * PlayerView calls this when its controller shows or hides, and the top panel copies that
     * visibility.
     */
    @Override
    public void onVisibilityChange(int visibility) {
        if (panelView != null) {
            panelView.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);

        Intent intent = getIntent();
        // Without a launch intent there is no path to play, so the activity closes.
        if (intent == null) {
            finish();
            return;
        }
        videoPath = intent.getStringExtra("args_video_path");

        panelView = findViewById(R.id.panelTop);
        backButton = findViewById(R.id.btnBack);
        playerView = findViewById(R.id.playerView);
        if (playerView != null) {
            playerView.setControllerVisibilityListener(this);
        }

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        // Created here because onStart and onResume, which call preparePlayer, both run after
        // onCreate.
        playerListener = new PlayerEventListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Below API 24, the player is released on pause and rebuilt in onResume.
        if (!AndroidUtils.isApiAtLeast24()) {
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerView != null) {
            // Requests a sticky immersive full-screen layout that hides the status and navigation
            // bars.
            playerView.setSystemUiVisibility(FrameLayout.SYSTEM_UI_FLAG_LOW_PROFILE |
                    FrameLayout.SYSTEM_UI_FLAG_FULLSCREEN |
                    FrameLayout.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    FrameLayout.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    FrameLayout.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    FrameLayout.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        if (!AndroidUtils.isApiAtLeast24()) {
            // The null check keeps a resume from building a second player when the previous one
            // was not released.
            if (player == null) {
                preparePlayer();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On newer platforms the player follows onStart/onStop instead of onResume/onPause.
        if (AndroidUtils.isApiAtLeast24()) {
            preparePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (AndroidUtils.isApiAtLeast24()) {
            releasePlayer();
        }
    }

    private static final class PlayerEventListener implements Player.Listener {
        @Override
        public final void onPlaybackStateChanged(int playbackState) {

            // Maps ExoPlayer states 1 to 4 to padded log labels, and anything else to an unknown
            // label.
            String message = playbackState == 1 ? "ExoPlayer.STATE_IDLE      -" :
                    playbackState == 2 ? "ExoPlayer.STATE_BUFFERING -" :
                            playbackState == 3 ? "ExoPlayer.STATE_READY     -" :
                                    playbackState == 4 ? "ExoPlayer.STATE_ENDED     -" :
                                            "UNKNOWN_STATE             -";
            ZMLog.info("ZMMediaPlayerActivity", "changed state to " + message);
        }
    }
}
