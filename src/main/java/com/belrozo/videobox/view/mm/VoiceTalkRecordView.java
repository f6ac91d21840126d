package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Shown while a voice message records: the time so far (a) and the volume bars (b). */
public class VoiceTalkRecordView extends LinearLayout {
   public final TextView a;
   public final VoiceTalkRecordProgressBar b;

   public VoiceTalkRecordView(Context context) {
      this(context, null);
   }

   public VoiceTalkRecordView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(HORIZONTAL);
      a = new TextView(context);
      b = new VoiceTalkRecordProgressBar(context);
      addView(a);
      addView(b, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
   }
}
