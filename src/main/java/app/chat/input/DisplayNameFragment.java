/*
 * Dialog that lets the user edit a first name, a last name and, when the app shows nicknames, a
 * display name, and hands them back to the caller in an Intent. onCreateView binds the views,
 * fills them from the current PTApp user profile and registers with PTUI for app events. onResume
 * and a matching app event refill the fields and then set which panels are visible. Save checks
 * that each required trimmed field is non-empty, closes without a result when nothing relevant
 * changed, and otherwise finishes with RESULT_OK. The PTUI listener added in onCreateView is
 * removed in onDestroy.
 */
package app.chat.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PTUserProfile;

import app.common.util.CommonUtils;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;

public class DisplayNameFragment extends ZMDialogFragment
        implements View.OnClickListener, PTUI.IPTUIListener {

    /**
     * These view references stay null until onCreateView runs, and fillFromProfile and
     * updateFieldVisibility use them without checks, so both must run only after the view exists.
     */
    public EditText            firstNameInput = null;
    public EditText            lastNameInput  = null;
    public EditText   displayNameInput = null;
    public View                saveButton     = null;
    public View settingsPanel;
    public View hintPanel;
    public TextView            contactAdminText;

    /**
     * Shows the clear button while the field has focus and enables the save
     * button whenever the text changes.
     */
    public final class NameFieldWatcher implements TextWatcher {

        public final View      clearButton;
        public final EditText  watchedEditText;

        /**
         * The clear-button click and the focus toggle are wired only when both views are given;
         * the text-change part that enables save works either way.
         */
        public NameFieldWatcher(View clearButton, EditText watchedEditText) {
            this.clearButton = clearButton;
            this.watchedEditText = watchedEditText;
            if (clearButton != null && watchedEditText != null) {
                clearButton.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        watchedEditText.setText("");
                    }
                });
                // setOnFocusChangeListener replaces any earlier focus listener on the field, so
                // each field should get only one watcher.
                watchedEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        clearButton.setVisibility(hasFocus ? View.VISIBLE
                                : View.INVISIBLE);
                    }
                });
            }
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Any edit enables save, even one that restores the original text; the no-change case
            // is caught in onClick instead.
            if (saveButton != null) {
                saveButton.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                int arg3) {
        }
    }

    /**
     * With no profile both names become empty strings and are still written to the fields, while a
     * null from a profile getter leaves that field's current text alone.
     */
    public final void fillFromProfile() {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();

        String firstName = "";
        String lastName = "";
        if (profile != null) {
            firstName = profile.getFirstName();
            lastName = profile.getLastName();
        }

        if (firstName != null) {
            firstNameInput.setText(firstName);
        }
        if (lastName != null) {
            lastNameInput.setText(lastName);
        }

        // An empty name from PTApp is replaced by the localized not-set label when an activity is
        // attached; if it is still empty, the field keeps whatever text it had.
        String displayName = PTApp.getInstance().getMyName();
        if (AppUtils.isEmpty(displayName) && getActivity() != null) {
            displayName = getActivity().getString(R.string.zm_mm_lbl_not_set);
        }
        if (!AppUtils.isEmpty(displayName)) {
            displayNameInput.setText(displayName);
        }
    }

    /**
     * Views are only hidden or disabled here and never set back to visible or enabled, so anything
     * hidden by an earlier call stays hidden.
     */
    public final void updateFieldVisibility() {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile == null) {
            hintPanel.setVisibility(View.GONE);
            settingsPanel.setVisibility(View.GONE);
            return;
        }
        boolean isShowNickName = PTApp.getInstance().isShowNickName();
        boolean isSAMLUser = profile.isDisplayNameSamlMappingEnabled();
        // Hidden nicknames hide both panels; shown nicknames with SAML mapping keep the
        // contact-admin text but lock the display-name field; otherwise the contact-admin text is
        // hidden.
        if (!isShowNickName) {
            hintPanel.setVisibility(View.GONE);
            settingsPanel.setVisibility(View.GONE);
        } else if(isSAMLUser){
            displayNameInput.setEnabled(false);
        } else {
            contactAdminText.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        AndroidUtils.hideKeyboard((ZMActivity)getActivity());
        finishFragment(true);
    }

    /**
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.btnSave:
                String firstName = CommonUtils.getTrimmedText(firstNameInput);
                String lastName = CommonUtils.getTrimmedText(lastNameInput);
                // Fields are checked in the order first, last, display; the first empty one gets
                // focus and the dialog stays open.
                if (firstName.length() == 0) {
                    firstNameInput.requestFocus();
                    return;
                }
                if (lastName.length() == 0) {
                    lastNameInput.requestFocus();
                    return;
                }
                // This stays empty when nicknames are hidden, so the displayName extra is then an
                // empty string.
                String displayName = "";
                if (PTApp.getInstance().isShowNickName()) {
                    displayName = CommonUtils.getTrimmedText(displayNameInput);
                    if (displayName.length() == 0) {
                        displayNameInput.requestFocus();
                        return;
                    }
                }

                PTUserProfile profile = PTApp.getInstance()
                        .getCurrentUserProfile();
                // A missing profile or a changed first or last name matches neither branch and
                // falls through to returning a result. With both names unchanged, the dialog
                // closes without a result if nicknames are hidden, or if the display name equals
                // profile.getUserName(). Example: for a profile Ann, Lee with user name AL,
                // entering Ann, Lee, AL just closes, while Ann, Lee, Annie returns RESULT_OK.
                if (profile == null
                        || !AppUtils.stringEquals(profile.getFirstName(),
                                firstName)
                        || !AppUtils.stringEquals(profile.getLastName(),
                                lastName)) {
                } else if (!PTApp.getInstance().isShowNickName()) {
                    dismiss();
                    return;
                } else if (AppUtils.stringEquals(profile.getUserName(),
                        displayName)) {
                    dismiss();
                    return;
                }

                AndroidUtils.hideKeyboard((ZMActivity)getActivity());
                Intent data = new Intent();
                data.putExtra("firstName", firstName);
                data.putExtra("lastName", lastName);
                data.putExtra("displayName", displayName);
                // The caller reads the trimmed values under the keys firstName, lastName and
                // displayName.
                finishFragment(Activity.RESULT_OK, data);
                break;

            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    /**
     *
     * @see us.zoom.androidlib.app.ZMDialogFragment#onCreateView(android.view.LayoutInflater,
     *      android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_display_name, container,
                false);

        firstNameInput = (EditText) view.findViewById(R.id.firstName);
        lastNameInput = (EditText) view.findViewById(R.id.lastName);
        contactAdminText = (TextView) view
                .findViewById(R.id.contactAdmin);
        displayNameInput = (EditText) view.findViewById(R.id.mDisplayName);
        saveButton = view.findViewById(R.id.btnSave);
        View cancelButton = view.findViewById(R.id.btnCancel);
        settingsPanel = view.findViewById(R.id.displayNamePanel);
        hintPanel = view.findViewById(R.id.hintPanel);
        ImageView imgClearFirstName = (ImageView) view
                .findViewById(R.id.imgClearFirstName);
        ImageView imgClearLastName = (ImageView) view
                .findViewById(R.id.imgClearLastName);
        ImageView imgDisplayName = (ImageView) view
                .findViewById(R.id.imgClearDisplayName);

        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Filling before the watchers are attached keeps this first setText from enabling save;
        // later refills from onResume or an app event run after attachment and do enable it.
        fillFromProfile();

        firstNameInput.addTextChangedListener(new NameFieldWatcher(
                imgClearFirstName, firstNameInput));
        lastNameInput.addTextChangedListener(new NameFieldWatcher(
                imgClearLastName, lastNameInput));

        NameFieldWatcher saveButtonEnableWatcher = new NameFieldWatcher(
                imgDisplayName, displayNameInput);
        displayNameInput.addTextChangedListener(saveButtonEnableWatcher);

        // If the first-name field held focus, losing it fires the focus listener, which hides that
        // field's clear icon.
        firstNameInput.clearFocus();
        // This registration lasts until onDestroy, so events can arrive while the fragment is
        // paused.
        PTUI.getInstance().addPTUIListener(this);
        return view;
    }

    /*
     * @see us.zoom.androidlib.app.ZMDialogFragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        PTUI.getInstance().removePTUIListener(this);
    }

    @Override
    public void onDataNetworkStatusChanged(boolean dataNetWorkStatus) {
    }

    @Override
    public void onPTAppEvent(int eventId, long arg) {
        switch (eventId) {
            case 9:
                // Events that arrive while the fragment is not resumed are skipped; onResume makes
                // the same two calls, so a change made in the meantime is picked up on return.
                if (isResumed()) {
                    fillFromProfile();
                    updateFieldVisibility();
                }
                break;
        }
    }

    @Override
    public void onPTAppCustomEvent(int eventId, long arg) {
    }

    @Override
    public void onResume() {
        super.onResume();
        fillFromProfile();
        updateFieldVisibility();
    }
}
