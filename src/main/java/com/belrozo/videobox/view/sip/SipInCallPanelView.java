package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.ui.quicksearch.MenuItem2;

/** The in-call screen's panel of call actions. */
public class SipInCallPanelView extends LinearLayout {

   /** An entry of the panel or its "more" menu; forceEnabled lets a disabled-looking entry still run. */
   public static class PanelItem extends MenuItem2 {
      public boolean forceEnabled;

      public PanelItem(int action, String label) {
         super(action, label);
      }
   }

   public SipInCallPanelView(Context context) {
      super(context);
   }

   public SipInCallPanelView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
