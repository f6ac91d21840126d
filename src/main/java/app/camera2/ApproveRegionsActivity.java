/*
 * Shows a region-selection fragment full-screen, but only when the shared Mainboard exists and
 * reports itself initialized; otherwise the activity closes at once. On first creation it copies
 * the regions item and the user id from the launching Intent into the fragment's arguments. If no
 * item is passed, it substitutes a default-constructed one. Every close plays a fade-in and
 * slide-out-to-bottom transition.
 */
package app.camera2;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.chat.input.RegionSelectFragment;

import app.client.core.util.ThemeUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.mainboard.Mainboard;

import app.util.AppUtils.AndroidUtils;

import us.zoom.androidlib.app.ZMActivity;

public class ApproveRegionsActivity extends ZMActivity {
    public static final int DEFAULT_VALUE = 0x00;

    @Override
    public void finish() {
        super.finish();
        // This is called after super.finish() so that it replaces the default exit animation on
        // every close path, including the early finish in onCreate.
        this.overridePendingTransition(R.anim.zm_fade_in, R.anim.zm_slide_out_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.disableFinishActivityByGesture(true);
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
        } else {

            if (!ThemeUtils.isDarkMode()) {
                AndroidUtils.setStatusBarStyle(this, true, R.color.zm_white);

            }

            // The fragment is added only on first creation. After recreation the fragment manager
            // restores the fragment with its arguments, so adding it again would stack a second
            // copy.
            if (savedInstanceState == null) {
                Intent intent = this.getIntent();
                ApproveOrBlockRegionsOptionParcelItem approveOrBlockRegionsOptionMap = intent.getParcelableExtra("ARG_REGIONS_ITEM");
                if (approveOrBlockRegionsOptionMap == null) {
                    // A missing extra becomes a default item, so the fragment always receives a
                    // non-null ARG_REGIONS_ITEM.
                    approveOrBlockRegionsOptionMap = new ApproveOrBlockRegionsOptionParcelItem();
                }
                String userId = intent.getStringExtra("ARG_USER_ID");
                Fragment regionSelectFragment = new RegionSelectFragment();
                Bundle args = new Bundle();
                args.putParcelable("ARG_REGIONS_ITEM", approveOrBlockRegionsOptionMap);
                args.putString("ARG_USER_ID", userId);
                regionSelectFragment.setArguments(args);

                FragmentManager fm = this.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // No layout is set, so the fragment fills android.R.id.content, the activity's
                // root container. It is tagged with its class name so it can be found with
                // findFragmentByTag.
                ft.add(android.R.id.content, regionSelectFragment, RegionSelectFragment.class.getName());
                ft.commit();
            }
        }
    }
}
