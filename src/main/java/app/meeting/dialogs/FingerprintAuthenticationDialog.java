/*
 * Shows a fingerprint prompt and drives one authentication attempt per resume through the shared
 * FingerprintUtil. onAttach fetches and initialises the util, and onCreateDialog inflates the
 * prompt and keeps its views in fields. onResume checks hardware, enrolled fingerprints and a
 * secure keyguard before calling FingerprintManager.authenticate. Platform callbacks go to an
 * inner result listener that restyles the prompt on help and failure, dismisses it on success or
 * error, and on success notifies every listener registered on the util. onPause and onDestroy
 * cancel the pending attempt through the util's CancellationSignal, so returning to the screen
 * starts a fresh attempt.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.util.DialogUtils2;

import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.FingerprintUtil;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * 指纹验证框Dialog
 */
public final class FingerprintAuthenticationDialog extends ZMDialogFragment {

    /**
     * Set in onAttach; onResume, onPause and onDestroy read it without a null check, so it must be
     * set before any of them runs.
     */
    public FingerprintUtil fingerprintUtil;
    /**
     * The view fields below are bound in onCreateDialog and restyled by the help and failure
     * callbacks, which assume that binding has already happened.
     */
    public TextView titleText;
    public TextView descText;
    public TextView passwordButton;
    public View cancelButton;
    public LinearLayout buttonLayout;
    /**
     * Held so the callbacks can switch the button row between centred full width and right-aligned
     * wrap-content; the same object is changed and set back each time.
     */
    public LinearLayout.LayoutParams buttonLayoutParams;

    // 是否允许切换到输入密码
    public boolean passwordEnabled = true;

    public FingerprintAuthenticationDialog() {
        super();
        setCancelable(true);
    }

