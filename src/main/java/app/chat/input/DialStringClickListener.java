/*
 * Opens the dial-string dialog when a view is clicked. The dialog gets the phone number and dial
 * string captured at construction, under the argument keys "number" and "dialString". Each click
 * builds a new dialog and shows it on the host activity's fragment manager, tagged with the dialog
 * class name.
 */
package app.chat.input;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import us.zoom.androidlib.app.ZMActivity;

public final class DialStringClickListener
implements View.OnClickListener
{
	public final DialpadFragment fragment;
	public final String number;
	public final String dialString;

	public DialStringClickListener (DialpadFragment fragment, String number, String dialString)
	{
		this.fragment = fragment;
		this.number = number;
		this.dialString = dialString;
	}

	@Override
	public void onClick (View view)
	{
		FragmentActivity activity = (ZMActivity) this.fragment.getActivity();
		// A fragment that is not attached has no activity, so the click does nothing.
		if (activity == null)
			return;

		String number = this.number;
		String dialString = this.dialString;
		DialpadFragment.DialStringDialog dialog = new DialpadFragment.DialStringDialog();

		// Pass the data to the dialog
		Bundle bundle = new Bundle();
		bundle.putString("number", number);
		bundle.putString("dialString", dialString);
		dialog.setArguments(bundle);

		dialog.show(activity.getSupportFragmentManager(), DialpadFragment.DialStringDialog.class.getName());
	}
}
