package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.im.util.AudioFilePlayerManager;
import app.sip.emergency.CoverSeekBarListener;

/**
 * The player laid over a voicemail or recording row while it plays: a position bar over the
 * engine's audio-file player.
 */
public class PhonePBXListCoverView extends LinearLayout {
   public final ZMSeekBar seekBar;

   public PhonePBXListCoverView(Context context) {
      this(context, null);
   }

   public PhonePBXListCoverView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(VERTICAL);
      seekBar = new ZMSeekBar(context);
      addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      seekBar.setOnSeekBarChangeListener(new CoverSeekBarListener(this));
   }

   /** Sets the bar to the open file's length (seconds). */
   public void refresh() {
      seekBar.setMax((int) (AudioFilePlayerManager.getDuration() / 1000));
   }

   /** Closes the cover and pauses what plays. */
   public void dismiss() {
      AudioFilePlayerManager.pausePlayback();
      setVisibility(GONE);
   }
}
