/*
 * Pushes a tab change back into the panel. It reads the current tab index from the panel's b
 * member and passes it to setCurrentItem on its a member.
 */
package app.login.mfa;

import android.widget.TabHost;

import com.belrozo.videobox.login.view.ZmChinaLoginPanel;

import us.zoom.androidlib.app.ZMActivity;

public final class ChinaLoginTabListener implements TabHost.OnTabChangeListener {
    public final ZmChinaLoginPanel panel;

    public ChinaLoginTabListener(ZmChinaLoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onTabChanged(String tabId){
        final ZMActivity activity = (ZMActivity) panel.getContext();
        // The change is forwarded only while the activity is active, and a null context skips it.
        // A context that is not a ZMActivity fails at the cast above.
        if (activity != null && activity.isActive()) {
            panel.a.setCurrentItem(panel.b.getCurrentTab(), false);
        }
    }
}
