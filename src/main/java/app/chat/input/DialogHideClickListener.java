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
		// 8 is View.GONE and 0 is View.VISIBLE: any button hides the tip and shows the content.
		dialogViews.tipView.setVisibility(8);
		dialogViews.contentView.setVisibility(0);
	}
}
