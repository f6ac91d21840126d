/*
 * Replaces a ConfirmDialogFragment with a new one: run casts its argument, clears the static
 * finishActivityOnDestroy flag before dismissing it, then shows a new instance on the same
 * FragmentManager.
 */
package app.chat.input;

import androidx.fragment.app.FragmentManager;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class ConfirmDialogCallback extends UiTask{
	public ConfirmDialogCallback(ConfirmDialogFragment dialog) {
	}

	@Override
	public final void run(ShareCallback dialogBase) {
		ConfirmDialogFragment dialog = (ConfirmDialogFragment)dialogBase;
		ConfirmDialogFragment.finishActivityOnDestroy = false;
		dialog.dismiss();
		FragmentManager fm = dialog.getFragmentManager();
		// Without a FragmentManager the old dialog is still dismissed, but no replacement is
		// shown.
		if (fm == null) {
			return;
		}
		ConfirmDialogFragment nd = new ConfirmDialogFragment();
		nd.show(fm, ConfirmDialogFragment.class.getName());
	}

}
