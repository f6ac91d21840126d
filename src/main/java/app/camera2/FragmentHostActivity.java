/*
 * Shows a single sign-out-aware fragment across the whole window once the app core is running, and
 * closes at once otherwise. Every close, including that early one, plays a slide-right exit
 * animation.
 */
package app.camera2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.chat.input.SignOutAwareFragment;

import com.brivivel.zoom.R;
import com.belrozo.videobox.mainboard.Mainboard;

import us.zoom.androidlib.app.ZMActivity;

public class FragmentHostActivity extends ZMActivity {
    public static final int DEFAULT_MODE = 0;

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish() so that this pair replaces the default exit transition.
        overridePendingTransition(R.anim.zm_slide_in_left, R.anim.zm_slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }
        // Adding only on a fresh start avoids a duplicate when the activity is recreated and the
        // fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            boolean dismissOnSignout = true;
            Fragment fragment = new SignOutAwareFragment();
            boolean zMNewScreenMode = false;
            Bundle bundle = new Bundle();
            // The fragment is told to keep its title bar and to close on sign-out.
            bundle.putBoolean("noTitleBar", zMNewScreenMode);
            bundle.putBoolean("dismissOnSignout", dismissOnSignout);
            fragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction bt = fm.beginTransaction();
            bt.add(android.R.id.content, fragment, SignOutAwareFragment.class.getName());
            bt.commit();
        }
    }
}
