/*
 * Shows a hangout fragment full-screen while Mainboard is initialized, and closes at once
 * otherwise. It also closes whenever it resumes during an active call. On first creation it
 * forwards the hangoutNumber and urlAction extras to the fragment. Both finish and back use the
 * fade and slide-out-to-bottom transition.
 */
package app.camera2;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.chat.input.HangoutFragment;

import com.brivivel.zoom.R;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;

public class HangoutActivity extends ZMActivity {
    public static final int REQUEST_CODE = 0x00;

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.zm_fade_in, R.anim.zm_slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is set after super.onBackPressed(), so when back closes the activity it
        // replaces the default exit animation.
        this.overridePendingTransition(R.anim.zm_fade_in, R.anim.zm_slide_out_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
        } else {
            if (savedInstanceState == null) {
                Fragment hangoutFragment = new HangoutFragment();

                Intent intent = getIntent();
                // Without an Intent, the fragment is added with no arguments at all rather than
                // with an empty bundle.
                if (intent != null) {
                    String hangoutNumber = intent.getStringExtra("hangoutNumber");
                    String action = intent.getStringExtra("urlAction");

                    Bundle args = new Bundle();
                    args.putString("hangoutNumber", hangoutNumber);
                    args.putString("urlAction", action);
                    hangoutFragment.setArguments(args);
                }

                FragmentManager fm = this.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(android.R.id.content, hangoutFragment, HangoutFragment.class.getName());
                ft.commit();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only at creation, so coming back to this screen while a
        // call is active closes it.
        if (PTApp.getInstance().hasActiveCall()) {
            finish();
        }
    }
}
