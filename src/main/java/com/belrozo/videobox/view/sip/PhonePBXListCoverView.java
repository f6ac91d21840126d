package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belrozo.videobox.sip.server.ISIPAudioFilePlayer;
import com.brivivel.zoom.R;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.im.util.AudioFilePlayerManager;
import app.im.util.RecordingTimelineResult;
import app.sip.emergency.PbxTranscriptAdapter;
import app.sip.emergency.CoverSeekBarListener;
import app.sip.emergency.PlayerErrorListener;

/**
 * The player laid over a voicemail or recording row while it plays: play/pause and a position bar
 * over the engine's audio-file player, or over a recording kept on the device (mediaPlayer).
 */
public class PhonePBXListCoverView extends LinearLayout {
   public final Button playButton;
   public final ZMSeekBar seekBar;
   /** The lines of a recording's transcript (PbxTranscriptAdapter); hidden without one. */
   public final RecyclerView transcriptView;
   /** Plays a recording kept on the device; null while the engine's player is used. */
   public MediaPlayer mediaPlayer;
   public boolean playing;
   /** The cover (voicemail page or call log) whose file the engine's one player has open. */
   private static PhonePBXListCoverView openCover;

   public PhonePBXListCoverView(Context context) {
      this(context, null);
   }

   public PhonePBXListCoverView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(VERTICAL);
      playButton = new Button(context);
      playButton.setText(R.string.zm_sip_btn_play);
      playButton.setOnClickListener(v -> setPlaying(!playing));
      addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      seekBar = new ZMSeekBar(context);
      addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      seekBar.setOnSeekBarChangeListener(new CoverSeekBarListener(this));
      transcriptView = new RecyclerView(context);
      transcriptView.setLayoutManager(new LinearLayoutManager(context));
      transcriptView.setVisibility(GONE);
      addView(transcriptView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
   }

   /** Lists the transcript's lines under the player; hidden for a file without one. */
   public void showTranscript(RecordingTimelineResult transcript) {
      boolean shown = transcript != null && transcript.timelines != null && !transcript.timelines.isEmpty();
      transcriptView.setAdapter(shown ? new PbxTranscriptAdapter(getContext(), transcript.timelines, transcriptView) : null);
      transcriptView.setVisibility(shown ? VISIBLE : GONE);
   }

   /**
    * Shows the cover over row (null: at the top) for the file the engine's player has open, or,
    * with localPath, for that file played here. The other page's cover, open on the file before, closes.
    */
   public void show(View row, String localPath) {
      dismiss();
      if (openCover != null) {
         openCover.dismiss();
      }
      openCover = this;
      if (localPath != null) {
         mediaPlayer = new MediaPlayer();
         mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
         try {
            mediaPlayer.setDataSource(localPath);
            mediaPlayer.prepare();
         } catch (Exception e) {
            mediaPlayer.release();
            mediaPlayer = null;
         }
      }
      setTranslationY(row == null ? 0 : row.getTop());
      showTranscript(null);
      refresh();
      setVisibility(VISIBLE);
   }

   /**
    * Keeps the cover over the row of list that rowIndex gives (-1: none) as the list scrolls or its rows come
    * and go (a list calls its scroll listener after each layout too); out of sight while that row is scrolled away.
    */
   public void followRow(AbsListView list, java.util.function.IntSupplier rowIndex) {
      list.setOnScrollListener(new AbsListView.OnScrollListener() {
         @Override
         public void onScrollStateChanged(AbsListView view, int scrollState) {
         }

         @Override
         public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
            int index = rowIndex.getAsInt();
            View row = view.getChildAt(index - first);
            setTranslationY(row != null ? row.getTop() : index < first ? -getHeight() : view.getHeight());
         }
      });
   }

   /** Sets the bar to the open file's length and position (seconds). */
   public void refresh() {
      seekBar.setMax((int) ((mediaPlayer != null ? mediaPlayer.getDuration() : AudioFilePlayerManager.getDuration()) / 1000));
      ISIPAudioFilePlayer player = AudioFilePlayerManager.getPlayer();
      long position = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : player != null ? player.getCurrentPositionImpl(player.a) : 0;
      seekBar.setProgress((int) (position / 1000));
   }

   /** Play or pause. */
   public void setPlaying(boolean play) {
      if (mediaPlayer != null) {
         if (play) {
            mediaPlayer.start();
         } else {
            mediaPlayer.pause();
         }
      } else {
         ISIPAudioFilePlayer player = AudioFilePlayerManager.getPlayer();
         boolean done = play ? player != null && player.playImpl(player.a) : AudioFilePlayerManager.pausePlayback();
         if (!done) {
            return;
         }
      }
      playing = play;
      playButton.setText(play ? R.string.zm_sip_btn_pause : R.string.zm_sip_btn_play);
   }

   /** Moves what plays to this second of the file. */
   public void seekTo(int seconds) {
      ISIPAudioFilePlayer player = AudioFilePlayerManager.getPlayer();
      if (mediaPlayer != null) {
         mediaPlayer.seekTo(seconds * 1000);
      } else if (player != null) {
         player.seekImpl(player.a, seconds * 1000L);
      }
   }

   /** Closes the cover and pauses what plays, when the engine's player has its file open. */
   public void dismiss() {
      if (openCover == this) {
         AudioFilePlayerManager.pausePlayback();
         openCover = null;
      }
      if (mediaPlayer != null) {
         mediaPlayer.release();
         mediaPlayer = null;
      }
      playing = false;
      playButton.setText(R.string.zm_sip_btn_play);
      setVisibility(GONE);
   }
}
