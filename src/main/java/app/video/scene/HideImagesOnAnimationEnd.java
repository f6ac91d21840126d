/*
 * Animation listener that sets two image views to GONE when the animation ends; animation start
 * and repeat change nothing.
 */
package app.video.scene;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

public final class HideImagesOnAnimationEnd implements Animation.AnimationListener {
    public final ImageView firstView;
    public final ImageView secondView;

    public HideImagesOnAnimationEnd(GalleryScene galleryScene, ImageView firstView, ImageView secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.firstView.setVisibility(View.GONE);
        this.secondView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
