/*
 * Screen that shows a BirthFragment. It passes the "birth" string extra from the launching intent
 * into the fragment's arguments. If the Mainboard is missing or not initialized, the activity
 * closes at once. Leaving plays a slide-right transition.
 */
package app.camera2;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.chat.input.BirthFragment;
import app.client.core.util.ThemeUtils;
import app.util.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.mainboard.Mainboard;

import us.zoom.androidlib.app.ZMActivity;

public class BirthActivity extends ZMActivity {
    public static final int TAG = 0;

    @Override
    public void finish() {
        super.finish();
        // This must run right after super.finish() so the left/right slide replaces the default
        // exit animation.
        this.overridePendingTransition(R.anim.zm_slide_in_left, R.anim.zm_slide_out_right);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.AndroidUtils.setStatusBarStyle(this, !ThemeUtils.isDarkMode(), R.color.zm_white);
        Mainboard mainboard = Mainboard.getMainboard();
        // With no initialized Mainboard the fragment is never created and the activity finishes
        // instead.
        if (mainboard != null && mainboard.isInitialized()) {
            // A non-null bundle means the activity is being recreated, and the fragment manager
            // restores the existing fragment. Adding it again here would stack a second copy.
            if (bundle == null) {
                String birth = this.getIntent().getStringExtra("birth");
                BirthFragment fragment = new BirthFragment();
                bundle = new Bundle();
                bundle.putString("birth", birth);
                fragment.setArguments(bundle);
                FragmentManager fragmentManager = this.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(android.R.id.content, fragment, BirthFragment.class.getName());
                transaction.commit();
            }

        } else {
            this.finish();
        }
    }
}
