/*
 * Button listener for a dialog: whichever button or index is pressed, it switches the DialogViews
 * instance given at construction from its tip view to its content view.
 */
package app.chat.input;

import android.content.DialogInterface;

public final class DialogHideClickListener implements DialogInterface.OnClickListener {
	public final DialogViews dialog;

	public DialogHideClickListener(DialogViews dialogViews) {
		this.dialog = dialogViews;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int n) {
		DialogViews dialogViews = this.dialog;
		// Any button hides the tip and shows the content.
		dialogViews.tipView.setVisibility(android.view.View.GONE);
		dialogViews.contentView.setVisibility(android.view.View.VISIBLE);
	}
}
