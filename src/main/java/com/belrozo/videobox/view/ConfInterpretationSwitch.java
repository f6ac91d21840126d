package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import app.chat.ui.InterpretationSwitchListener;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.InterpretationMgr;


/**
 * The in-meeting switch between the interpreted language and the original audio. Turning it asks
 * first; once confirmed the original audio channel is switched and the tip b says so for 5 s
 * (f is the pending hide).
 */
public class ConfInterpretationSwitch extends LinearLayout {
   public static int a = 1;
   public final SwitchCompat switchView;
   public final TextView b;
   public Runnable f;

   public ConfInterpretationSwitch(Context context) {
      this(context, null);
   }

   public ConfInterpretationSwitch(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(VERTICAL);
      switchView = new SwitchCompat(context);
      switchView.setText(R.string.zm_language_interpretation_original_audio_103374);
      addView(switchView);
      b = new TextView(context);
      b.setVisibility(View.GONE);
      addView(b);
      InterpretationMgr mgr = ConfMgr.getInstance().getInterpretationObj();
      switchView.setChecked(mgr != null && mgr.isOriginalAudioChannelEnabled());
      switchView.setOnClickListener(v -> {
         switchView.setChecked(!switchView.isChecked());
         new AlertDialog.Builder(getContext())
               .setTitle(R.string.zm_language_interpretation_original_audio_103374)
               .setPositiveButton(android.R.string.ok, new InterpretationSwitchListener(this))
               .setNegativeButton(android.R.string.cancel, null)
               .create().show();
      });
   }

   /** Switches the original audio channel and tells the new state in the tip. */
   public void a() {
      InterpretationMgr mgr = ConfMgr.getInstance().getInterpretationObj();
      if (mgr == null) {
         return;
      }
      boolean enable = !mgr.isOriginalAudioChannelEnabled();
      mgr.setOriginalAudioChannelEnable(enable);
      switchView.setChecked(enable);
      b.setText(enable ? R.string.chatui_original_audio_on : R.string.chatui_original_audio_off);
      b.setVisibility(View.VISIBLE);
   }
}