    /**
     * A null activity is ignored. The isLogin flag is stored in the arguments under the key
     * isLogin, and the fragment is shown with its simple class name as the tag.
     */
    public static void show(final ZMActivity activity, final boolean isLogin) {
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FingerprintAuthenticationDialog dialog = new FingerprintAuthenticationDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLogin", isLogin);
        dialog.setArguments(bundle);

        dialog.show(fragmentManager, "FingerprintAuthenticationDialog");
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The util is fetched on every attach, and init is given the new context, which must be a
        // ZMActivity or the cast fails.
        this.fingerprintUtil = FingerprintUtil.getInstance();
        this.fingerprintUtil.init((ZMActivity) context);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = this.getActivity();

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        final int theme = R.style.ZMDialog_Material_RoundRect;

        builder.theme = theme;
        builder.cancelable = true;

        // The layout is inflated with a themed context so its views pick up the same round-rect
        // style the builder uses.
        View view = View.inflate(new ContextThemeWrapper(this.getActivity(), theme), R.layout.zm_fingerprint_authentication_dialog, null);

        buttonLayout = (LinearLayout) view.findViewById(R.id.ll_button);
        buttonLayoutParams = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();

        descText = (TextView) view.findViewById(R.id.txtDesc);
        titleText = (TextView) view.findViewById(R.id.txtTitle);
        passwordButton = (TextView) view.findViewById(R.id.btn_enter_passwd);
        cancelButton = view.findViewById(R.id.btn_cancel);

        passwordButton.setOnClickListener(new ChatDialogHost(this));
        cancelButton.setOnClickListener(new ContactsFragment(this));

        builder.customView = view;
        // 右侧对齐
        builder.gravity = 5;
        // The alert frame draws no title; the layout's own title view is shown or hidden by the
        // callbacks instead.
        builder.showTitle = false;

        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        // A tap outside closes the prompt and removes the fragment, after which onPause and
        // onDestroy cancel any attempt still running.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Cancels any pending attempt and then clears the util's manager references. onResume
        // reads both managers, and onAttach calls init again on each new attach before that
        // happens.
        FingerprintUtil util = this.fingerprintUtil;
        CancellationSignal cancellationSignal = util.cancellationSignal;
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            util.cancellationSignal = null;
        }
        util.keyguardManager = null;
        util.fingerprintManager = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        FingerprintUtil util = this.fingerprintUtil;
        // A cancelled CancellationSignal stays cancelled, so the field is cleared here. onResume
        // then creates a new one instead of handing authenticate an already cancelled signal.
        CancellationSignal cancellationSignal = util.cancellationSignal;
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            util.cancellationSignal = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        FingerprintUtil fingerprintUtil = this.fingerprintUtil;
        // If the device does not support fingerprints, the prompt is dismissed at once and no
        // listener is built.
        if (!fingerprintUtil.isSupportFingerprint()) {
            dismiss();
        } else {
            final FingerprintUtil.IFingerprintResultListener clientListener = new FingerprintUtil.IFingerprintResultListener() {
                // Set by the first failed match and never reset within this listener; a new
                // listener, with a fresh flag, is built on every resume.
                private boolean hasFailed;

                @Override
                public final boolean isAttached() {
                    return FingerprintAuthenticationDialog.this.isAdded();
                }

                @Override
                public final void onAuthenticateSucceeded(FingerprintManager.AuthenticationResult result) {
                    ZMLog.info("FingerprintAuthenticationDialog", "callFingerPrintVerify, onAuthenticateSucceeded");
                    // The prompt is dismissed before the callbacks run; dismissAllowingStateLoss
                    // keeps this from throwing if the activity state was already saved.
                    FingerprintAuthenticationDialog.this.dismissAllowingStateLoss();

                    FingerprintUtil fingerprintUtil = FingerprintAuthenticationDialog.this.fingerprintUtil;

                    if (fingerprintUtil != null) {
                        // Every registered listener is cast to FingerprintAuthCallBack, so any
                        // other type in the list would throw a ClassCastException here.
                        IListener[] listeners = fingerprintUtil.listenerList.getAll();

                        for (IListener listener : listeners) {
                            ((FingerprintUtil.FingerprintAuthCallBack) listener).onFingerprintAuthSuccess(result);
                        }
                    }

                }

                @Override
                public final void onAuthenticateError(int errorCode, CharSequence errString) {
                    ZMLog.info("FingerprintAuthenticationDialog", "callFingerPrintVerify, onAuthenticateError =" + errString);
                    final FingerprintAuthenticationDialog fragment = FingerprintAuthenticationDialog.this;
                    // Errors that arrive while the fragment is not resumed are ignored, and the
                    // prompt stays as it is. The error dialog, when shown, is hosted by the same
                    // activity, cast to ZMActivity.
                    if (fragment.isResumed()) {
                        fragment.dismissAllowingStateLoss();
                        // only report the error after a failed attempt
                        if (!hasFailed) {
                            return;
                        }
                        ZMActivity activity = (ZMActivity) fragment.getActivity();
                        DialogUtils2.showTitleDialog(activity, errString.toString(), R.string.zm_btn_ok);
                    }
                }

                @Override
                public final void onAuthenticateHelp(int helpCode, CharSequence helpString) {
                    final FingerprintAuthenticationDialog fragment = FingerprintAuthenticationDialog.this;
                    // Help switches to a single full-width cancel button: the title returns, the
                    // password button is hidden, and the button row is centred (gravity 1) at full
                    // width.
                    fragment.titleText.setVisibility(View.VISIBLE);

                    TextView passwordButton = fragment.passwordButton;
                    passwordButton.setVisibility(View.GONE);

                    LinearLayout.LayoutParams buttonParams = fragment.buttonLayoutParams;
                    buttonParams.gravity = 1;
                    buttonParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    fragment.buttonLayout.setLayoutParams(buttonParams);

                    View cancelButton = fragment.cancelButton;
                    ViewGroup.LayoutParams layoutParams = cancelButton.getLayoutParams();

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    fragment.cancelButton.setLayoutParams(lp);

                    // The help text replaces the description in the primary text colour, undoing
                    // the red set by a failed match.
                    fragment.descText.setText(helpString);

                    TextView descText = fragment.descText;
                    descText.setTextColor(fragment.getResources().getColor(R.color.zm_v2_txt_primary));

                    Context context = fragment.getContext();
                    // Without a context the animation cannot be loaded, so the text changes
                    // without shaking. clearAnimation first stops a shake still running, so each
                    // message restarts it.
                    if (context != null) {
                        // 动画
                        fragment.descText.clearAnimation();
                        Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.zm_shake);
                        fragment.descText.startAnimation(shakeAnimation);
                    }
                    ZMLog.info("FingerprintAuthenticationDialog", "callFingerPrintVerify, onAuthenticateHelp=" + helpString);
                }

                @Override
                public final void onAuthenticateFailed() {
                    ZMLog.info("FingerprintAuthenticationDialog", "callFingerPrintVerify, onAuthenticateFailed");

                    // Records that at least one mismatch happened, which lets a later error be
                    // shown to the user.
                    hasFailed = true;
                    FingerprintAuthenticationDialog fragment = FingerprintAuthenticationDialog.this;
                    fragment.titleText.setVisibility(View.GONE);
                    TextView passwordButton = fragment.passwordButton;
                    // The password button appears only if passwordEnabled is set. The row is
                    // right-aligned (gravity 5) at wrap-content width, the reverse of the help
                    // layout.
                    passwordButton.setVisibility(fragment.passwordEnabled ? View.VISIBLE : View.GONE);

                    LinearLayout.LayoutParams buttonParams = fragment.buttonLayoutParams;
                    buttonParams.gravity = 5;
                    buttonParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    fragment.buttonLayout.setLayoutParams(buttonParams);

                    View cancelButton = fragment.cancelButton;
                    ViewGroup.LayoutParams layoutParams = cancelButton.getLayoutParams();

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams;
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    fragment.cancelButton.setLayoutParams(lp);

                    fragment.descText.setText(R.string.zm_alert_fingerprint_mismatch_22438);
                    // The mismatch message is drawn in opaque red.
                    fragment.descText.setTextColor(0xFFFF0000);

                    Context context = fragment.getContext();
                    if (context != null) {
                        fragment.descText.clearAnimation();
                        Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.zm_shake);
                        fragment.descText.startAnimation(shakeAnimation);
                    }

                }

