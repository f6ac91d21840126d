/*
 * Shows an audio-option fragment full-screen while Mainboard is initialized, and closes at once
 * otherwise. On first creation it forwards the audio option item and an id string from the Intent
 * into the fragment's arguments. The status bar is styled on every creation, and closing uses the
 * fade and slide-out-to-bottom transition.
 */
package app.camera2;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.chat.input.AudioOptionFragment;

import app.client.core.util.ThemeUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.mainboard.Mainboard;

import app.util.AppUtils.AndroidUtils;

import us.zoom.androidlib.app.ZMActivity;

public class AudioOptionActivity extends ZMActivity {
    public static final int DEFAULT_VALUE = 0x00;

    @Override
    public void finish() {
        super.finish();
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
            if (savedInstanceState == null) {
                Intent intent = this.getIntent();
                // Unlike the region screen, there is no default here, so a missing extra reaches
                // the fragment as a null argument.
                AudioOptionParcelItem item = intent.getParcelableExtra("ARG_SELECT_AUDIO_OPTION_ITEM");
                // Extra keys are case-sensitive, so the lowercase "arg_user_id" is a different key
                // from "ARG_USER_ID" used by ApproveRegionsActivity. Callers must use this exact
                // spelling.
                String requestId = intent.getStringExtra("arg_user_id");
                Fragment audioOptionFragment = new AudioOptionFragment();
                Bundle args = new Bundle();
                args.putParcelable("ARG_SELECT_AUDIO_OPTION_ITEM", item);
                args.putString("arg_user_id", requestId);
                audioOptionFragment.setArguments(args);

                FragmentManager fm = this.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(android.R.id.content, audioOptionFragment, AudioOptionFragment.class.getName());
                ft.commit();
            }

            // This sits outside the savedInstanceState check, so the light white status bar is
            // applied again after recreation, but only when dark mode is off.
            if (!ThemeUtils.isDarkMode()) {
                AndroidUtils.setStatusBarStyle(this, true, R.color.zm_white);
            }
        }
    }
}
