package app.sip.emergency;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The floating call bubble's content as its animation listeners use it: an image whose level
 * ImageLevelUpdater sets, and the restore FloatAnimationEndListener posts after a slide.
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
}
