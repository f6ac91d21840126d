/*
 * Shows an indeterminate horizontal progress bar pinned to the top of a window's decor view, and
 * removes it again. The host field records where the bar is attached, so isShowing and dismiss
 * depend on show having succeeded.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A thin progress bar at the top of the screen while the immersive scene's images download. */
public class ZmImmersiveDownloadBar {
    private final ProgressBar bar;
    private ViewGroup host;

    public ZmImmersiveDownloadBar(Context context) {
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setIndeterminate(true);
    }

    public void show(View decorView) {
        // While the bar is attached, or when the decor view cannot hold children, show changes
        // nothing, so the bar is not added a second time.
        if (host != null || !(decorView instanceof ViewGroup)) {
            return;
        }
        host = (ViewGroup) decorView;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        host.addView(bar, lp);
    }

    public boolean isShowing() {
        return host != null;
    }

    public void dismiss() {
        if (host != null) {
            host.removeView(bar);
            // Clearing host makes isShowing false and lets a later show attach the bar again.
            host = null;
        }
    }
}
