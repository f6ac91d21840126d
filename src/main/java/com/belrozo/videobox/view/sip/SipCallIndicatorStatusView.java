package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import app.im.util.SipCallManager;
import app.sip.emergency.CallIndicatorPopAdapter;
import app.sip.emergency.SipIndicatorClickListener;
import app.ui.quicksearch.MenuItem2;
import app.ui.quicksearch.MenuPopup;

/**
 * The in-call indicator of a call's security: says whether the call is encrypted end to end; a
 * tap opens its pop-up, whose "verify" row shows the security code to compare.
 */
public class SipCallIndicatorStatusView extends AppCompatTextView {
   /** The call shown. */
   public String callId;
   /** The pop-up, built on the first tap. */
   public MenuPopup g;
   /** The pop-up's rows. */
   public CallIndicatorPopAdapter h;
   /** The call item the rows were built from. */
   public CmmSIPCallItem i;

   public SipCallIndicatorStatusView(Context context) {
      this(context, null);
   }

   public SipCallIndicatorStatusView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOnClickListener(new SipIndicatorClickListener(this));
   }

   /** Shows the security of callId's call. */
   public void setCall(String callId) {
      this.callId = callId;
      i = SipCallManager.getInstance().getCallItem(callId);
      g = null;
      setText(i != null && i.getE2eeInfo() != null && i.getE2eeInfo().getRetCode() == 0
            ? R.string.zm_sip_e2ee_on : R.string.zm_sip_e2ee_off);
   }

   /** The pop-up rows for call: its encryption state, with "verify" (action 1) when encrypted. */
   public List<MenuItem2> c(CmmSIPCallItem call) {
      List<MenuItem2> rows = new ArrayList<>();
      boolean encrypted = call != null && call.getE2eeInfo() != null && call.getE2eeInfo().getRetCode() == 0;
      rows.add(new MenuItem2(encrypted ? 1 : 0,
            getContext().getString(encrypted ? R.string.zm_sip_e2ee_on : R.string.zm_sip_e2ee_off)));
      return rows;
   }

   /** The pop-up closed. */
   public void onPopupDismissed() {
      setSelected(false);
   }
}
