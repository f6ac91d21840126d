/*
 * Shows one incoming pushed call, with the caller and two buttons, and closes by finishing its
 * host activity rather than dismissing the dialog. When its activity is created, it reads the
 * CallInfo2 argument and closes at once if the argument is missing or SessionRefresher reports the
 * call is no longer alive. Otherwise it registers itself in the refresher's panelListeners, from
 * which onDestroy removes it. An "ACCEPT" sip_action argument answers right away, with no tap
 * needed.
 */
package app.sip.emergency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.util.NotificationMgr;

import java.io.Serializable;

import app.im.util.CallInfo2;
import app.im.util.SessionRefresher;
import app.im.util.SipCallManager;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Pop-up for a pushed SIP or PBX call (SipIncomePopActivity picks it for those): the caller and
 * two buttons. Accept answers through the session refresher (holding a current call first) and
 * opens the in-call screen; Decline, the close button and a cancel from the far end end the
 * pop-up. Back does not dismiss it.
 */
public final class IncomeEmergencyPopFragment extends ZMDialogFragment implements View.OnClickListener,
      SessionRefresher.SipPanelActionListener, SipIncomePopActivity.Listener {
   public static final int DEFAULT_MODE = 0;

   /**
    * Set in onActivityCreated or by acceptItem; while it is null, accept does nothing.
    */
   public CallInfo2 callItem;
   public TextView buddyNameView;
   public TextView statusView;
   public View acceptPanel;
   public View endPanel;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_sip_income_pop, container, false);
      buddyNameView = v.findViewById(R.id.tvBuddyName);
      statusView = v.findViewById(R.id.tvStatus);
      acceptPanel = v.findViewById(R.id.panelAcceptCall);
      endPanel = v.findViewById(R.id.panelEndCall);
      ((TextView) v.findViewById(R.id.txtAccpetCall)).setText(R.string.zm_btn_accept_sip_61381);
      ((TextView) v.findViewById(R.id.txtEndCall)).setText(R.string.zm_btn_decline);
      // The pop-up layout also has views this pop-up does not use, so they are hidden.
      for (int id : new int[]{R.id.panelEndAcceptCall, R.id.to_line_name, R.id.to_line_number, R.id.last_from_line, R.id.presence_state_view}) {
         v.findViewById(id).setVisibility(View.GONE);
      }
      acceptPanel.setOnClickListener(this);
      endPanel.setOnClickListener(this);
      v.findViewById(R.id.iv_close).setOnClickListener(this);
      return v;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Missing arguments count as a missing item, so the pop-up closes instead of failing.
      Serializable item = getArguments() == null ? null : getArguments().getSerializable("ARG_NOS_SIP_CALL_ITEM");
      if (!(item instanceof CallInfo2) || !SessionRefresher.getInstance().isCallAlive((CallInfo2) item)) {
         forceFinish();
         return;
      }
      callItem = (CallInfo2) item;
      String name = SipCallManager.getCallDisplayName(callItem);
      buddyNameView.setText(name == null || name.isEmpty() ? callItem.getFrom() : name);
      statusView.setText(R.string.zm_sip_incoming_call);
      SessionRefresher refresher = SessionRefresher.getInstance();
      // The contains check keeps this fragment from being registered, and so called back, twice.
      if (!refresher.panelListeners.contains(this)) {
         refresher.panelListeners.add(this);
      }
      // getArguments is not null here, because the item above came from it.
      if ("ACCEPT".equals(getArguments().getString("sip_action"))) {
         accept();
      }
   }

   @Override
   public void onDestroy() {
      SessionRefresher.getInstance().panelListeners.remove(this);
      super.onDestroy();
   }

   @Override
   public void onClick(View v) {
      if (v == acceptPanel) {
         accept();
      } else if (v == endPanel) {
         decline();
      } else {
         NotificationMgr.removeSipIncomeNotification(getContext());
         forceFinish();
      }
   }

   @Override
   public boolean isHandled() {
      return true;
   }

   @Override
   public void accept() {
      if (callItem == null) {
         return;
      }
      if (SipCallManager.isInPhoneCall()) {
         SipCallManager.getInstance().showErrorDialog(getString(R.string.zm_title_error), getString(R.string.zm_sip_can_not_accept_on_phone_call_111899));
         return;
      }
      NotificationMgr.removeSipIncomeNotification(getContext());
      // For example, with one call already active the refresher gets flag 3; with none it gets 1.
      int flag = SipCallManager.getInstance().hasActiveCalls() ? 3 : 1;
      if (SessionRefresher.getInstance().acceptCall(callItem, flag) && getActivity() != null) {
         AudioHostActivity.launch(getActivity());
      }
      // The pop-up closes whether or not the refresher accepted the call.
      forceFinish();
   }

   @Override
   public void acceptItem(CallInfo2 callInfo) {
      callItem = callInfo;
      accept();
   }

   @Override
   public void decline() {
      NotificationMgr.removeSipIncomeNotification(getContext());
      SessionRefresher.getInstance().declineCall(callItem);
      forceFinish();
   }

   @Override
   public void onCallCancelled(String sid) {
      // A cancel for any other session id leaves this pop-up open.
      if (callItem != null && sid != null && sid.equals(callItem.getSid())) {
         forceFinish();
      }
   }

   /**
    * Finishing the host activity takes this fragment with it; the isFinishing check avoids calling
    * finish a second time.
    */
   public void forceFinish() {
      FragmentActivity activity = getActivity();
      if (activity != null && !activity.isFinishing()) {
         activity.finish();
      }
   }
}
