/*
 * Runs one multi-factor sign-in step around an MfaVerifyView built from a MultiFactorAuth message.
 * onCreate reads that message from the launch intent or from saved state, picks or restores the
 * verification type, and registers for app and privacy-consent events, which onDestroy
 * unregisters. App events become named UI tasks (SinkWebLoginTask, SinkMfaRequestReturnTask) that
 * later run against this activity and read or change its public fields. mfaType, mfaVerified and
 * the view's resend timeout survive recreation through onSaveInstanceState.
 */
package app.domains.v3;

import android.content.Intent;
import android.os.Bundle;

import app.ui.quicksearch.MfaProgressDialogFragment;
import app.meeting.dialogs.DialogActionListener;
import app.meeting.dialogs.LinkHost;
import app.chat.input.MessageDialogFragment;
import app.client.core.util.ThemeUtils;
import app.login.mfa.MfaVerifyView;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.UiUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.LogoutHandler;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public class MultiFactorAuthActivity extends ZMActivity implements DialogActionListener, PTUI.IGDPRListener {
    /**
     * Event 0 queues the web-login result, 84 queues the code-request result, and 1 and 39 only
     * close the progress dialog. Every other event is ignored. Queued tasks run through the event
     * task manager, not inline, and receive j as their result.
     */
    public PTUI.SimplePTUIListener ptuiListener = new PTUI.SimplePTUIListener() {
        @Override
        public void onPTAppEvent(int i, long j) {
            ZMLog.f("ZmMultiFactorAuthActivity", "onPTAppEvent, event = " + i + ", result = " + j);
            if (i != 0) {
                if (i != 1 && i != 39) {
                    if (i != 84) {
                        return;
                    }
                    MultiFactorAuthActivity.this.getNonNullEventTaskManagerOrThrowException().push("sinkMFARequestReturnWithResult", new SinkMfaRequestReturnTask(MultiFactorAuthActivity.this, "sinkMFARequestReturnWithResult", j), false);
                    return;
                }
                MultiFactorAuthActivity.this.dismissProgressDialog();
                return;
            }
            MultiFactorAuthActivity.this.getNonNullEventTaskManagerOrThrowException().push("sinkWebLogin", new SinkWebLoginTask(MultiFactorAuthActivity.this, "sinkWebLogin", j), false);
        }
    };
    public MfaVerifyView verifyView;
    public PTAppProtos.MultiFactorAuth multiFactorAuth = null;
    // 1 = authenticator app, 2 = SMS, 4 = recovery code
    public int mfaType = 0;
    public boolean mfaVerified = false;

    @Override
    public void NotifyUIToLogOut() {
        // Clears both confirmation flags so they are asked again, closes any progress dialog, then
        // finishes.
        LogoutHandler.getInstance().startLogout();
        PTUI.getInstance().ClearGDPRConfirmFlag();
        PTUI.getInstance().ClearLoginDisclaimerConfirmFlag();
        dismissProgressDialog();
        finish();
    }

    @Override
    public void OnShowPrivacyDialog(String privacyUrl, String title) {
        StringBuilder sb = new StringBuilder();
        sb.append("OnShowPrivacyDialog: ");
        // Null arguments are logged as empty text.
        sb.append(privacyUrl == null ? "" : privacyUrl);
        sb.append(", ");
        sb.append(title == null ? "" : title);
        ZMLog.f("ZmMultiFactorAuthActivity", sb.toString());
        // Without both a link and a title no dialog is shown, and only the progress dialog is
        // closed.
        if (AppUtils.isEmpty(privacyUrl) || AppUtils.isEmpty(title)) {
            dismissProgressDialog();
            return;
        }
        // Any consent dialog already showing is removed first, so at most one is open. Request
        // code 1000 routes its answer to performDialogAction.
        LinkHost.dismissExisting(getSupportFragmentManager());
        LinkHost.showDialog(this, 1000, 1, title, privacyUrl);
    }

    public void showErrorDialog(int messageId, boolean finishActivityOnDismiss) {
        // SinkWebLoginTask passes true only for result 1051, so closing that dialog also ends the
        // activity.
        MessageDialogFragment.newInstanceWithMessageIdAndFlag(messageId, finishActivityOnDismiss).show(getSupportFragmentManager(), MessageDialogFragment.class.getName());
    }

    public void selectSmsVerifyType() {
        MfaVerifyView verifyView = this.verifyView;
        if (verifyView != null) {
            // The view shows type 2 and a fresh, unverified attempt begins, matching the other two
            // choices made in MfaTryAnotherFragment.
            verifyView.currentType = 2;
            verifyView.updateLayout();
            this.mfaType = 2;
            this.mfaVerified = false;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies to every finish, including the early exits in onCreate and the logout path.
        overridePendingTransition(R.anim.zm_shrink_in, R.anim.zm_shrink_out);
    }

    public void dismissProgressDialog() {
        // The lookup uses the class-name tag. When no progress dialog is showing this does
        // nothing, so callers may call it at any time.
        ZMDialogFragment zMDialogFragment = (MfaProgressDialogFragment) getSupportFragmentManager().findFragmentByTag(MfaProgressDialogFragment.class.getName());
        if (zMDialogFragment != null) {
            zMDialogFragment.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        disableFinishActivityByGesture(true);
        // A screen whose smallest width is under 500dp is locked to portrait (orientation value
        // 1).
        if (UiUtils.getSmallestScreenWidthDp(this) < 500.0f) {
            setRequestedOrientation(1);
        }
        Mainboard mainboard = Mainboard.getMainboard();
        // Without an initialized Mainboard the activity closes before touching any state.
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }
        if (!ThemeUtils.isDarkMode()) {
            AndroidUtils.setStatusBarStyle(this, true, R.color.zm_v2_window_gb);
        }
        // A null bundle means a fresh launch. Otherwise the activity is being recreated and
        // restores from saved state.
        if (bundle == null) {
            Intent intent = getIntent();
            try {
                // A failed parse is only logged. It leaves multiFactorAuth null, so the next check
                // returns.
                this.multiFactorAuth = PTAppProtos.MultiFactorAuth.parseFrom(intent.getByteArrayExtra("ARG_MFA"));
            } catch (Exception e) {
                ZMLog.i("ZmMultiFactorAuthActivity", "getMultiFactorAuthFromIntent: Exception " + e);
            }
            PTAppProtos.MultiFactorAuth multiFactorAuth = this.multiFactorAuth;
            // Returning here comes before setContentView and before any listener is registered.
            if (multiFactorAuth == null) {
                return;
            }
            boolean smsOrPhoneSet = multiFactorAuth.getSmsSet() || this.multiFactorAuth.getPhoneSet();
            this.verifyView = new MfaVerifyView(this, this.multiFactorAuth);
            // Preference order is authenticator app, then SMS or phone, then recovery code.
            // Example: authAppSet false, smsSet false, phoneSet true gives 2.
            if (this.multiFactorAuth.getAuthAppSet()) {
                this.mfaType = 1;
            } else if (smsOrPhoneSet) {
                this.mfaType = 2;
            } else {
                this.mfaType = 4;
            }
            this.verifyView.currentType = this.mfaType;
            this.verifyView.updateLayout();
        } else {
            try {
                this.multiFactorAuth = PTAppProtos.MultiFactorAuth.parseFrom(bundle.getByteArray("mfa_auth"));
                this.mfaType = bundle.getInt("mfa_type");
                this.mfaVerified = bundle.getBoolean("mfa_verify");
            } catch (Exception e2) {
                ZMLog.i("ZmMultiFactorAuthActivity", "getMultiFactorAuthFrom savedInstanceState: Exception " + e2);
            }
            if (this.multiFactorAuth == null) {
                return;
            }
            this.verifyView = new MfaVerifyView(this, this.multiFactorAuth);
            // Restores the SMS resend timeout; getLong yields 0 when the key is absent.
            this.verifyView.resendTimeoutMillis = bundle.getLong("mfa_sms_resend_time");
            // A step already verified before recreation is shown as verified instead of as a fresh
            // prompt.
            if (this.mfaVerified) {
                this.verifyView.setIsVerify(this.mfaType);
            } else {
                this.verifyView.currentType = this.mfaType;
                this.verifyView.updateLayout();
            }
        }
        setContentView(this.verifyView);
        // Listeners are added only after the content view is set.
        PTUI.getInstance().addPTUIListener(this.ptuiListener);
        PTUI.getInstance().addGDPRListener(this);
    }

    @Override
    public void onDestroy() {
        PTUI.getInstance().removePTUIListener(this.ptuiListener);
        PTUI.getInstance().removeGDPRListener(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The message is stored as bytes, matching the getByteArray read in onCreate. The type and
        // the verified flag are always saved.
        if (this.multiFactorAuth != null) {
            bundle.putSerializable("mfa_auth", this.multiFactorAuth.toByteArray());
        }
        bundle.putInt("mfa_type", this.mfaType);
        bundle.putBoolean("mfa_verify", this.mfaVerified);
        MfaVerifyView mfaVerifyView = this.verifyView;
        if (mfaVerifyView != null) {
            bundle.putLong("mfa_sms_resend_time", mfaVerifyView.resendTimeoutMillis);
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void performDialogAction(int requestCode, int resultCode, Bundle bundle) {
        // Only answers from the consent dialog opened with request code 1000 are handled.
        if (requestCode != 1000) {
            return;
        }
        ZMLog.f("ZmMultiFactorAuthActivity", "performDialogAction: " + resultCode);
        // -1 accepts consent. -2 or 1 declines it and closes both the consent dialog and the
        // progress dialog. Other codes do nothing.
        if (resultCode == -1) {
            PTUI.getInstance().ClearGDPRConfirmFlag();
            PTApp.getInstance().confirmGDPR(true);
        } else if (resultCode == -2 || resultCode == 1) {
            PTApp.getInstance().confirmGDPR(false);
            LinkHost.dismissExisting(getSupportFragmentManager());
            dismissProgressDialog();
        }
    }
}
