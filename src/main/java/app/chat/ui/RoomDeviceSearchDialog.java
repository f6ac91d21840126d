/*
 * Builds a dialog for calling a room system: an auto-complete field that offers the addresses of
 * known room devices, a line naming the selected device, and Call and Cancel buttons. The device
 * list is read when the dialog is created. The listeners that need the Call button are attached
 * once the dialog shows, because the AlertDialog has no buttons before then. onClickCall calls the
 * selected device, or a new device built from the typed address, and closes the dialog only on
 * success; on failure the dialog stays open and a message action is queued on the activity.
 */
package app.chat.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.RoomDevice;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Call a room system: type its address (or pick one of the devices called before, offered as the
 * field gains focus); a typed address or name of a known device selects it. Call dials it; a
 * failure is told in a message dialog.
 */
public class RoomDeviceSearchDialog extends ZMDialogFragment {
   public SearchInput searchInput;
   /**
    * Set to the same view as searchInput in onCreateDialog; onClickCall reads the address from it.
    */
   public SearchInput addressInput;
   public Button confirmButton;
   public TextView selectedView;
   public List<RoomDevice> devices = new ArrayList<>();
   @Nullable
   public RoomDevice selectedDevice;

   public static void show(@NonNull ZMActivity activity) {
      new RoomDeviceSearchDialog().show(activity.getSupportFragmentManager(), RoomDeviceSearchDialog.class.getName());
   }

   @NonNull
   @Override
   public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      // Read once each time the dialog is created, so devices added later are offered only when
      // the dialog is created again.
      devices = PTApp.getInstance().getRoomDevices();
      LinearLayout content = new LinearLayout(requireContext());
      content.setOrientation(LinearLayout.VERTICAL);
      searchInput = new SearchInput(requireContext());
      searchInput.setSingleLine(true);
      searchInput.setHint(R.string.chatui_room_device_hint);
      List<String> addresses = new ArrayList<>();
      for (RoomDevice device : devices) {
         addresses.add(device.getAddress());
      }
      // The drop-down lists addresses only, in the order the devices came.
      searchInput.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_dropdown_item_1line, addresses));
      addressInput = searchInput;
      content.addView(searchInput);
      selectedView = new TextView(requireContext());
      content.addView(selectedView);
      AlertDialog dialog = new AlertDialog.Builder(requireContext())
            .setTitle(R.string.chatui_room_device_title)
            .setView(content)
            .setPositiveButton(R.string.chatui_room_device_call, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create();
      // AlertDialog creates its buttons only as it is shown, so getButton would give null before
      // this point.
      dialog.setOnShowListener(d -> {
         confirmButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
         // Call starts disabled. Because the click listener is set on the button itself rather
         // than through the builder, a click does not close the dialog; it closes only where
         // onClickCall calls dismiss.
         confirmButton.setEnabled(false);
         confirmButton.setOnClickListener(v -> onClickCall());
         searchInput.addTextChangedListener(new RoomDeviceSearchWatcher(this));
         searchInput.setOnFocusChangeListener(new FocusClearListener(this));
      });
      return dialog;
   }

   /** Matching typed text against devices makes sense only when there are devices. */
   public boolean isSearchEnabled() {
      return !devices.isEmpty();
   }

   public static void selectDevice(@NonNull RoomDeviceSearchDialog owner, @NonNull RoomDevice device) {
      owner.selectedDevice = device;
      // Shows the device's name, or its address when the name is null.
      owner.selectedView.setText(device.getName() != null ? device.getName() : device.getAddress());
   }

   public void onClickCall() {
      // The trimmed text: with no device selected it is the address dialled; otherwise it only
      // goes into the failure message.
      String address = addressInput.getText().toString().trim();
      RoomDevice device = selectedDevice;
      if (device == null) {
         device = new RoomDevice();
         device.setIp(address);
      } else {
         // The selection line is emptied before the call is made.
         selectedView.setText("");
      }
      // Taken before the call, because the failure branch needs it and getActivity gives null once
      // the fragment is detached.
      ZMActivity activity = (ZMActivity) getActivity();
      if (PTApp.getInstance().startVideoCallWithRoomSystem(device, 3, 0)) {
         dismiss();
      } else if (activity != null) {
         activity.getNonNullEventTaskManagerOrThrowException().push("ShowMessageAction",
               new ShowMessageAction(getString(R.string.chatui_room_device_failed, address)));
      }
   }

   /** The address field; setting its search text offers the devices that match it. */
   public static class SearchInput extends AppCompatAutoCompleteTextView {
      public SearchInput(android.content.Context context) {
         super(context);
         setThreshold(0);
      }

      public void setSearchText(String text) {
         setText(text);
         // text must be non-null; the cursor moves to the end of the new text.
         setSelection(text.length());
         // The drop-down opens only when there is something to offer and the view is attached to a
         // window, since a popup needs a window token.
         if (getAdapter() != null && getAdapter().getCount() > 0 && getWindowToken() != null) {
            showDropDown();
         }
      }
   }

   /** Tells one message (argument "message"). */
   public static class MessageDialog extends ZMDialogFragment {
      @NonNull
      @Override
      public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
         // Without arguments the dialog shows no message, only the OK button.
         Bundle args = getArguments();
         return new AlertDialog.Builder(requireContext())
               .setMessage(args != null ? args.getString("message") : null)
               .setPositiveButton(android.R.string.ok, null)
               .create();
      }
   }
}
