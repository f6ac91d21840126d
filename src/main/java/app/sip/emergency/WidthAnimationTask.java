/*
 * Runnable that shrinks the incoming-call fragment's ignore button by animating its trueWidth from
 * a to b over 300 ms with acceleration; it does nothing when the button is null.
 */
package app.sip.emergency;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateInterpolator;

import com.belrozo.videobox.view.SimpleAnimCloseView;

public final class WidthAnimationTask implements Runnable {
    public final SipIncomeFragment fragment;

    @Override
    public final void run() {
        SimpleAnimCloseView ignoreButton = this.fragment.ignoreButton;
        if (ignoreButton == null) {
            return;
        }
        int width = ignoreButton.getWidth();
        // animate only when not already mid-way and not yet collapsed
        if ((width <= ignoreButton.b || width >= ignoreButton.a) && ignoreButton.getWidth() != ignoreButton.b) {
            // The animation always starts from a, even if the current width differs, so the button
            // jumps to a before it shrinks.
            ObjectAnimator duration = ObjectAnimator.ofInt(new SimpleAnimCloseView.a(ignoreButton), "trueWidth", ignoreButton.a, ignoreButton.b).setDuration(300L);
            duration.setInterpolator(new AccelerateInterpolator());
            duration.start();
        }
    }

    public WidthAnimationTask(SipIncomeFragment fragment) {
        this.fragment = fragment;
    }
}
