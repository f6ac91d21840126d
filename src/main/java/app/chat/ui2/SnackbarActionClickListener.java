package app.chat.ui2;

import android.view.View;

/** A tap on the snackbar's action button (the pinned message's menu): handed to the listener; the snackbar stays shown. */
public final class SnackbarActionClickListener implements View.OnClickListener {
   public final ChatSnackbar snackbar;
   public final View.OnClickListener listener;

   public SnackbarActionClickListener(ChatSnackbar snackbar, View.OnClickListener listener) {
      this.snackbar = snackbar;
      this.listener = listener;
   }

   @Override
   public void onClick(View view) {
      listener.onClick(view);
   }
}