                // The remaining callbacks only log. On the no-hardware, no-enrolment and
                // insecure-keyguard paths the prompt stays on screen with no attempt started.
                public final void onAuthenticateStart() {
                    ZMLog.info("FingerprintAuthenticationDialog", "callFingerPrintVerify, onAuthenticateStart");
                }

                public final void onInSecurity() {
                    ZMLog.info("FingerprintAuthenticationDialog", "callFingerPrintVerify, onInSecurity");
                }

                public final void onNoEnroll() {
                    ZMLog.info("FingerprintAuthenticationDialog", "callFingerPrintVerify, onNoEnroll");
                }

                public final void onNoHardwareDetected() {
                    ZMLog.info("FingerprintAuthenticationDialog", "callFingerPrintVerify, onNoHardwareDetected");
                }

                public final void onSupport() {
                    ZMLog.info("FingerprintAuthenticationDialog", "callFingerPrintVerify, onSupport");
                }

            };

            FingerprintUtil util = fingerprintUtil;
            // The checks run in order and stop at the first that fails: hardware, then enrolled
            // fingerprints, then a secure keyguard.
            if (!util.isHardwareDetected()) {
                clientListener.onNoHardwareDetected();
            } else {
                boolean hasEnrolled;
                try {
                    // A failing query counts as no enrolled fingerprints rather than ending
                    // onResume with an exception.
                    hasEnrolled = util.fingerprintManager.hasEnrolledFingerprints();
                } catch (Exception e) {
                    hasEnrolled = false;
                }

                if (!hasEnrolled) { // no enroll
                    clientListener.onNoEnroll();
                } else {
                    boolean isSecure;
                    try {
                        // Likewise, a failing keyguard query counts as not secure.
                        isSecure = util.keyguardManager.isKeyguardSecure();
                    } catch (Exception e) {
                        isSecure = false;
                    }

                    if (!isSecure) {
                            clientListener.onInSecurity();
                    } else {
                        clientListener.onSupport(); // support
                        clientListener.onAuthenticateStart();
                        // A new signal is made only when none is held. onPause and onDestroy
                        // cancel and clear it, so each resume normally gets a fresh one.
                        if (util.cancellationSignal == null) {
                            util.cancellationSignal = new CancellationSignal();
                        }
                        try {
                            // No crypto object, flags 0 and no handler are passed; each platform
                            // callback is handed straight to the result listener above after its
                            // super call.
                            util.fingerprintManager.authenticate(null, util.cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                                @Override
                                public void onAuthenticationError(int errorCode, final CharSequence errString) {
                                    super.onAuthenticationError(errorCode, errString);
                                    clientListener.onAuthenticateError(errorCode, errString);
                                }

                                @Override
                                public void onAuthenticationSucceeded(final FingerprintManager.AuthenticationResult result) {
                                    super.onAuthenticationSucceeded(result);
                                    clientListener.onAuthenticateSucceeded(result);
                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                    clientListener.onAuthenticateFailed();
                                }

                                @Override
                                public void onAuthenticationHelp(final int helpMsgId, final CharSequence helpString) {
                                    super.onAuthenticationHelp(helpMsgId, helpString);
                                    clientListener.onAuthenticateHelp(helpMsgId, helpString);
                                }
                            }, null);
                        } catch (Exception e) {
                            // If authenticate throws, the trace is printed and the prompt stays up
                            // with no attempt running.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

}
