/*
 * Wraps the platform seek bar so its listener gets this bar typed as ZMSeekBar:
 * setOnSeekBarChangeListener installs an adapter that forwards each of the three platform
 * callbacks to the matching default method.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/** The voicemail player's position bar; tells its listener of moves the user makes. */
public class ZMSeekBar extends AppCompatSeekBar {

   /** Told when the user drags the bar; every event has an empty default. */
   public interface OnSeekBarChangeListener {
      default void onProgressChanged(ZMSeekBar seekBar, int progress, boolean fromUser) {}

      default void onStartTrackingTouch(ZMSeekBar seekBar) {}

      default void onStopTrackingTouch(ZMSeekBar seekBar) {}
   }

   public ZMSeekBar(Context context) {
      super(context);
   }

   public ZMSeekBar(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
      // A null listener clears the platform listener instead of being wrapped, so the adapter
      // never calls through a null reference.
      super.setOnSeekBarChangeListener(listener == null ? null : new SeekBar.OnSeekBarChangeListener() {
         @Override
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Hands over ZMSeekBar.this rather than the seekBar argument so the listener sees the
            // subclass type; progress and fromUser pass through unchanged.
            listener.onProgressChanged(ZMSeekBar.this, progress, fromUser);
         }

         @Override
         public void onStartTrackingTouch(SeekBar seekBar) {
            listener.onStartTrackingTouch(ZMSeekBar.this);
         }

         @Override
         public void onStopTrackingTouch(SeekBar seekBar) {
            listener.onStopTrackingTouch(ZMSeekBar.this);
         }
      });
   }
}
