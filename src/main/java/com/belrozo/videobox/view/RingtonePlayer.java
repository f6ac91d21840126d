package com.belrozo.videobox.view;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import app.camera2.AppContext2;

/**
 * Plays one ringtone: a file path or content URI (empty: the device's default ringtone), on the
 * audio stream given (AudioManager.STREAM_*), looping until stopped. A source that cannot be
 * opened leaves the player silent (isPlaying() false).
 */
public class RingtonePlayer {
   public String path;
   public int streamType;
   public MediaPlayer mediaPlayer;

   public RingtonePlayer(String path, int streamType) {
      this.path = path;
      this.streamType = streamType;
   }

   public void setPath(String path) {
      this.path = path;
   }

   /** Starts the ringtone on streamType. */
   public void play(int streamType) {
      stop();
      Context context = AppContext2.getContext();
      Uri uri = TextUtils.isEmpty(path) ? Settings.System.DEFAULT_RINGTONE_URI : Uri.parse(path);
      MediaPlayer player = new MediaPlayer();
      try {
         player.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
         player.setDataSource(context, uri);
         player.setLooping(true);
         player.prepare();
         player.start();
         mediaPlayer = player;
      } catch (Exception e) {
         player.release();
      }
   }

   public boolean isPlaying() {
      try {
         return mediaPlayer != null && mediaPlayer.isPlaying();
      } catch (IllegalStateException e) {
         return false;
      }
   }

   public void stop() {
      if (mediaPlayer == null) {
         return;
      }
      try {
         mediaPlayer.stop();
      } catch (IllegalStateException e) {
         // never started
      }
      mediaPlayer.release();
      mediaPlayer = null;
   }
}
