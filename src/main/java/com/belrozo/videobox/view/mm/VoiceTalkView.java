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
 * The hold-to-talk panel of the chat input: press the button (b) to record a voice message, slide
 * up to get the cancel layer (e), release to send it (or to cancel). The hint (c), the record view
 * (d_3: time and volume) and the recorder (f) follow the state j: 0 idle, 1 recording, 2 cancel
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

   public final ImageView b;
   public final TextView c;
   public final VoiceTalkRecordView d_3;
   public final VoiceTalkCancelHintView e;
   public VoiceRecorder f;
   /** The press ended before the recorder started. */
   public boolean g;
   /** The last recording was handed on. */
   public boolean h;
   /** Where recordings are written. */
   public String i;
   public int j = STATE_IDLE;
   public final Handler l = new Handler(Looper.getMainLooper());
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
      d_3 = new VoiceTalkRecordView(context);
      d_3.setVisibility(GONE);
      b = new ImageView(context);
      b.setImageResource(R.drawable.ic_voice_talk_processing);
      c = new TextView(context);
      panel.addView(d_3);
      panel.addView(b);
      panel.addView(c);
      addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      e = new VoiceTalkCancelHintView(context);
      e.setVisibility(GONE);
      addView(e, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      b.setOnTouchListener(new VoiceTouchListener(this));
      b();
   }

   public void setListener(Listener listener) {
      this.listener = listener;
   }

   /** The recording ended: a good one goes to the listener, a failed one is dropped; the panel resets. */
   public void a(boolean ok, String path, long durationMillis) {
      if (ok && path != null && listener != null) {
         listener.onVoiceRecorded(path, durationMillis);
      } else if (!ok && path != null) {
         new File(path).delete();
      }
      b();
   }

   /** Back to idle: no layer, no record view, the screen may turn again. */
   public void b() {
      j = STATE_IDLE;
      c.setText(R.string.zm_mm_msg_rcd_hint_processing_171833);
      d_3.setVisibility(GONE);
      d_3.b.reset();
      d_3.a.setText(null);
      e.setVisibility(GONE);
      e.a.setVisibility(GONE);
      e.b.setVisibility(GONE);
      e.c.setVisibility(GONE);
      if (getContext() instanceof Activity) {
         ((Activity) getContext()).setRequestedOrientation(-1);
      }
   }
}
