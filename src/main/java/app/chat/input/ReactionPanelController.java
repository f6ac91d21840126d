/*
 * Animator listener that sets the host's empty-state text to the fixed prefix followed by one
 * entry of the host's loadingDots on each frame.
 */
package app.chat.input;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class ReactionPanelController implements ValueAnimator.AnimatorUpdateListener {

    public final MMThreadsFragment host;
    public final String prefix;

    public ReactionPanelController(MMThreadsFragment host, String prefix) {
        this.host = host;
        this.prefix = prefix;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be an Integer; a float animator would throw here.
        int frame = (int) animation.getAnimatedValue();
        TextView tv = host.emptyTextView;
        if (tv != null) {
            // Cycles through the loading dots after the prefix
            tv.setText(prefix + host.loadingDots[frame % host.loadingDots.length]);
        }
    }
}
