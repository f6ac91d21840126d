package app.sip.emergency;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The floating call bubble's content: an image whose level follows the call's voice level, and a
 * slide to the screen edge after which the bubble can be put back where it was.
 */
public class AnimatedPanelView extends FrameLayout {
   public ImageView levelImage;
   /** Put the bubble back once the running slide ends. */
   public boolean pendingRestore;
   /** Puts the bubble back at its place before the slide. */
   public final Runnable restoreRunnable = new Runnable() {
      @Override
      public void run() {
         pendingRestore = false;
         setTranslationX(0f);
      }
   };

   public AnimatedPanelView(Context context) {
      this(context, null);
   }

   public AnimatedPanelView(Context context, AttributeSet attrs) {
      super(context, attrs);
      levelImage = new ImageView(context);
      addView(levelImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
   }

   /** Moves the level image from one level to another (0..10000) over duration ms. */
   public ValueAnimator animateLevel(int from, int to, long duration) {
      ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(duration);
      animator.addUpdateListener(new ImageLevelUpdater(this));
      animator.start();
      return animator;
   }

   /** Slides the bubble by dx; with restore set it comes back when the slide ends. */
   public ObjectAnimator slideBy(float dx, boolean restore, long duration) {
      pendingRestore = restore;
      ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", getTranslationX(), getTranslationX() + dx)
            .setDuration(duration);
      animator.addListener(new FloatAnimationEndListener(this));
      animator.start();
      return animator;
   }
}
