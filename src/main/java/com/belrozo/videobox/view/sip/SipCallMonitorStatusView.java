package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.sip.emergency.CallMonitorListener;
import app.ui.quicksearch.MenuPopup;

/**
 * The in-call status line of a monitored call (listen, whisper, barge); a tap opens the menu of
 * its monitor actions, whose closing resets the line.
 */
public class SipCallMonitorStatusView extends AppCompatTextView {
   public MenuPopup popup;

   public SipCallMonitorStatusView(Context context) {
      super(context);
   }

   public SipCallMonitorStatusView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /** Shows popup as this line's menu; the line is selected while it is open. */
   public void showMenu(MenuPopup menu, View anchor) {
      popup = menu;
      setSelected(true);
      menu.dismissListener = new CallMonitorListener(this);
   }

   /** The menu closed. */
   public void d() {
      popup = null;
      setSelected(false);
   }
}
