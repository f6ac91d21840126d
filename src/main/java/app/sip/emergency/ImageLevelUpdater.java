package app.sip.emergency;

import android.animation.ValueAnimator;

/** Applies the animated value as the image level of the panel's image. */
public final class ImageLevelUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedPanelView owner;

    public ImageLevelUpdater(AnimatedPanelView owner) {
        this.owner = owner;
    }

    /**
     * The cast assumes the animator yields Integer values, as an int animator does; a float
     * animator would throw ClassCastException here.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (owner.levelImage != null) {
            owner.levelImage.setImageLevel((Integer) animation.getAnimatedValue());
        }
    }
}
