package app.core.client.common.listener;

import android.content.DialogInterface;

/** The OK button of an information dialog: it only closes the dialog (the dialog does that itself). */
public class OkButtonListener implements DialogInterface.OnClickListener {
   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
