package com.belrozo.videobox.view.sip;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.brivivel.zoom.R;

import app.sip.emergency.CallMonitorListener;
import app.sip.monitor.SipMonitorManager;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuItem2;
import app.ui.quicksearch.MenuPopup;

/**
 * The in-call status line of a monitored call (listen, whisper, barge, take over); a tap opens the
 * roles' menu, and when it closes (CallMonitorListener), the line is reset.
 */
public class SipCallMonitorStatusView extends AppCompatTextView {
   /** The names of the monitor roles 1 listen, 2 whisper, 3 barge, 4 take over. */
   private static final int[] ROLE_NAMES = {R.string.zm_btn_sip_listen_131441, R.string.zm_sip_whisper,
         R.string.zm_sip_barge_131441, R.string.zm_sip_take_over_148065};
   /** The roles' menu, open after a tap; a pick switches the current call's role (SipMonitorManager.switchMonitorType). */
   public MenuPopup g;
   private int role;

   public SipCallMonitorStatusView(Context context) {
      this(context, null);
   }

   public SipCallMonitorStatusView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOnClickListener(v -> showRoles());
   }

   /** Shows the monitor role of call; hidden for a call not monitored. */
   public void setCall(CmmSIPCallItem call) {
      role = SipMonitorManager.isMonitored(call) && call.l() != null ? call.l().getMonitorType() : 0;
      setVisibility(role >= 1 && role <= ROLE_NAMES.length ? VISIBLE : GONE);
      if (getVisibility() == VISIBLE) {
         setText(ROLE_NAMES[role - 1]);
      }
   }

   private void showRoles() {
      ItemList<MenuItem2> roles = new ItemList<>(getContext(), true);
      for (int i = 0; i < ROLE_NAMES.length; i++) {
         MenuItem2 item = new MenuItem2(i + 1, getContext().getString(ROLE_NAMES[i]));
         item.setSelected(i + 1 == role);
         roles.addItem(item);
      }
      View content = LayoutInflater.from(getContext()).inflate(R.layout.zm_sip_call_indicator_status_pop, null);
      g = new MenuPopup((Activity) getContext(), getContext(), content, roles, this,
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
      g.itemListener = item -> SipMonitorManager.getInstance().switchMonitorType(item.getAction());
      g.dismissListener = new CallMonitorListener(this);
      setSelected(true);
      g.showAt(Gravity.END | Gravity.TOP, 0, getBottom());
   }

   /** The menu closed. */
   public void d() {
      setSelected(false);
   }
}
