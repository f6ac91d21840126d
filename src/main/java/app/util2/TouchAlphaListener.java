/*
 * Gives a view press feedback by dimming it on touch down and restoring its captured alpha on up
 * or cancel. It returns false, so the view's own touch and click handling still runs.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class TouchAlphaListener implements View.OnTouchListener {
    public final float originalAlpha;
    public final float pressedAlpha;

    public TouchAlphaListener(View v){
        // The alpha is captured once, so any change made to the view's alpha later is overwritten
        // when a press ends.
        this.originalAlpha=v.getAlpha();
        // Scales alpha by 0.8, so 1.0 becomes 0.8. Views below 0.1 jump to 0.5 instead, so 0.05
        // becomes 0.5.
        if (originalAlpha<0.1)  {
            this.pressedAlpha=0.5f;
        }else{
            this.pressedAlpha =this.originalAlpha*0.8f;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(pressedAlpha);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setAlpha(originalAlpha);
                break;
        }
        return false;
    }
}
