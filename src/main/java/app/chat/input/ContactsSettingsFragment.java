/*
 * Settings screen with a back control, a phone-contacts option and a contact-requests option.
 * onCreateView inflates the layout, keeps the three views and registers this fragment as their
 * click listener, so onClick tells them apart by view id. The back control dismisses the fragment
 * when it is shown as a dialog and otherwise finishes the host activity. Phone contacts opens
 * ContactPicker with this fragment as the caller. A later successful result with request code 100
 * is reported to the host, but only when the host is a ConfActivity3, as the current phone-number
 * registration state.
 */
package app.chat.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;

import app.camera2.ConfActivity3;
import app.camera2.ContactPicker;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;

public class ContactsSettingsFragment extends ZMDialogFragment implements View.OnClickListener {
    public View backButton;
    public View phoneContactsOption;
    public View contactRequestsOption;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result under request code 100 is acted on; other codes and cancelled
        // results stop after the super call.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            ZMActivity activity = (ZMActivity) getActivity();
            // instanceof is false for a null activity, so a detached fragment skips the callback.
            if (activity instanceof ConfActivity3) {
                ((ConfActivity3) activity).onPhoneNumberRegistered(PTApp.getInstance().isPhoneNumberRegistered());
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnBack) {
            // When shown as a dialog, dismissing is enough; the return keeps the host activity
            // from also being finished.
            if (getShowsDialog()) {
                dismiss();
                return;
            }
            Activity activity = getActivity();
            // getActivity can return null once the fragment is detached, so finish is guarded.
            if (activity != null) {
                activity.finish();
            }
        } else if (id == R.id.optionPhoneContacts) {
            ContactPicker.show(this);
        } else if (id == R.id.optionContactRequests) {
            ZMActivity activity = (ZMActivity) getActivity();
            // The requests dialog needs a host activity; without one the click does nothing.
            if (activity != null) {
                ContactRequestsDialog.show(activity);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout parameters from the XML are
        // not applied against the container.
        View view = inflater.inflate(R.layout.zm_setting_contacts, null);
        this.backButton = view.findViewById(R.id.btnBack);
        this.phoneContactsOption = view.findViewById(R.id.optionPhoneContacts);
        this.contactRequestsOption = view.findViewById(R.id.optionContactRequests);
        // All three views share this listener, so onClick must handle each id.
        this.backButton.setOnClickListener(this);
        this.phoneContactsOption.setOnClickListener(this);
        this.contactRequestsOption.setOnClickListener(this);
        return view;
    }
}
