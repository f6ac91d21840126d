/*
 * Shows a dialog that moves the current SIP call, named by the "callId" argument, onto a phone
 * number the user types or accepts. onCreateDialog builds the dialog with a number field, and
 * every edit re-enables or disables the switch button. onActivityCreated then checks the
 * phone-state permissions, and prefillNumberAndFocus fills and focuses the field, either right
 * away or after the permission request returns. On confirm the number is validated, saved for next
 * time, converted to E.164 and passed to the SIP call API. Success closes the call screen of an
 * AudioHostActivity host, and any failure shows an error dialog.
 */
package app.sip.emergency;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.chat.input.SipDialogUtil;
import app.common.util.CommonUtils;
import app.conf.intent.ConfHelper;
import app.im.util.CallHistoryEntry;
import app.im.util.CallRecordStore;
import app.im.util.SipCallManager;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.ui.quicksearch.AlertDialogBuilder;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.CountryCodeUtil;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * mCallId must be set from the arguments in onCreate before confirm is tapped, and mDialog and
 * numberField are set in onCreateDialog before the later callbacks read them.
 */
public class CallToCarrierFragment extends ZMDialogFragment {
    public static final int DEFAULT_STATE = 0;

    /**
     * Stays null until onCreateDialog runs; the click handlers, onPause and updateConfirmButton
     * all check it before use.
     */
    public ZMAlertDialog mDialog = null;

    public String mCallId;
    public EditText numberField;

