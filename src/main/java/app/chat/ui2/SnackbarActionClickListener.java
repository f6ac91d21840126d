package app.chat.ui2;

import android.view.View;

/** A tap on the snackbar's action button (the pinned message's menu): handed to the listener, as a tap on its body is. */
public final class SnackbarActionClickListener extends SnackbarClickListener {
   public SnackbarActionClickListener(ChatSnackbar snackbar, View.OnClickListener listener) {
      super(snackbar, listener);
   }
}
