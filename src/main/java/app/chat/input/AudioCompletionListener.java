package app.chat.input;

import android.media.MediaPlayer;

/** Stops and releases the captcha's audio player once the audio has played to its end. */
public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
   public final RecaptchaDialog dialog;

   public AudioCompletionListener(RecaptchaDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onCompletion(MediaPlayer mp) {
      dialog.stopAudio();
   }
}
