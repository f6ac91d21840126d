package app.chat.ui2;

import com.belrozo.videobox.view.mm.VoiceTalkView;

/**
 * The finger left the talk button: with the cancel layer up the recording is cancelled, else it
 * ends and is sent; a press released before the recorder started cancels it.
 */
public final class VoiceTalkResetTask implements Runnable {
   public final VoiceTalkView talkView;

   public VoiceTalkResetTask(VoiceTalkView view) {
      this.talkView = view;
   }

   @Override
   public void run() {
      VoiceTalkView view = talkView;
      view.state = view.state == VoiceTalkView.STATE_CANCEL_HINT ? VoiceTalkView.STATE_CANCELLED : VoiceTalkView.STATE_ENDING;
      if (view.recorder != null) {
         view.recorder.stopRecord();
      } else {
         view.releasedBeforeStart = true;
         view.reset();
      }
   }
}
