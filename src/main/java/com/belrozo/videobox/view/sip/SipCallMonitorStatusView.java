package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The in-call status line of a monitored call (listen, whisper, barge); when its menu closes
 * (CallMonitorListener), the line is reset.
 */
public class SipCallMonitorStatusView extends AppCompatTextView {
   public SipCallMonitorStatusView(Context context) {
      super(context);
   }

   public SipCallMonitorStatusView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /** The menu closed. */
   public void d() {
      setSelected(false);
   }
}
