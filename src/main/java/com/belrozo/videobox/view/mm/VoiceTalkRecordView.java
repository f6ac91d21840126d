package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Shown while a voice message records: the time so far (timeView) and the volume bars (volumeBar). */
public class VoiceTalkRecordView extends LinearLayout {
   public final TextView timeView;
   public final VoiceTalkRecordProgressBar volumeBar;

   public VoiceTalkRecordView(Context context) {
      this(context, null);
   }

   public VoiceTalkRecordView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(HORIZONTAL);
      timeView = new TextView(context);
      volumeBar = new VoiceTalkRecordProgressBar(context);
      addView(timeView);
      addView(volumeBar, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
   }
}
