package app.sip.emergency;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Posts the owner's restore runnable when the animation ends while a restore is pending.
 */
public final class FloatAnimationEndListener extends AnimatorListenerAdapter {
    public final AnimatedPanelView owner;

    public FloatAnimationEndListener(AnimatedPanelView owner) {
        this.owner = owner;
    }

    /**
     * Restore is posted rather than run inline, so it runs after this end callback returns, and
     * only if still pending.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        if (owner.pendingRestore) {
            owner.post(owner.restoreRunnable);
        }
    }
}
