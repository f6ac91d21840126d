/*
 * A dialog click listener that does nothing; its constructor argument is not stored.
 */
package app.chat.ui2;

import android.content.DialogInterface;

public final class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {

	public EmptyDialogClickListener2(FileTransferHelper fileTransferHelper) {
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
	}
}
