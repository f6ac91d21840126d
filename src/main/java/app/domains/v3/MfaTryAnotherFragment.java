/*
 * Shows a bottom sheet of other verification methods for the hosting MultiFactorAuthActivity.
 * onGetContentView inflates the layout and routes all four buttons to onClick. onResume then hides
 * each method the account has not set up, or that is already selected, by reading the activity's
 * multiFactorAuth and mfaType. A click writes the chosen type code (1 authenticator app, 2 SMS, 4
 * recovery code) into both the activity's verifyView and mfaType, clears mfaVerified, and closes
 * the sheet.
 */
package app.domains.v3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.BaseBottomSheet;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTAppProtos;

import us.zoom.androidlib.app.ZMActivity;

public final class MfaTryAnotherFragment extends BaseBottomSheet implements View.OnClickListener {
    public static final int NO_TYPE = 0;
    public TextView authAppButton;
    public TextView cancelButton;
    public TextView recoveryButton;
    public TextView smsButton;

    @Override
    public final void onClick(View view) {
        // When the fragment is detached, getActivity returns null and the method returns before
        // dismiss, so the sheet stays open.
        ZMActivity zMActivity = (ZMActivity) getActivity();
        if (zMActivity == null) {
            return;
        }
        // The cancel button matches none of the three checks and falls through to dismiss. A click
        // changes the type only when the host is a MultiFactorAuthActivity; under any other host
        // it just closes the sheet.
        if (view != this.authAppButton) {
            if (view != this.recoveryButton) {
                if (view == this.smsButton && (zMActivity instanceof MultiFactorAuthActivity)) {
                    ((MultiFactorAuthActivity) zMActivity).selectSmsVerifyType();
                }
            } else if (zMActivity instanceof MultiFactorAuthActivity) {
                MultiFactorAuthActivity multiFactorAuthActivity = (MultiFactorAuthActivity) zMActivity;
                // The view type and mfaType are set to the same value. Only mfaType is saved
                // across recreation, and restoring copies it back into currentType. With no
                // verifyView nothing changes.
                if (multiFactorAuthActivity.verifyView != null) {
                    multiFactorAuthActivity.verifyView.currentType = 4;
                    multiFactorAuthActivity.verifyView.updateLayout();
                    multiFactorAuthActivity.mfaType = 4;
                    multiFactorAuthActivity.mfaVerified = false;
                }
            }
        } else if (zMActivity instanceof MultiFactorAuthActivity) {
            MultiFactorAuthActivity multiFactorAuthActivity = (MultiFactorAuthActivity) zMActivity;
            if (multiFactorAuthActivity.verifyView != null) {
                multiFactorAuthActivity.verifyView.currentType = 1;
                multiFactorAuthActivity.verifyView.updateLayout();
                multiFactorAuthActivity.mfaType = 1;
                multiFactorAuthActivity.mfaVerified = false;
            }
        }
        dismiss();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final View onGetContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.zm_layout_mfa_try_another_bottom_sheet, viewGroup, false);
        this.authAppButton = (TextView) inflate.findViewById(R.id.btnAuthApp);
        this.recoveryButton = (TextView) inflate.findViewById(R.id.btnRecovery);
        this.smsButton = (TextView) inflate.findViewById(R.id.btnSms);
        this.cancelButton = (TextView) inflate.findViewById(R.id.btnCancel);
        // Cancel shares this listener, so onClick tells the buttons apart by reference.
        this.authAppButton.setOnClickListener(this);
        this.recoveryButton.setOnClickListener(this);
        this.smsButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        ZMActivity zMActivity = (ZMActivity) getActivity();
        if (zMActivity instanceof MultiFactorAuthActivity) {
            MultiFactorAuthActivity multiFactorAuthActivity = (MultiFactorAuthActivity) zMActivity;
            TextView authAppView = this.authAppButton;
            PTAppProtos.MultiFactorAuth multiFactorAuth = multiFactorAuthActivity.multiFactorAuth;
            boolean authAppSet = multiFactorAuth != null ? multiFactorAuth.getAuthAppSet() : false;
            int smsVisibility = 8;
            // Visibility 0 is View.VISIBLE and 8 is View.GONE. Example: authAppSet true with
            // mfaType 1 gives 8, hiding the method already on screen, while mfaType 2 gives 0.
            authAppView.setVisibility((authAppSet && multiFactorAuthActivity.mfaType != 1) ? 0 : 8);
            TextView recoveryView = this.recoveryButton;
            PTAppProtos.MultiFactorAuth multiFactorAuth2 = multiFactorAuthActivity.multiFactorAuth;
            // Recovery is hidden when unset or when type 4 is already chosen. A null
            // multiFactorAuth counts as unset for all three method buttons.
            recoveryView.setVisibility((multiFactorAuth2 != null ? multiFactorAuth2.getRecoveryCodeSet() : false) && multiFactorAuthActivity.mfaType != 4 ? 0 : 8);
            TextView smsView = this.smsButton;
            PTAppProtos.MultiFactorAuth multiFactorAuth3 = multiFactorAuthActivity.multiFactorAuth;
            boolean smsSet = multiFactorAuth3 != null ? multiFactorAuth3.getSmsSet() : false;
            // The SMS button depends only on getSmsSet and on the current type not being 2.
            if (smsSet && multiFactorAuthActivity.mfaType != 2) {
                smsVisibility = 0;
            }
            smsView.setVisibility(smsVisibility);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
