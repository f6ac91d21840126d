// Stand-in for the chat engine's voice-message recorder: it keeps the settings and the recording state
// in memory and tells its listener when a recording ends; no audio is captured (the output file is
// created empty).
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
      return true;
   }

   public boolean isRecording() {
      return recording;
   }

   /** Ends the recording; the listener hears onRecordEnd. */
   public void stopRecord() {
      if (!recording) {
         return;
      }
      recording = false;
      if (listener != null) {
         listener.onRecordEnd();
      }
   }

   public void release() {
      recording = false;
      prepared = false;
      released = true;
   }
}
