package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The in-call panel's recording button image: shows whether the call is being recorded. */
public class RecordView extends AppCompatImageView {
   private boolean recording;

   public RecordView(Context context) {
      super(context);
   }

   public RecordView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public boolean isRecording() {
      return recording;
   }
}
