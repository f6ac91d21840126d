/*
 * Applies a web-login result to MultiFactorAuthActivity after code verification. Result 0 finishes
 * any open LoginActivity and continues with LoginUtils.openPasswordLogin. Results 1050 and 1051
 * show dialogs, and any other code logs out and marks the entered code as invalid. The PTUI MFA
 * flag is cleared at the end, except for result 407, which returns early.
 */
package app.domains.v3;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.camera2.LoginActivity;
import app.chat.input.MessageDialogFragment;
import app.login.mfa.MfaVerifyView;
import app.domains.v3.tabs.LoginUtils;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.util.AppUtils.AndroidUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class SinkWebLoginTask extends UiTask {
    public final long result;

    /**
     * The activity argument is not kept; run receives the target as its callback.
     */
    public SinkWebLoginTask(MultiFactorAuthActivity multiFactorAuthActivity, String name, long result) {
        super(name);
        this.result = result;
    }

    @Override
    public final void run(ShareCallback shareCallback) {
        if (!(shareCallback instanceof MultiFactorAuthActivity)) {
            throw new NullPointerException("ZmMultiFactorAuthActivity sinkWebLogin");
        }
        MultiFactorAuthActivity multiFactorAuthActivity = (MultiFactorAuthActivity) shareCallback;
        long j = this.result;
        ZMLog.f("ZmMultiFactorAuthActivity", "onWebLogin, result=%d", Long.valueOf(j));
        multiFactorAuthActivity.dismissProgressDialog();
        if (j == 0) {
            // On success two stored preference flags are reset before leaving the verification
            // screen.
            PreferenceUtil.saveBooleanValue("timed_chat", false);
            PreferenceUtil.saveBooleanValue("out_of_storage_alert", false);
            // A LoginActivity still open is found by class name and closed.
            Activity activity = ZMActivity.getActivity(LoginActivity.class.getName());
            if (activity instanceof LoginActivity) {
                activity.finish();
            }
            LoginUtils.openPasswordLogin(multiFactorAuthActivity, false);
        } else if (1050 == j) {
            multiFactorAuthActivity.showErrorDialog(R.string.zm_text_mfa_too_manny_failed_attemt_176897, false);
        } else if (1051 == j) {
            // Only this branch passes true, so dismissing the dialog also finishes the activity.
            multiFactorAuthActivity.showErrorDialog(R.string.zm_text_mfa_token_expired_176897, true);
        } else {
            // Every other result clears the recent JID and logs out.
            PTApp.getInstance().getPTLoginType();
            PTApp.getInstance().setRencentJid("");
            PTApp.getInstance().logout(0);
            // For 407 the method returns here, skipping both the invalid-code feedback and the
            // setmIsInMFA(false) call below.
            if (j == 407) {
                return;
            }
            MfaVerifyView mfaVerifyView = multiFactorAuthActivity.verifyView;
            if (mfaVerifyView != null) {
                // On the recovery-code screen (type 4) the error is a dialog. Other types mark the
                // input itself.
                if (mfaVerifyView.currentType == 4) {
                    FragmentActivity fragmentActivity = (ZMActivity) mfaVerifyView.getContext();
                    if (fragmentActivity != null) {
                        MessageDialogFragment.newInstanceWithMessageId(R.string.zm_text_mfa_invalid_verify_code_176897).show(fragmentActivity.getSupportFragmentManager(), MessageDialogFragment.class.getName());
                    }
                } else {
                    mfaVerifyView.invalidWarn.setVisibility(View.VISIBLE);
                    // The warning is also announced when an accessibility service is active.
                    if (AndroidUtils.isAccessibilityServiceActive(mfaVerifyView.getContext())) {
                        AndroidUtils.sendAccessibilityAnnouncement(mfaVerifyView, mfaVerifyView.getResources().getString(R.string.zm_text_mfa_invalid_verify_code_176897), true);
                    }
                    if (mfaVerifyView.verifyCodeView.context != null) {
                        // Exactly six code boxes get the error background, so v must hold at least
                        // six views.
                        for (int i3 = 0; i3 < 6; i3++) {
                            mfaVerifyView.verifyCodeView.v[i3].setBackgroundDrawable(mfaVerifyView.verifyCodeView.context.getDrawable(R.drawable.zm_textview_verify_code_error));
                        }
                    }
                }
            }
        }
        // Reached for every result except 407.
        PTUI.getInstance().setmIsInMFA(false);
    }
}
