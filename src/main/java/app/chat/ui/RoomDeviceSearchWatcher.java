/*
 * Text watcher for RoomDeviceSearchDialog's address field. After each edit it enables the confirm
 * button only for non-empty input and clears selectedDevice. When search is enabled, it selects
 * the first device whose address or name equals the text, ignoring case.
 */
package app.chat.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrozo.videobox.ptapp.RoomDevice;

import app.util2.AppUtils;

public final class RoomDeviceSearchWatcher implements TextWatcher {
  public final RoomDeviceSearchDialog owner;

  public RoomDeviceSearchWatcher(final RoomDeviceSearchDialog owner) {
    this.owner = owner;
  }

  @Override
  public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    // nop
  }

  @Override
  public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    // nop
  }

  @Override
  public void afterTextChanged(Editable s) {
    owner.confirmButton.setEnabled(owner.addressInput.getText().toString().length() > 0);
    owner.selectedDevice = null;
    String address = owner.addressInput.getText().toString();
    if (!owner.isSearchEnabled() || AppUtils.isEmpty(address)) {
      return;
    }
    // For example, "lobby" matches a device named "Lobby"; the loop stops at the first hit, so a
    // later device with the same name is never chosen.
    for (RoomDevice deviceData : owner.devices) {
      if (address.equalsIgnoreCase(deviceData.getAddress()) || address.equalsIgnoreCase(deviceData.getName())) {
        owner.selectedDevice = deviceData;
        RoomDeviceSearchDialog.selectDevice(owner, deviceData);
        break;
      }
    }
  }
}
