/*
 * Runs the incoming-call panel. onViewCreated reads the call id from the arguments, wires the
 * three buttons to onClick, registers callListener with SipCallManager and fills in the caller;
 * onDestroyView unregisters the listener. Several paths close the hosting activity through
 * finishActivity: the call ending, the call reaching STATUS_IN_CALL, the call item being missing,
 * and a decline. Tapping the accept button answers through SipCallManager. The activity's Listener
 * path (accept, acceptWithId) instead posts a ListRefreshTask on the accept button.
 */
package app.sip.emergency;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;

import app.client.main.phone.SipRingtoneManager;
import app.im.util.SipCallManager;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Full-screen incoming-call panel of SipIncomeActivity: shows the caller, accepts or declines the
 * call given in the "callID" argument, and closes its activity when the call is answered or gone.
 * A "sip_action" argument of "ACCEPT" answers as soon as the panel exists.
 */
public class SipIncomeFragment extends ZMDialogFragment implements View.OnClickListener, SipIncomeActivity.Listener {
   public static final int DEFAULT_MODE = 0;

   public String callId;
   public TextView buddyNameView;
   public TextView peerNumberView;
   public TextView statusView;
   public View acceptButton;
   public View declineButton;
   /** The ignore button (silences the ringing); WidthAnimationTask shrinks it. */
   public com.belrozo.videobox.view.SimpleAnimCloseView ignoreButton;

   /**
    * Each callback compares against this panel's callId, so events for other calls are ignored. A
    * null incoming id never matches.
    */
   public final SIPCallEventListenerUI.a callListener = new SIPCallEventListenerUI.b_2() {
      @Override
      public void OnCallTerminate(String terminatedCallId, int reason) {
         if (terminatedCallId != null && terminatedCallId.equals(callId)) {
            finishActivity();
         }
      }

      @Override
      public void OnCallStatusUpdate(String updatedCallId, int status) {
         // Only the in-call status closes the panel. Other status updates leave it ringing.
         if (updatedCallId != null && updatedCallId.equals(callId) && status == CmmSIPCallItem.STATUS_IN_CALL) {
            finishActivity();
         }
      }
   };

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.zm_sip_income, container, false);
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Without arguments, callId stays null unless acceptWithId sets it later.
      if (getArguments() != null) {
         callId = getArguments().getString("callID");
      }
      buddyNameView = view.findViewById(R.id.tvBuddyName);
      peerNumberView = view.findViewById(R.id.tvPeerNumber);
      statusView = view.findViewById(R.id.tvStatus);
      acceptButton = view.findViewById(R.id.btnAcceptCall);
      declineButton = view.findViewById(R.id.btnEndCall);
      ignoreButton = view.findViewById(R.id.btnIgnoreCall);
      acceptButton.setOnClickListener(this);
      declineButton.setOnClickListener(this);
      ignoreButton.setOnClickListener(this);
      SipCallManager.getInstance().addListener(callListener);
      // Runs after the listener is registered. If the call is already gone, the activity finishes
      // at once instead of showing an empty panel.
      updateCallerInfo();
   }

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // onActivityCreated comes after onViewCreated, so acceptButton is already bound when
      // accept() posts its task.
      if (getArguments() != null && "ACCEPT".equals(getArguments().getString("sip_action"))) {
         accept();
      }
   }

   @Override
   public void onDestroyView() {
      SipCallManager.getInstance().removeListener(callListener);
      super.onDestroyView();
   }

   public void updateCallerInfo() {
      // A missing call item closes the panel rather than leaving stale or empty caller text.
      CmmSIPCallItem item = SipCallManager.getInstance().getCallItem(callId);
      if (item == null) {
         finishActivity();
         return;
      }
      buddyNameView.setText(SipCallManager.getInstance().getCallDisplayName(item));
      peerNumberView.setText(item.getPeerFormattedNumber());
      statusView.setText(R.string.zm_sip_incoming_call);
   }

   @Override
   public void onClick(View view) {
      // Views are matched by identity against the ones bound in onViewCreated.
      if (view == acceptButton) {
         acceptCall();
      } else if (view == declineButton) {
         decline();
      } else if (view == ignoreButton) {
         ignore();
      }
   }

   /** Silences the ringing; the call keeps ringing on this screen and the button shrinks to its icon. */
   public void ignore() {
      SipRingtoneManager.getInstance().stopRingtone();
      // The animation is queued on the button's message queue, so it runs after the current UI
      // work. WidthAnimationTask gets this fragment.
      ignoreButton.post(new WidthAnimationTask(this));
   }

   /** Answers the call, unless the device's own phone is busy: then the error is shown instead. */
   public void acceptCall() {
      // While the device's own phone is busy, the call is never answered. The error dialog appears
      // only if the fragment still has a context.
      if (SipCallManager.isInPhoneCall()) {
         Context ctx = getContext();
         if (ctx != null) {
            SipCallManager.getInstance().showErrorDialog(ctx.getString(R.string.zm_title_error), ctx.getString(R.string.zm_sip_can_not_accept_on_phone_call_111899));
         }
         return;
      }
      // The in-call screen opens only when acceptCall reports success and the fragment is still
      // attached to an activity.
      if (SipCallManager.getInstance().acceptCall(callId) && getActivity() != null) {
         AudioHostActivity.launch(getActivity());
      }
   }

   @Override
   public boolean isHandled() {
      // Back does not dismiss a ringing call; the caller must accept or decline.
      return true;
   }

   @Override
   public void accept() {
      // Does nothing before the view exists (acceptButton is null then). Otherwise it defers to
      // ListRefreshTask rather than answering here.
      if (acceptButton != null) {
         acceptButton.post(new ListRefreshTask(this));
      }
   }

   @Override
   public void acceptWithId(String id) {
      // Switches the panel to a new call id. The id and ACCEPT are also stored in the arguments,
      // so a fragment recreated from them picks up the new id and runs accept() again in
      // onActivityCreated. Without arguments, only the field changes.
      callId = id;
      if (getArguments() != null) {
         getArguments().putString("callID", id);
         getArguments().putString("sip_action", "ACCEPT");
      }
      accept();
   }

   @Override
   public void decline() {
      // The activity closes whatever declineCall returns.
      SipCallManager.getInstance().declineCall(callId);
      finishActivity();
   }

   public void finishActivity() {
      FragmentActivity activity = getActivity();
      // Several paths can call this for one call (a decline, then the terminate event). The
      // isFinishing check keeps the activity from being finished twice.
      if (activity != null && !activity.isFinishing()) {
         activity.finish();
      }
   }
}
