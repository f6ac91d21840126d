package com.belrozo.videobox.view.mm;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.mm.VoiceRecorder;
import com.brivivel.zoom.R;

import java.io.File;

import app.chat.ui2.VoiceTouchListener;

/**
 * The hold-to-talk panel of the chat input: press the button (talkButton) to record a voice
 * message, slide up to get the cancel layer (cancelHintView), release to send it (or to cancel).
 * The hint, the record view (time and volume) and the recorder follow the state: 0 idle, 1 recording, 2 cancel
 * layer shown, 3 ending, 5 cancelled.
 */
public class VoiceTalkView extends FrameLayout {
   public static final int STATE_IDLE = 0;
   public static final int STATE_RECORDING = 1;
   public static final int STATE_CANCEL_HINT = 2;
   public static final int STATE_ENDING = 3;
   public static final int STATE_CANCELLED = 5;

   /** Told when a recording starts (onRecordingStarted) and when a voice message is ready to send. */
   public interface Listener {
      void onRecordingStarted();

      void onVoiceRecorded(String path, long durationMillis);
   }

   public final ImageView talkButton;
   public final TextView hintView;
   public final VoiceTalkRecordView recordView;
   public final VoiceTalkCancelHintView cancelHintView;
   public VoiceRecorder recorder;
   /** The press ended before the recorder started. */
   public boolean releasedBeforeStart;
   /** The last recording was handed on. */
   public boolean recordingSent;
   /** Where recordings are written. */
   public String recordDir;
   public int state = STATE_IDLE;
   public final Handler handler = new Handler(Looper.getMainLooper());
   public Listener listener;

   public VoiceTalkView(Context context) {
      this(context, null);
   }

   public VoiceTalkView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // the panel stays within the screen, and on a short one its hint keeps a small bottom margin
      LinearLayout panel = new VoiceTalkAutoHeightLinearLayout(context, null);
      panel.setOrientation(LinearLayout.VERTICAL);
      panel.setGravity(Gravity.CENTER_HORIZONTAL);
      recordView = new VoiceTalkRecordView(context);
      recordView.setVisibility(GONE);
      talkButton = new ImageView(context);
      talkButton.setImageResource(R.drawable.ic_voice_talk_processing);
      hintView = new TextView(context);
      panel.addView(recordView);
      panel.addView(talkButton);
      panel.addView(hintView);
      addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      cancelHintView = new VoiceTalkCancelHintView(context);
      cancelHintView.setVisibility(GONE);
      addView(cancelHintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      talkButton.setOnTouchListener(new VoiceTouchListener(this));
      reset();
   }

   public void setListener(Listener listener) {
      this.listener = listener;
   }

   /** The recording ended: a good one goes to the listener, a failed one is dropped; the panel resets. */
   public void onRecordingEnded(boolean ok, String path, long durationMillis) {
      if (ok && path != null && listener != null) {
         listener.onVoiceRecorded(path, durationMillis);
      } else if (!ok && path != null) {
         new File(path).delete();
      }
      reset();
   }

   /** Back to idle: no layer, no record view, the screen may turn again. */
   public void reset() {
      state = STATE_IDLE;
      hintView.setText(R.string.zm_mm_msg_rcd_hint_processing_171833);
      recordView.setVisibility(GONE);
      recordView.volumeBar.reset();
      recordView.timeView.setText(null);
      cancelHintView.setVisibility(GONE);
      cancelHintView.backdrop.setVisibility(GONE);
      cancelHintView.cancelIcon.setVisibility(GONE);
      cancelHintView.cancelText.setVisibility(GONE);
      if (getContext() instanceof Activity) {
         ((Activity) getContext()).setRequestedOrientation(-1);
      }
   }
}
