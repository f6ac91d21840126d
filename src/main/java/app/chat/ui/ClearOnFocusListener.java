/*
 * When the search field gains focus while its text is empty, this listener calls setSearchText("")
 * on the owning dialog's searchInput; it does nothing on focus loss or when text is present.
 */
package app.chat.ui;

import android.view.View;

import app.util2.AppUtils;

public final class ClearOnFocusListener implements View.OnFocusChangeListener {
  public final RoomDeviceSearchDialog owner;

  public ClearOnFocusListener(RoomDeviceSearchDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus && AppUtils.isEmpty(owner.searchInput.getText().toString())) {
      owner.searchInput.setSearchText("");
    }
  }
}
