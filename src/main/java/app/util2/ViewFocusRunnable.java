package app.util2;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.WeakReference;

import app.util.AppUtils.AndroidUtils;

/**
 * Moves the screen reader's focus to a view, posted after a delay; the view is held weakly, so a
 * view gone by then is left alone.
 */
public class ViewFocusRunnable implements Runnable {
   public final WeakReference<View> viewRef;

   public ViewFocusRunnable(WeakReference<View> viewRef) {
      this.viewRef = viewRef;
   }

   @Override
   public void run() {
      View view = viewRef != null ? viewRef.get() : null;
      if (view != null) {
         AndroidUtils.sendAccessibilityEventIfEnabled(view, AccessibilityEvent.TYPE_VIEW_FOCUSED);
      }
   }
}
