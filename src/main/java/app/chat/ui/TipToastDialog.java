/*
 * Shows a short text in an untitled dialog and closes it after a given time. show packs the
 * message, duration and position into the arguments, and onCreateDialog and onStart read them
 * back. onStart schedules the dismissal on the main thread and onStop cancels it.
 */
package app.chat.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * A short tip over the meeting screen that closes by itself after its duration; at the top of the
 * screen, or at the bottom when asked.
 */
public class TipToastDialog extends ZMDialogFragment {

   public static final String TAG = TipToastDialog.class.getName();
   private static final String ARG_MESSAGE = "message";
   private static final String ARG_DURATION = "duration";
   private static final String ARG_BOTTOM = "bottom";

   private final Handler handler = new Handler(Looper.getMainLooper());
   /**
    * A single Runnable instance is kept so that removeCallbacks in onStop matches what onStart
    * posted.
    */
   private final Runnable dismissTask = this::dismissAllowingStateLoss;

   /** Shows the message for durationMs (a tip already shown is replaced). */
   public static void show(FragmentManager fm, String message, long durationMs, boolean atBottom) {
      // Committing on a manager whose state is saved would throw, so the tip is dropped instead.
      if (fm == null || fm.isStateSaved()) {
         return;
      }
      // An earlier tip under the same tag is dismissed first, so only the newest one shows.
      TipToastDialog old = (TipToastDialog) fm.findFragmentByTag(TAG);
      if (old != null) {
         old.dismissAllowingStateLoss();
      }
      Bundle args = new Bundle();
      args.putString(ARG_MESSAGE, message);
      args.putLong(ARG_DURATION, durationMs);
      args.putBoolean(ARG_BOTTOM, atBottom);
      TipToastDialog dialog = new TipToastDialog();
      dialog.setArguments(args);
      dialog.show(fm, TAG);
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Bundle args = requireArguments();
      Dialog dialog = new Dialog(requireActivity());
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      TextView text = new TextView(requireActivity());
      text.setPadding(32, 24, 32, 24);
      text.setText(args.getString(ARG_MESSAGE));
      dialog.setContentView(text);
      Window window = dialog.getWindow();
      if (window != null) {
         // E.g. atBottom false gives TOP | CENTER_HORIZONTAL, which places the tip centred at the
         // top of the screen.
         window.setGravity((args.getBoolean(ARG_BOTTOM) ? Gravity.BOTTOM : Gravity.TOP) | Gravity.CENTER_HORIZONTAL);
      }
      return dialog;
   }

   @Override
   public void onStart() {
      super.onStart();
      long duration = requireArguments().getLong(ARG_DURATION);
      // A zero or negative duration leaves the tip open until it is dismissed some other way.
      if (duration > 0) {
         handler.postDelayed(dismissTask, duration);
      }
   }

   @Override
   public void onStop() {
      // Without this, the pending dismissal could fire after the stop; a later onStart posts the
      // full duration again.
      handler.removeCallbacks(dismissTask);
      super.onStop();
   }
}
