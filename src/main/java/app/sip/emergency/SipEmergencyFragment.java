/*
 * Full-screen emergency screen for one SIP call, named by the "callID" argument. onViewCreated
 * reads the call item from SipCallManager, scales the views to the screen height, and fills in the
 * name, number, emergency address, listen or accept button and status. callListener then keeps the
 * status current and closes the screen when the call ends or an action on it succeeds. Accepting,
 * from the button or from SipIncomeActivity through acceptWithId or accept, runs startMonitoring,
 * which first asks for RECORD_AUDIO and resumes through onRequestPermissionsResult. dismiss
 * finishes the host activity, not just this dialog.
 */
package app.sip.emergency;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.camera2.AppContext2;
import app.meeting.dialogs.PermissionDialogHelper;
import app.im.util.AudioState;
import app.im.util.SipCallManager;
import app.client.core.util.ThemeUtils;
import app.conf.intent.ConfHelper;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;

import java.util.Arrays;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public final class SipEmergencyFragment extends ZMDialogFragment implements View.OnClickListener, SipIncomeActivity.Listener {
   /**
    * Argument key for the call id; onViewCreated reads it and acceptWithId rewrites it.
    */
   private static final String ARGS_CALLID = "callID";
   /**
    * acceptWithId stores ACCEPT_SIP_CALL_ACTION under this key in the arguments.
    */
   private static final String SIP_ACTION = "sip_action";
   private static final String ACCEPT_SIP_CALL_ACTION = "ACCEPT";
   public static final int NO_STATE = 0;
   /**
    * Request code for the RECORD_AUDIO request; onRequestPermissionsResult calls accept only for
    * this code.
    */
   private static final int REQUEST_RECORD_AUDIO = 111;
   @Nullable
   public TextView e911AddrView;
   @Nullable
   public TextView e911AddrTitleView;
   @Nullable
   public View topView;
   @Nullable
   public TextView emergencyTitleView;
   @Nullable
   public TextView buddyNameView;
   @Nullable
   public TextView peerNumberView;
   @Nullable
   public TextView statusView;
   @Nullable
   public ImageView listenerButton;
   @Nullable
   public TextView listenerLabel;
   @Nullable
   public Chronometer timerView;
   @Nullable
   public View closeButton;
   /**
    * Id of the shown call, set from the arguments before callListener is added; every listener
    * callback compares against it or looks it up.
    */
   @Nullable
   public String callId;
   /**
    * Size factor for the top area, name margin and text sizes; stays 1.0 until onViewCreated
    * computes it from the screen height.
    */
   public float scale = 1.0f;

   @Override
   public final void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Only when attached, a fixed set of window flags is added to the host activity's window
      // before any view exists.
      if (this.getActivity() != null) {
         this.getActivity().getWindow().addFlags(6849664);
      }
   }

   @Nullable
   @Override
   public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.zm_sip_income_emergency, container, false);
   }

   @Override
   public final void onDestroyView() {
      // This pairs with the addListener at the end of onViewCreated, which runs on every path,
      // including the early dismiss paths.
      SipCallManager.getInstance().removeListener(this.callListener);
      super.onDestroyView();
   }

   @Override
   public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Without arguments callId stays null, and hasCall then decides whether the screen stays.
      if (this.getArguments() != null) {
         this.callId = this.getArguments().getString(ARGS_CALLID);
      }

      // An unknown call finishes the host activity at once, yet control still reaches addListener
      // at the end.
      if (!SipCallManager.getInstance().hasCall(this.callId)) {
         this.dismiss();
      } else {
         View rootView = this.getView();
         if (rootView == null) {
            this.dismiss();
         } else {
            this.e911AddrView = (TextView)rootView.findViewById(R.id.txtE911Addr);
            this.e911AddrTitleView = (TextView)rootView.findViewById(R.id.txtE911AddrTitle);
            this.emergencyTitleView = (TextView)rootView.findViewById(R.id.txtEmergencyView);
            this.buddyNameView = (TextView)rootView.findViewById(R.id.tvBuddyName);
            this.peerNumberView = (TextView)rootView.findViewById(R.id.tvPeerNumber);
            this.statusView = (TextView)rootView.findViewById(R.id.tvStatus);
            this.listenerButton = (ImageView)rootView.findViewById(R.id.btnListenerCall);
            this.listenerLabel = (TextView)rootView.findViewById(R.id.txtListenerCall);
            this.timerView = (Chronometer)rootView.findViewById(R.id.txtTimer);
            this.topView = rootView.findViewById(R.id.emergencyTopView);
            this.closeButton = rootView.findViewById(R.id.btnClose);
            // Both buttons go to onClick, which switches on the view id.
            this.listenerButton.setOnClickListener(this);
            this.closeButton.setOnClickListener(this);
            // The screen height over 1920 is clamped to 0.82..1.15: 1920 px gives 1.0, 1280 px
            // gives 0.667 and so 0.82, 2400 px gives 1.25 and so 1.15.
            this.scale = Math.min(1.15f, Math.max(0.82f, (float)this.getResources().getDisplayMetrics().heightPixels / (float)1920));
            ZMLog.f("SipIncomeEmergencyFragment", "[initViewsSize],scale:%f,mScale:%f,heightPixels:%d,", (float)this.getResources().getDisplayMetrics().heightPixels / (float)1920, this.scale, this.getResources().getDisplayMetrics().heightPixels);
            // Each size below is the resource dimension in pixels times scale, truncated to int; a
            // 100 px dimension at scale 0.82 becomes 82 px.
            int topRectHeight = (int)((float)this.getResources().getDimensionPixelSize(R.dimen.zm_sip_emergency_top_rect_height) * this.scale);
            this.topView.getLayoutParams().height = topRectHeight;
            int textSize14px = (int)((float)this.getResources().getDimensionPixelSize(R.dimen.zm_ui_kit_text_size_28sp) * this.scale);
            // The unit is raw pixels, so the scaled value is not scaled again by the font size
            // setting.
            this.emergencyTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)textSize14px);
            int namePaddingTop = (int)((float)this.getResources().getDimensionPixelSize(R.dimen.zm_margin_largest) * this.scale);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)this.buddyNameView.getLayoutParams();
            params.topMargin = namePaddingTop;
            int mainTextSize = (int)((float)this.getResources().getDimensionPixelSize(R.dimen.zm_ui_kit_text_size_24sp) * this.scale);
            this.buddyNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)mainTextSize);
            int mainTextSizeSmall = (int)((float)this.getResources().getDimensionPixelSize(R.dimen.zm_ui_kit_text_size_16sp) * this.scale);
            this.e911AddrView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)mainTextSizeSmall);
            this.e911AddrTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)mainTextSizeSmall);
            // The call item is read only while attached, since getString below needs a context.
            if (this.isAdded()) {
               CmmSIPCallItem callItem = SipCallManager.getInstance().getCallItem(this.callId);
               // If the item is gone by now, the screen closes.
               if (callItem == null) {
                  this.dismiss();
               } else {
                  this.buddyNameView.setText(SipCallManager.getInstance().getCallDisplayName(callItem));
                  // The formatted peer number is preferred; the raw number is used when it is null
                  // or empty.
                  String phoneNum = callItem.getPeerFormattedNumber();
                  if (TextUtils.isEmpty(phoneNum)) {
                     phoneNum = callItem.getPeerNumber();
                  }

                  this.peerNumberView.setText(phoneNum);
                  // For accessibility the shown number is split into single characters and joined
                  // by AppUtils.joinAfterDigits with ","; empty text gives an empty description.
                  this.peerNumberView.setContentDescription(TextUtils.isEmpty(this.peerNumberView.getText()) ? "" : AppUtils.joinAfterDigits(this.peerNumberView.getText().toString().split(""), ","));
                  PhoneProtos.CmmSIPCallEmergencyInfo callEmergencyInfo = callItem.getEmergencyInfo();
                  // Without emergency info only the address line is hidden; the title, button and
                  // address title keep their layout defaults, and updateEmergencyStatus hides the
                  // status and timer.
                  if (callEmergencyInfo == null) {
                     this.e911AddrView.setVisibility(View.GONE);
                  } else {
                     int addrType = callEmergencyInfo.getEmAddrType();
                     String emergencyAddr = ConfHelper.splitSlashLines(callEmergencyInfo.getEmAddr());
                     // An address shows only when it is non-empty after splitSlashLines and its
                     // type is 1, which picks the detected title, or 0, which picks the static
                     // title.
                     if (emergencyAddr.length() > 0 && (addrType == 1 || addrType == 0)) {
                        if (this.e911AddrTitleView != null) {
                           this.e911AddrTitleView.setText(addrType == 1 ? R.string.zm_sip_emergency_addr_detected_166817 : R.string.zm_sip_emergency_addr_static_166817);
                        }

                        this.e911AddrView.setText(emergencyAddr);
                        this.e911AddrTitleView.setVisibility(View.VISIBLE);
                        this.e911AddrView.setVisibility(View.VISIBLE);
                     } else {
                        // Any other type, or an empty address, puts the no-address text in the
                        // title line and hides the address.
                        this.e911AddrTitleView.setVisibility(View.VISIBLE);
                        this.e911AddrTitleView.setText(this.getString(R.string.zm_sip_e911_no_addr_166977));
                        this.e911AddrView.setVisibility(View.GONE);
                     }

                     boolean listening = SipCallManager.getInstance().isListening();
                     // Safety team call type 2 gets listen or end-listen labels; any other type
                     // gets accept or end-accept, each chosen by isListening.
                     if (callEmergencyInfo.getEmSafetyTeamCallType() == 2) {
                        if (listening) {
                           this.listenerButton.setImageResource(R.drawable.zm_sip_end_listen);
                           this.listenerButton.setContentDescription(this.getString(R.string.zm_sip_end_listen_166977));
                           this.listenerLabel.setText(R.string.zm_sip_end_listen_166977);
                        } else {
                           this.listenerButton.setImageResource(R.drawable.zm_sip_listen_call);
                           this.listenerButton.setContentDescription(this.getString(R.string.zm_btn_sip_listen_131441));
                           this.listenerLabel.setText(R.string.zm_btn_sip_listen_131441);
                        }
                     } else if (listening) {
                        this.listenerButton.setImageResource(R.drawable.zm_sip_end_accept);
                        this.listenerButton.setContentDescription(this.getString(R.string.zm_sip_end_accept_61381));
                        this.listenerLabel.setText(R.string.zm_sip_end_accept_61381);
                     } else {
                        this.listenerButton.setImageResource(R.drawable.zm_sip_start_call);
                        this.listenerButton.setContentDescription(this.getString(R.string.zm_btn_accept_sip_61381));
                        this.listenerLabel.setText(R.string.zm_btn_accept_sip_61381);
                     }

                     // A null or empty national number becomes "", so the title and its
                     // description never format a null.
                     String num = TextUtils.isEmpty(callEmergencyInfo.getEmNationalNumber()) ? "" : callEmergencyInfo.getEmNationalNumber();
                     this.emergencyTitleView.setText(this.getString(R.string.zm_sip_emergency_title_131441, new Object[]{num}));
                     this.emergencyTitleView.setContentDescription(this.getString(R.string.zm_sip_emergency_title_131441, new Object[]{AppUtils.joinAfterDigits(num.split(""), ",")}));
                  }

                  // Runs with null info as well, so status and timer always match the item just
                  // read.
                  this.updateEmergencyStatus(callItem, callEmergencyInfo);
               }
            }

            // Only with an accessibility service active is HideViewTask posted on the title view,
            // 1500 ms later.
            if (AndroidUtils.isAccessibilityServiceActive(this.getActivity())) {
               this.emergencyTitleView.postDelayed(new HideViewTask(this), 1500L);
            }
         }
      }

      SipCallManager.getInstance().addListener(this.callListener);
   }

   /**
    * The new id is stored, and ACCEPT is recorded in the arguments, only when arguments exist;
    * otherwise accept works on the earlier callId.
    */
   @Override
   public final void acceptWithId(String callId) {
      if (this.getArguments() != null) {
         this.callId = callId;
         this.getArguments().putString(SIP_ACTION, ACCEPT_SIP_CALL_ACTION);
         this.getArguments().putString(ARGS_CALLID, this.callId);
      }

      this.accept();
   }

   /**
    * startMonitoring is posted to the button's message queue, so it runs on the UI thread after
    * the current work; with no button view yet, nothing happens.
    */
   @Override
   public final void accept() {
      if (this.listenerButton != null) {
         this.listenerButton.post((Runnable)(new Runnable() {
            @Override
            public final void run() {
               SipEmergencyFragment.this.startMonitoring();
            }
         }));
      }

   }

   @Override
   public final void decline() {
   }

   /**
    * Finishes the whole host activity; every close path in this class, listener callbacks
    * included, comes here.
    */
   @Override
   public final void dismiss() {
      if (this.getActivity() != null) {
         this.getActivity().finish();
      }

   }

   /**
    * Shared by the listen button, accept and the permission result; it needs a non-empty callId
    * and RECORD_AUDIO.
    */
   public final void startMonitoring() {
      ZMLog.f("SipIncomeEmergencyFragment", "onBtnMonitorClick");
      boolean needRequestPermission = false;
      // Before API 23 permissions are granted at install, so the runtime check applies only from M
      // on.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
         needRequestPermission = true;
      }

      if (!needRequestPermission) {
         SipCallManager.getInstance();
         String callId = this.callId;
         // An empty or null callId does nothing.
         if (!AppUtils.isEmpty(callId)) {
            // During a regular phone call an error dialog is shown and no SIP call is hung up or
            // taken.
            if (SipCallManager.isInPhoneCall()) {
               Context context = AppContext2.getContext();
               SipCallManager.getInstance().showErrorDialog(context.getString(R.string.zm_title_error), context.getString(R.string.zm_sip_can_not_listen_call_on_phone_call_256458));
            } else {
               // hang up every other call before taking this one
               SipCallManager callManager = SipCallManager.getInstance();
               String[] keepCallIds = new String[]{callId};
               ZMLog.f("CmmSIPCallManager", "[hangupCallsWithoutCallId]");
               List<String> keepList = Arrays.asList(keepCallIds);
               for (String otherCallId : callManager.getCallIds()) {
                  if (!keepList.contains(otherCallId)) {
                     callManager.hangupCall(otherCallId);
                  }
               }
               // All other calls are hung up before the kept call is taken (acceptCall).
               SipCallManager.getInstance().acceptCall(callId);
            }
         }
      } else {
         // The answer comes back in onRequestPermissionsResult, which calls accept and so reruns
         // this method once permission is granted.
         this.zm_requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, REQUEST_RECORD_AUDIO);
      }

   }

   @Override
   public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Light status bar style unless dark mode is on, with the destructive text color.
      AndroidUtils.setStatusBarStyle(this.getActivity(), !ThemeUtils.isDarkMode(), R.color.zm_v2_txt_desctructive);
   }

   @Override
   public final void onClick(View view) {
      switch(view.getId()) {
      case R.id.btnListenerCall:
         // Same path as an accept from SipIncomeActivity, minus the post to the button queue.
         this.startMonitoring();
         break;
      case R.id.btnClose:
         ZMLog.f("SipIncomeEmergencyFragment", "onBtnCloseClick");
         // The close button ends the call (hangupCall). The screen closes only when a
         // listener callback later reports the result.
         SipCallManager.getInstance().hangupCall(this.callId);
         break;
      }

   }

   @Override
   public final boolean isHandled() {
      // Always true, for every caller of the SipIncomeActivity.Listener contract.
      return true;
   }

   /**
    * Sets the status line and call timer from the emergency info; called from onViewCreated and on
    * each barge status change.
    */
   public final void updateEmergencyStatus(CmmSIPCallItem item, PhoneProtos.CmmSIPCallEmergencyInfo info) {
      if (info == null) {
         this.statusView.setVisibility(View.GONE);
         this.timerView.setVisibility(View.GONE);
      } else {
         long emBeginT = info.getEmBegintime();
         int callType = info.getEmSafetyTeamCallType();
         // Type 1 shows the calling text with an empty number and no timer.
         if (callType == 1) {
            this.statusView.setText(this.getString(R.string.zm_sip_emergency_is_calling_131441, new Object[]{""}));
            this.timerView.setVisibility(View.GONE);
         } else if (callType == 2 && emBeginT <= 0L) {
            this.statusView.setText(this.getString(R.string.zm_sip_emergency_is_calling_131441, new Object[]{info.getEmNationalNumber()}));
            this.timerView.setVisibility(View.GONE);
         } else {
            // Type 2 with a begin time, and any other type, shows the talking text and a running
            // timer.
            this.statusView.setText(this.getString(R.string.zm_sip_emergency_is_talking_131441, new Object[]{info.getEmNationalNumber()}));
            this.timerView.stop();
            // The base is set so the chronometer shows the call's elapsed time: a 75 s duration
            // gives base = now minus 75000 ms, shown as 01:15; stopping first restarts it cleanly.
            this.timerView.setBase(SystemClock.elapsedRealtime() - SipCallManager.getInstance().getCallDurationSeconds(item) * 1000L);
            this.timerView.start();
            this.timerView.setVisibility(View.VISIBLE);
         }
      }
   }

   @Override
   public final void onRequestPermissionsResult(final int requestCode, @Nullable final String[] permissions, @Nullable final int[] grantResult) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResult);
      // The result is queued on the event task manager under a fixed name and delivered with this
      // fragment as target; without a manager it is dropped.
      if (this.getEventTaskManager() != null) {
         this.getEventTaskManager().push("SipIncomeEmergencyFragmentPermissionResult", new UiTask("SipIncomeEmergencyFragmentPermissionResult") {
            @Override
            public final void run(@NonNull ShareCallback target) {
               if (target instanceof SipEmergencyFragment) {
                  SipEmergencyFragment sipIncomeEmergencyFragment = (SipEmergencyFragment)target;
                  if (permissions != null && grantResult != null) {
                     for (int index = 0; index < permissions.length; index++) {
                        // The first denied permission ends the task: nothing happens when the
                        // activity is gone or a rationale should be shown, otherwise
                        // PermissionDialogHelper shows its dialog for that permission.
                        if (grantResult[index] != 0) {
                           FragmentActivity activity = sipIncomeEmergencyFragment.getActivity();
                           if (activity == null || androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[index])) {
                              return;
                           }
                           PermissionDialogHelper.show(activity.getSupportFragmentManager(), permissions[index]);
                           return;
                        }
                     }
                     // Reached only when every listed permission was granted.
                     if (requestCode == REQUEST_RECORD_AUDIO) {
                        sipIncomeEmergencyFragment.accept();
                     }
                  }
               }

            }
         }, true);
      }

   }

   /**
    * Registered at the end of onViewCreated and removed in onDestroyView; each callback ends in
    * dismiss or a status refresh for this screen's call.
    */
   public SIPCallEventListenerUI.a callListener = new SIPCallEventListenerUI.b_2() {
      @Override
      public final void OnCallActionResult(@Nullable String callID, int action, boolean result) {
         super.OnCallActionResult(callID, action, result);
         ZMLog.f("SipIncomeEmergencyFragment", "[OnCallActionResult],callId:%s,actionType:%d", callID, action);
         // Only a successful result for this call with action 1, 2 or 3 closes the screen; other
         // actions and failures leave it open.
         if (result && callID.equals(SipEmergencyFragment.this.callId) && (action == 1 || action == 2 || action == 3)) {
            SipEmergencyFragment.this.dismiss();
         }

      }

      @Override
      public final void OnCallTerminate(@Nullable String callId, int reason) {
         super.OnCallTerminate(callId, reason);
         // The end of any other call is ignored.
         if (callId.equals(SipEmergencyFragment.this.callId)) {
            SipEmergencyFragment.this.dismiss();
         }

      }

      @Override
      public final void OnChangeBargeEmergencyCallStatus(@Nullable String callId, long state, int type) {
         super.OnChangeBargeEmergencyCallStatus(callId, state, type);
         // The callId argument is not used; this screen's own call is read again, and a missing
         // item closes the screen.
         if (SipEmergencyFragment.this.isAdded()) {
            CmmSIPCallItem item = SipCallManager.getInstance().getCallItem(SipEmergencyFragment.this.callId);
            if (item == null) {
               SipEmergencyFragment.this.dismiss();
            } else {
               PhoneProtos.CmmSIPCallEmergencyInfo emergencyInfo = item.getEmergencyInfo();
               SipEmergencyFragment.this.updateEmergencyStatus(item, emergencyInfo);
            }
         }

      }
   };
}
