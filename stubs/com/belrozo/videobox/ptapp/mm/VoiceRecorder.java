// Stand-in for the chat engine's voice-message recorder: it keeps the settings and the recording state
// in memory, tells its listener the time recorded every second (ending the recording at the longest
// allowed) and when a recording ends (one stopped before its first second fails, as nothing was recorded);
// no audio is captured (the output file is created empty).
package com.belrozo.videobox.ptapp.mm;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
   /** Told how a recording goes. */
   public interface IVoiceRecorderListener {
      void onError(int what, int extra);

      void onRecordEnd();

      void onTimeUpdate(long elapsedMillis);

      void onVolumeUpdate(float volume);

      void onInfo(int what, int extra);
   }

   private int maxDuration;
   private String outputFile;
   private IVoiceRecorderListener listener;
   private boolean prepared;
   private boolean recording;
   private boolean released;
   private long startedAt;
   private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
   private final Runnable tick = new Runnable() {
      @Override
      public void run() {
         long elapsed = android.os.SystemClock.uptimeMillis() - startedAt;
         if (listener != null) {
            listener.onTimeUpdate(elapsed);
         }
         if (maxDuration > 0 && elapsed >= maxDuration) {
            stopRecord();
         } else {
            handler.postDelayed(this, 1000);
         }
      }
   };

   public void setMaxDuration(int millis) {
      maxDuration = millis;
   }

   public void setOutputFile(String path) {
      outputFile = path;
   }

   public String getOutputFile() {
      return outputFile;
   }

   public void setListener(IVoiceRecorderListener listener) {
      this.listener = listener;
   }

   /** Ready when an output file can be written. */
   public boolean prepare() {
      if (released || outputFile == null) {
         return false;
      }
      try {
         File f = new File(outputFile);
         prepared = f.exists() || f.createNewFile();
      } catch (IOException e) {
         prepared = false;
      }
      return prepared;
   }

   public boolean startRecord() {
      if (!prepared || recording) {
         return false;
      }
      recording = true;
      startedAt = android.os.SystemClock.uptimeMillis();
      handler.postDelayed(tick, 1000);
      return true;
   }

   public boolean isRecording() {
      return recording;
   }

   /** Ends the recording; the listener hears onRecordEnd, or onError when it ends before its first second (nothing recorded). */
   public void stopRecord() {
      if (!recording) {
         return;
      }
      recording = false;
      handler.removeCallbacks(tick);
      if (listener != null && android.os.SystemClock.uptimeMillis() - startedAt < 1000) {
         listener.onError(0, 0);
      } else if (listener != null) {
         listener.onRecordEnd();
      }
   }

   public void release() {
      handler.removeCallbacks(tick);
      recording = false;
      prepared = false;
      released = true;
   }
}
