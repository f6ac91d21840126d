/*
 * Hosts a password-reset screen: once the app core is running, the activity reads a user name,
 * email and code from its launching intent and shows them in a reset-password fragment that fills
 * the whole window. When the core is not ready, it closes itself and passes the same intent on to
 * the call launcher.
 */
package app.camera2;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.chat.input.ResetPasswordFragment;

import app.common.util.CommonUtils;

import com.belrozo.videobox.mainboard.Mainboard;

import us.zoom.androidlib.app.ZMActivity;

public class AccountVerifyActivity extends ZMActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mainboard mainboard = Mainboard.getMainboard();
        // Without an initialized mainboard (the link opened while the app was not running) the
        // launcher starts it first, as a share does, and then opens this page again.
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            CallActivity.startCall(this, getIntent(), null);
            return;
        }
        // Adding only on a fresh start matters because after recreation the fragment manager
        // restores the fragment already added, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String resetPwdURL = intent.getStringExtra("uname");
            String resetPwdFrom = intent.getStringExtra("email");
            String resetPwdCode = intent.getStringExtra("code");
            Fragment mResetPwdFragment = new ResetPasswordFragment();
            // The fragment receives the three extras under the same keys they had in the intent.
            Bundle args = CommonUtils.createTwoStringBundle("uname", resetPwdURL, "email", resetPwdFrom);
            args.putString("code", resetPwdCode);
            mResetPwdFragment.setArguments(args);
            FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction bt = fm.beginTransaction();
            bt.add(android.R.id.content, mResetPwdFragment, ResetPasswordFragment.class.getName());
            bt.commit();
        }
    }
}
