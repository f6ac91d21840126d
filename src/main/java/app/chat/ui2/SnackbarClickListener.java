package app.chat.ui2;

import android.view.View;

/** A tap on the snackbar's body (jump to the pinned message): handed to the listener; the snackbar stays shown. */
public class SnackbarClickListener implements View.OnClickListener {
   public final ChatSnackbar snackbar;
   public final View.OnClickListener listener;

   public SnackbarClickListener(ChatSnackbar snackbar, View.OnClickListener listener) {
      this.snackbar = snackbar;
      this.listener = listener;
   }

   @Override
   public void onClick(View view) {
      listener.onClick(view);
   }
}
