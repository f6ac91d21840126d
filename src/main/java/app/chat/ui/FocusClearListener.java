/*
 * Focus listener for the room device search dialog: when the search input gains focus while its
 * text is empty, it sets the search text to an empty string again.
 */
package app.chat.ui;

import android.view.View;

import app.util2.AppUtils;

public final class FocusClearListener implements View.OnFocusChangeListener {
	public final RoomDeviceSearchDialog dialog;

	public FocusClearListener(RoomDeviceSearchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus && AppUtils.isEmpty(dialog.searchInput.getText().toString())) {
			dialog.searchInput.setSearchText("");
		}
	}
}
