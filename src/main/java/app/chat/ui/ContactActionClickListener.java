/*
 * Dialog listener that calls H0 on the stored IMAddrBookItem with the host's Context, ignoring
 * which button was pressed, so every button does the same thing.
 */
package app.chat.ui;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.belrozo.videobox.view.IMAddrBookItem;

public final class ContactActionClickListener implements DialogInterface.OnClickListener {
  @NonNull
  public final ContactDialogHost owner;
  public final IMAddrBookItem item;

  public ContactActionClickListener(final @NonNull ContactDialogHost owner, final IMAddrBookItem item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    item.H0(owner.getContext());
  }
}
