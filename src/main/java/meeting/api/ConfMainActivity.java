/*
 * Full-screen conference activity built on the normal conference screen: it supplies its own
 * layout, enables sensor orientation, ties immersive mode to the base setting, and keeps the
 * content layout from ignoring the soft keyboard. Its share and audio helpers forward to shared
 * singletons to stop sharing, read the current audio source and open the audio route dialog.
 */
package meeting.api;

import android.os.Bundle;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;

import app.conf.audio.AudioStatusManager;
import app.conf.intent.MeetingUtils;

import us.zoom.androidlib.widget.ZMIgnoreKeyboardLayout;

public class ConfMainActivity extends ConfActivityNormal {

    /**
     * Exposes the base class's temporary-tip dismissal as a public call.
     */
    public void dismissAllTips() {
        super.dismissTempTips();
    }

    public boolean isAlwaysFullScreen() {
        return true;
    }

    @Override
    public boolean isImmersedModeEnabled() {
        // Because isAlwaysFullScreen returns true here, immersive mode follows the base class
        // unless a subclass overrides isAlwaysFullScreen.
        return isAlwaysFullScreen() && super.isImmersedModeEnabled();
    }

    @Override
    public boolean isSensorOrientationEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZMIgnoreKeyboardLayout ignoreKeyboardLayout = (ZMIgnoreKeyboardLayout) findViewById(R.id.confViewContentLayout);
        // The null check lets creation continue if the layout lacks this view.
        if (ignoreKeyboardLayout != null) {
            ignoreKeyboardLayout.setIgnoreKeyboardOpen(false);
        }
    }

    public void stopShare() {
        ZMConfComponentMgr.getInstance().stopShare();
    }

    @Override
    public void onStartShare() {

    }

    @Override
    public void onStopShare() {

    }

    @Override
    public int getLayout() {
        return R.layout.zm_conf_main_screen;
    }

    public int getCurrentAudioSourceType() {
        // Reads a shared field of the audio status singleton, so the value is whatever was last
        // recorded there.
        return AudioStatusManager.instance.audioSourceType;
    }

    public void switchAudioSource() {
        MeetingUtils.showAudioRouteDialog(this);
    }
}