    /**
     * Finds the fragment only if it was added under its class name as tag;
     * dismissAllowingStateLoss lets this run even after the activity has saved its state.
     */
    public static void dismissIfShown(ZMActivity activity) {
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        ZMDialogFragment curFrag = (ZMDialogFragment) fm.findFragmentByTag(CallToCarrierFragment.class.getName());
        if (curFrag == null) {
            return;
        }
        curFrag.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Missing arguments or a missing "callId" key leave mCallId null, and a confirm tap
            // then fails the empty-id check and shows the switch error dialog.
            mCallId = getArguments().getString("callId");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The content view is inflated through a context with the dialog style wrapped around the
        // activity, so the view takes the dialog theme.
        final Context context = new ContextThemeWrapper(getActivity(),
                R.style.ZMDialog_Material);
        View contentView = View.inflate(context,
                R.layout.fragment_call_to_carrier, null);

        numberField = contentView.findViewById(R.id.editNumber);
        if (numberField == null) {
            dismiss();
        }
        // Only afterTextChanged does work: each edit re-evaluates the positive button, so clearing
        // the field disables switching.
        numberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton(CallToCarrierFragment.this, s);
            }
        });

        // With an accessibility service active, the whole content view can take focus as a single
        // element.
        if (AndroidUtils.isAccessibilityServiceActive(getActivity())) {
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.contentView = contentView;
        builder.contentViewPadding = 5;
        builder.autoDismiss = false;
        builder.negativeText = builder.context.getString(R.string.zm_btn_cancel);
        builder.negativeListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (mDialog != null) {
                    AndroidUtils.hideSoftInput(getActivity(), mDialog.getCurrentFocus(), 0);
                }
            }
        };
        // Steps run in a set order: hide the keyboard, quietly ignore an empty trimmed field,
        // validate, save, format, switch, then react to the outcome.
        builder.positiveListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int i) {
                if (mDialog != null) {
                    AndroidUtils.hideSoftInput(getActivity(), mDialog.getCurrentFocus(), 0);
                }

                String switchNumber = CommonUtils.getTrimmedText(numberField);
                if (TextUtils.isEmpty(switchNumber)) {
                    return;
                }

                if (mDialog == null) {
                    return;
                }

                // An invalid number shows a non-cancelable error dialog and returns before
                // anything is saved, so the stored number is replaced only by numbers that pass
                // validation.
                boolean isValidPhone = ConfHelper.isValidPhone(switchNumber);
                if (!isValidPhone) {
                    Resources resources = mDialog.getContext().getResources();
                    String title = resources.getString(R.string.zm_sip_callout_failed_27110);
                    String message = resources.getString(R.string.zm_pbx_call_failed_msg_102668);
                    SipDialogUtil.ErrorDialog d1 = new SipDialogUtil.ErrorDialog(
                            title,
                            message,
                            0
                    );
                    d1.setCancelable(false);
                    SipDialogUtil.show((ZMActivity) CallToCarrierFragment.this.getActivity(), d1);
                    return;
                }

                // Saved as typed, before E.164 formatting, so prefillNumberAndFocus later puts
                // back exactly what the user entered.
                String preferenceName = PreferenceUtil.getPreferenceName("zoom_phone");
                PreferenceUtil.saveStringValue(preferenceName, "sip_switch_to_carrier_number", switchNumber);

                switchNumber = ConfHelper.formatE164Number(switchNumber);
                SipCallManager.getInstance();

                String callId = mCallId;
                ZMLog.i("CmmSIPCallManager", "switchCallToCarrier, callId:%s,number:%s", callId, switchNumber);
                boolean isSuccess;
                // The native switch is attempted only when the call id and the formatted number
                // are both non-empty, the API object exists and nativeHandle is non-zero; each
                // missing piece leaves isSuccess false.
                if (!TextUtils.isEmpty(callId) && !TextUtils.isEmpty(switchNumber)) {
                    ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
                    if (sipCallAPI != null) {
                        long nativeHandle = sipCallAPI.a;
                        if (nativeHandle == 0L) {
                            isSuccess = false;
                        } else {
                            isSuccess = sipCallAPI.switchCallToCarrierImpl(nativeHandle, callId, switchNumber);
                        }
                        if (isSuccess) {
                            // remember that this call has been moved to the carrier
                            CallRecordStore recordStore = CallRecordStore.INSTANCE;
                            recordStore.markFlagged(callId);
                        }
                        ZMLog.i("CmmSIPCallManager", "[switchCallToCarrier], callId:%s,res:%b", callId, isSuccess);
                    } else {
                        ZMLog.i("CmmSIPCallManager", "[mergeCall], sipAPI is NULL");
                        isSuccess = false;
                    }
                } else {
                    isSuccess = false;
                }

                // On success an AudioHostActivity host leaves in-call mode and closes its call
                // screen, while any other host is left as it is; every failure path, including a
                // null API, shows the switch error dialog.
                if (isSuccess) {
                    FragmentActivity activity = CallToCarrierFragment.this.getActivity();
                    if (activity instanceof AudioHostActivity) {
                        AudioHostActivity audioHostActivity = (AudioHostActivity) activity;
                        audioHostActivity.setInCallMode(false);
                        audioHostActivity.finishCallScreen();
                    }
                } else {
                    // mDialog cannot be null here, because the handler already returned when it
                    // was null.
                    Resources resources = mDialog.getContext().getResources();
                    String title = resources.getString(R.string.zm_sip_callout_failed_27110);
                    String message = resources.getString(R.string.zm_pbx_switch_to_carrier_error_des_102668);
                    SipDialogUtil.ErrorDialog d2 = new SipDialogUtil.ErrorDialog(
                            title,
                            message,
                            1
                    );
                    d2.setCancelable(false);
                    SipDialogUtil.show((ZMActivity) CallToCarrierFragment.this.getActivity(), d2);
                }

            }

        };
        builder.positiveText = builder.context.getString(R.string.zm_pbx_switch_button_102668);

        // The dialog is assembled by hand from the builder's fields and stored both on the builder
        // and in mDialog, so the click listeners and updateConfirmButton can reach it.
        ZMAlertDialog zMAlertDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = zMAlertDialog;
        zMAlertDialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
        if (onDismissListener != null) {
            zMAlertDialog.setOnDismissListener(onDismissListener);
        }
        this.mDialog = zMAlertDialog;
        // Touches outside the dialog do not close it; only the buttons or dismissIfShown end it.
        zMAlertDialog.setCanceledOnTouchOutside(false);
        return zMAlertDialog;
    }

    /**
     * Called from the text watcher and from prefillNumberAndFocus, and it does nothing until the
     * dialog and its positive button exist. Length is not trimmed: "" disables the button and "5"
     * enables it. A field holding only spaces enables it too, but the confirm handler trims that
     * text and returns without acting.
     */
    public static void updateConfirmButton(CallToCarrierFragment fragment, CharSequence s) {
        if (fragment.mDialog != null) {
            Button positiveBtn = fragment.mDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positiveBtn != null) {
                positiveBtn.setEnabled(s.length() > 0);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The body first checks isAdded, because the fragment may have been removed by the time it
        // runs, and prefill touches its views.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                // On API 30 and later, READ_PHONE_STATE and READ_PHONE_NUMBERS are both requested
                // if either is missing. On 23 to 29 only READ_PHONE_STATE is requested, and below
                // 23 nothing is asked. When a request is made this returns, and prefill instead
                // runs from the permission result.
                if (AndroidUtils.isApiAtLeast30()) {
                    if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS)
                            != PackageManager.PERMISSION_GRANTED) {
                        // 463 is the request code that onRequestPermissionResult matches before it
                        // prefills.
                        zm_requestPermissions(new String[]{
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.READ_PHONE_NUMBERS
                                },
                                463);
                        return;
                    }
                } else {
                    if (AndroidUtils.isApiAtLeast23()
                            && checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                        zm_requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                                463);
                        return;
                    }
                }
                // 有权限
                prefillNumberAndFocus();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is handed to the event task manager instead of being acted on here. The task
        // gets the fragment as its caller and forwards the request code only when that caller is a
        // CallToCarrierFragment; without a manager the result is dropped.
        EventTaskManager eventTaskManager = getEventTaskManager();
        if (eventTaskManager == null) {
            return;
        }
        eventTaskManager.push(
                "CallToCarrierFragmentPermissionResult",
                new UiTask("CallToCarrierFragmentPermissionResult") {
                    @Override
                    public void run(ShareCallback caller) {
                        if (caller instanceof CallToCarrierFragment) {
                            ((CallToCarrierFragment) caller).onRequestPermissionResult(requestCode);
                        }
                    }
                }, true);
    }

    /**
     * Prefill runs whether or not the permissions were granted. A refused number read ends up as a
     * caught SecurityException, and the other sources still apply.
     */
    private void onRequestPermissionResult(int requestCode) {
        if (requestCode == 463) {
            prefillNumberAndFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // 关闭打开的软键盘
        if (mDialog != null) {
            AndroidUtils.hideSoftInput(getActivity(), mDialog.getCurrentFocus(), 0);
        }
    }


    /**
     * Needs numberField from onCreateDialog and a fragment that is still added. The first source
     * that yields a number wins, and the later ones are skipped. Text is set only when a number
     * was found, and focus handling and the button sync run in every case.
     */
    public final void prefillNumberAndFocus() {
        if (numberField == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        SipCallManager.getInstance();

        Context context = getActivity();
        String number = null;
        boolean found = false;

        // 1 优先使用最后一次输入的号码
        String preferenceName = PreferenceUtil.getPreferenceName("zoom_phone");
        String switchNumber = PreferenceUtil.readStringValue(preferenceName, "sip_switch_to_carrier_number", null);
        if (!TextUtils.isEmpty(switchNumber)) {
            number = switchNumber;
            found = true;
        }

        // 2 从 TelephonyManager 获取号码
        if (!found && context != null) {
            // The device's own number is formatted for the country from CountryCodeUtil. If
            // reading it is not allowed, the SecurityException is logged and treated as no number,
            // so the next source is tried.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String line1Number = null;
                try {
                    line1Number = tm.getLine1Number();
                } catch (SecurityException ex) {
                    ZMLog.e("CmmSIPCallManager", ex, "exception in getLine1Number");
                }
                if (!TextUtils.isEmpty(line1Number)) {
                    number = ConfHelper.formatE164NumberForRegion(line1Number, CountryCodeUtil.getCountryCode(context), "");
                    found = true;
                }
            }
        }

        // 3 从 PTSettingHelper 获取自动呼叫号码
        if (!found && context != null) {
            String autoCallId = PTSettingHelper.getAutoCallPhoneNumber(context, null);
            if (!TextUtils.isEmpty(autoCallId)) {
                number = autoCallId;
                found = true;
            }
        }

        // 4 从 IM SDK 获取号码
        if (!found) {
            // The signed-in user's own phone number is tried first, then the first completed
            // additional number. When the messenger or the user is missing, number stays null and
            // the field is left unchanged.
            PTApp ptApp = PTApp.getInstance();
            ZoomMessenger bcInst = ptApp.getZoomMessenger();
            if (bcInst != null) {
                ZoomBuddy myself = bcInst.getMyself();
                if (myself != null) {
                    number = myself.getPhoneNumber();

                    if (TextUtils.isEmpty(number)) {
                        List<String> additionalNums = myself.getCompletedAdditionalNumbers();
                        if (!AndroidUtils.isEmptyList(additionalNums)) {
                            number = additionalNums.get(0);
                        }
                    }
                }
            }
        }

        if (number != null) {
            numberField.setText(number);
            // set cursor at the end of default text
            numberField.setSelection(number.length());
        }

        // With accessibility active, the field reports its text spaced for reading, and focus is
        // delayed in two 3000 ms steps. The first step announces the dialog title, the second
        // focuses the field and announces its hint, and this path never opens the soft keyboard.
        if (AndroidUtils.isAccessibilityServiceActive(getActivity())) {
            numberField.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    String content = numberField.getText().toString();
                    // An empty field reports its hint so the node still has text; otherwise the
                    // text is split into single characters and joined by AppUtils.joinAfterDigits
                    // with a comma.
                    if (content.length() <= 0) {
                        if (numberField.getHint() != null) {
                            content = numberField.getHint().toString();
                        }
                    } else {
                        String[] numbers = content.split("");
                        content = AppUtils.joinAfterDigits(numbers, ",");
                    }
                    info.setText(content);
                    info.setContentDescription(content);
                }
            });

            numberField.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each delayed runnable checks numberField and isAdded again, because the
                    // fragment may be detached by the time the delay ends.
                    if (numberField == null) {
                        return;
                    }
                    if (!isAdded()) {
                        return;
                    }

                    if (getContext() != null) {
                        AndroidUtils.sendAccessibilityAnnouncement(numberField, getContext().getString(R.string.zm_pbx_switch_to_carrier_title_102668), true);
                    }
                    numberField.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (numberField == null) {
                                return;
                            }
                            if (!isAdded()) {
                                return;
                            }

                            numberField.requestFocus();

                            if (getContext() != null) {
                                AndroidUtils.sendAccessibilityAnnouncement(numberField, numberField.getHint(), true);
                            }
                        }
                    }, 3000);
                }
            }, 3000);
        } else {
            // Without accessibility, focus moves after 300 ms, and the keyboard opens only if the
            // field is still empty, so a prefilled number does not bring it up.
            numberField.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (numberField == null) {
                        return;
                    }
                    if (!isAdded()) {
                        return;
                    }

                    numberField.requestFocus();
                    if (numberField.getText().length() <= 0) {
                        AndroidUtils.showSoftInput(getActivity(), numberField, 2);
                    }
                }
            }, 300);
        }

        // sync button state
        numberField.post(new Runnable() {
            @Override
            public void run() {
                if (numberField == null) {
                    return;
                }
                if (!isAdded()) {
                    return;
                }
                // Brings the positive button in line with the text that prefill just set, running
                // from the field's message queue after the checks that the field exists and the
                // fragment is still added.
                updateConfirmButton(CallToCarrierFragment.this, numberField.getText());
            }
        });
    }
}
