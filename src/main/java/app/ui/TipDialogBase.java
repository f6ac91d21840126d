package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import app.ui.quicksearch.TipPopupView;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * A tip: a small popup that a subclass builds in {@link #onCreateTip}, shown in its own window next to
 * the tip's anchor view (or in the window's middle or bottom without one). A tip shown with a
 * duration goes away by itself after that many milliseconds. The window does not dim what is
 * behind; touches outside it close the tip.
 */
public abstract class TipDialogBase extends ZMDialogFragment implements TipPopupView.OnLayoutChange {

   private static final String ARG_DURATION = "tip_duration";

   /** The tip takes the input focus when shown. */
   public boolean mAutoFocus = true;

   private final Handler handler = new Handler(Looper.getMainLooper());
   private final Runnable autoDismiss = new Runnable() {
      @Override
      public void run() {
         if (isAdded()) {
            dismissAllowingStateLoss();
         }
      }
   };
   private TipPopupView tipView;

   /** Builds the tip; null when it cannot be shown now (the tip then closes). */
   public abstract TipPopupView onCreateTip(Context context, LayoutInflater inflater, Bundle savedInstanceState);

   /** Shows the tip and closes it after {@code durationMs} (0: stays until closed). */
   public void show(FragmentManager fm, String tag, long durationMs) {
      Bundle args = getArguments();
      if (args == null) {
         args = new Bundle();
         setArguments(args);
      }
      args.putLong(ARG_DURATION, durationMs);
      show(fm, tag);
   }

   public TipPopupView getTipView() {
      return tipView;
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Context context = requireContext();
      Dialog dialog = new Dialog(context);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      tipView = onCreateTip(context, LayoutInflater.from(context), savedInstanceState);
      if (tipView == null) {
         handler.post(autoDismiss);
         return dialog;
      }
      if (tipView.getParent() != null) {
         ((android.view.ViewGroup) tipView.getParent()).removeView(tipView);
      }
      dialog.setContentView(tipView);
      dialog.setCanceledOnTouchOutside(true);
      Window window = dialog.getWindow();
      if (window != null) {
         window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
         if (!mAutoFocus) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
         }
      }
      tipView.setPositionListener(this);
      placeTip(dialog, tipView);
      tipView.playEnterAnimation();
      return dialog;
   }

   @Override
   public void onStart() {
      super.onStart();
      Bundle args = getArguments();
      long duration = args == null ? 0 : args.getLong(ARG_DURATION, 0);
      handler.removeCallbacks(autoDismiss);
      if (tipView == null) {
         handler.post(autoDismiss);
      } else if (duration > 0) {
         handler.postDelayed(autoDismiss, duration);
      }
   }

   @Override
   public void onDestroyView() {
      handler.removeCallbacks(autoDismiss);
      super.onDestroyView();
   }

   @Override
   public void onTipLayoutChanged(TipPopupView view) {
      Dialog dialog = getDialog();
      if (dialog != null) {
         placeTip(dialog, view);
      }
   }

   /** Puts the tip's window next to its anchor on the arrow's side, or by its overlying type. */
   private void placeTip(Dialog dialog, TipPopupView tip) {
      Window window = dialog.getWindow();
      if (window == null) {
         return;
      }
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
      lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
      View anchor = tip.anchorView;
      if (anchor == null || tip.arrowPosition == TipPopupView.ARROW_NONE) {
         lp.gravity = tip.getOverlyingType() == TipPopupView.OVERLYING_BOTTOM ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : tip.gravity;
         lp.x = tip.getOffsetX();
         lp.y = tip.getOffsetY() + tip.padding;
      } else {
         int[] loc = new int[2];
         anchor.getLocationOnScreen(loc);
         tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
         int w = tip.getMeasuredWidth();
         int h = tip.getMeasuredHeight();
         int x;
         int y;
         switch (tip.arrowPosition) {
            case TipPopupView.ARROW_UP:
               x = loc[0] + anchor.getWidth() / 2 - w / 2;
               y = loc[1] + anchor.getHeight();
               break;
            case TipPopupView.ARROW_DOWN:
               x = loc[0] + anchor.getWidth() / 2 - w / 2;
               y = loc[1] - h;
               break;
            case TipPopupView.ARROW_LEFT:
               x = loc[0] + anchor.getWidth();
               y = loc[1] + anchor.getHeight() / 2 - h / 2;
               break;
            default:
               x = loc[0] - w;
               y = loc[1] + anchor.getHeight() / 2 - h / 2;
               break;
         }
         int margin = tip.isForceEnableMargin() ? tip.padding : 0;
         lp.gravity = Gravity.TOP | Gravity.START;
         lp.x = Math.max(margin, x + tip.getOffsetX());
         lp.y = Math.max(margin, y + tip.getOffsetY());
      }
      window.setAttributes(lp);
   }
}
