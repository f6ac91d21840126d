/*
 * Returning true from onTouch marks each event handled, so the touched view's own touch handling
 * does not run.
 */
package app.ui.quicksearch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event it receives.
 */
public class ConsumeTouchListener implements View.OnTouchListener {

  public ConsumeTouchListener(TouchHost host) {
  }

  @Override
  public boolean onTouch(final View v, final MotionEvent event) {
    return true;
  }
}
