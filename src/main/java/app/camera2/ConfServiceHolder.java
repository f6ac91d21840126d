package app.camera2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.IncomingCallManager;
import com.belrozo.videobox.util.NotificationMgr;
import com.brivivel.zoom.R;

import app.im.util.CallInfo2;
import app.sip.emergency.AccessibilityEventRunnable;
import app.sip.emergency.AccessibilityFocusHost;
import us.zoom.androidlib.app.ZMActivity;

/**
 * The full-screen ring of a call into a meeting (IncomingCallManager): the caller's name; Accept
 * joins the meeting, Decline drops the call; unanswered for RING_TIMEOUT_MS it is counted as missed
 * (CallTimeoutTask). A phone call announced while it rings (popupInfo) pops up when the ring ends
 * (SipPopupTask). A screen reader starts on the caller's name.
 */
public class ConfServiceHolder extends ZMActivity implements View.OnClickListener, AccessibilityFocusHost {
   public static final long RING_TIMEOUT_MS = 45000L;

   public TextView callerNameView;
   public View acceptButton;
   public View declineButton;
   /** A phone call to pop up once this ring is over; null for none. */
   public CallInfo2 popupInfo;
   public final Handler handler = new Handler(Looper.getMainLooper());
   public final Runnable timeoutTask = new CallTimeoutTask(this);

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.zm_conf_call_ring);
      callerNameView = findViewById(R.id.txtCallerName);
      acceptButton = findViewById(R.id.btnAcceptCall);
      declineButton = findViewById(R.id.btnDeclineCall);
      acceptButton.setOnClickListener(this);
      declineButton.setOnClickListener(this);
      IncomingCallManager calls = IncomingCallManager.getInstance();
      if (!calls.hasIncomingCall()) {
         finish();
         return;
      }
      callerNameView.setText(calls.getCallerName());
      // a screen reader starts on the caller's name
      callerNameView.post(new AccessibilityEventRunnable(this, callerNameView));
      handler.postDelayed(timeoutTask, RING_TIMEOUT_MS);
   }

   @Override
   public void onClick(View v) {
      if (v == acceptButton) {
         dismissCallState();
         IncomingCallManager.getInstance().acceptCall(this, false);
         clearCallState();
         finish();
      } else if (v == declineButton) {
         dismissCallState();
         IncomingCallManager.getInstance().declineCall();
         clearCallState();
         finish();
      }
   }

   /** A phone call came in while this rings: it pops up when the ring ends. */
   public void setPopupInfo(CallInfo2 info) {
      this.popupInfo = info;
   }

   /** The ring stops: no timeout any more, the call notification goes. */
   public void dismissCallState() {
      handler.removeCallbacks(timeoutTask);
      NotificationMgr.cancelCallNotification(this);
   }

   /** The ring is over: a phone call kept meanwhile pops up now. */
   public void clearCallState() {
      if (popupInfo != null) {
         handler.post(new SipPopupTask(this));
      }
   }

   @Override
   protected void onDestroy() {
      handler.removeCallbacks(timeoutTask);
      super.onDestroy();
   }
}
