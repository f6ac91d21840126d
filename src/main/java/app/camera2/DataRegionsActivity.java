/*
 * Screen that hosts a DataRegionsFragment. It forwards the selected data-regions item and the user
 * id from its intent into the fragment's arguments. Back-gesture finishing is disabled, and the
 * activity closes at once if the Mainboard is missing or not initialized. Leaving plays a fade-in
 * with a slide-out-bottom transition.
 */
package app.camera2;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.chat.input.DataRegionsFragment;
import app.client.core.util.ThemeUtils;
import app.util.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.mainboard.Mainboard;

import us.zoom.androidlib.app.ZMActivity;

public class DataRegionsActivity extends ZMActivity {
    public static final int NONE = 0;

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.zm_fade_in, R.anim.zm_slide_out_bottom);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The back gesture cannot close this screen. Only an explicit finish() does.
        this.disableFinishActivityByGesture(true);
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard != null && mainboard.isInitialized()) {
            // The light status bar with a white background is set only outside dark mode, so dark
            // mode keeps the theme's default status bar.
            if (!ThemeUtils.isDarkMode()) {
                AppUtils.AndroidUtils.setStatusBarStyle(this, true, R.color.zm_white);
            }

            // Runs only on first creation. On recreation the fragment manager restores the
            // fragment, and adding it here again would create a duplicate.
            if (bundle == null) {
                Intent intent = this.getIntent();
                DataRegionsParcelItem item = intent.getParcelableExtra("ARG_SELECT_DATA_REGIONS_ITEM");
                // Without a selected item in the intent, the fragment still gets a non-null,
                // default-constructed item.
                if (item == null) {
                   item = new DataRegionsParcelItem();
                }

                String userId = intent.getStringExtra("ARG_USER_ID");
                DataRegionsFragment fragment = new DataRegionsFragment();
                bundle = new Bundle();
                // The fragment reads the same keys the intent used: "ARG_SELECT_DATA_REGIONS_ITEM"
                // and "ARG_USER_ID".
                bundle.putParcelable("ARG_SELECT_DATA_REGIONS_ITEM", item);
                bundle.putString("ARG_USER_ID", userId);
                fragment.setArguments(bundle);
                FragmentManager fragmentManager = this.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(android.R.id.content, fragment, DataRegionsFragment.class.getName());
                transaction.commit();
            }

        } else {
            this.finish();
        }
    }
}
