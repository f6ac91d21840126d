/*
 * Shows a dialog where the user picks a country calling code and types a phone number, then saves
 * both to preferences and hands them back to the host activity as a result. On first creation the
 * country comes from the saved preference, or else from the device's ISO country code. That
 * country is then checked against the current user profile's call-in list and replaced by the
 * list's first entry if it is not on it. Choosing another country opens CountryPicker with request
 * code 100, and the pick comes back through onActivityResult. The selection survives recreation
 * through the saved-instance bundle.
 */
package app.chat.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.util.PreferenceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.client.core.util.ThemeUtils;
import app.chat.input.CountryPicker.CountryCode;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.CountryCodeUtil;
import us.zoom.androidlib.app.ZMDialogFragment;

public class CallMeNumberFragment extends ZMDialogFragment implements View.OnClickListener {

    public Button btnSave = null;
    public EditText edtNumber = null;
    public View btnSelectCountryCode = null;
    /**
     * Can stay null, for example when there is no activity or no ISO country code at start-up;
     * updateCountryText then leaves the label unchanged.
     */
    public CountryCode mSelectedCountry;
    public TextView txtCountryCode;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that onCreateView reads back when the fragment is recreated.
        outState.putSerializable("mSelectedCountryCode", mSelectedCountry);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(
                R.layout.zm_fragment_select_call_out_number, container, false);
        btnSave = (Button) contentView.findViewById(R.id.btnSave);
        edtNumber = (EditText) contentView.findViewById(R.id.edtNumber);
        btnSelectCountryCode = contentView
                .findViewById(R.id.btnSelectCountryCode);
        txtCountryCode = (TextView) contentView
                .findViewById(R.id.txtCountryCode);

        btnSave.setOnClickListener(this);
        btnSelectCountryCode.setOnClickListener(this);
        contentView.findViewById(R.id.btnBack).setOnClickListener(this);

        // Labelled block: each "break initCountry" skips the rest of the set-up and keeps whatever
        // mSelectedCountry holds at that point, which may be the preference or locale value, or
        // null.
        initCountry:
        if (savedInstanceState == null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                break initCountry;
            }
            // The same key the Save button writes to, so the last saved country is offered again.
            mSelectedCountry = CountryCode.readFromPreference("callme.select_country");
            if (mSelectedCountry == null || AppUtils.isEmpty(mSelectedCountry.isoCountryCode)) {
                String initCountryCode = CountryCodeUtil.getIsoCountryCode(activity);
                if (initCountryCode == null) {
                    break initCountry;
                }
                String initCode = CountryCodeUtil.getCallingCode(initCountryCode);
                // A Locale with an empty language and this region gives the country's name in the
                // default locale through getDisplayCountry.
                Locale locale = new Locale("", initCountryCode.toLowerCase(Locale.US));
                String name = locale.getDisplayCountry();
                mSelectedCountry = new CountryCode(initCode, initCountryCode, name);
            }

            PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
            if (userProfile == null) {
                break initCountry;
            }

            PTAppProtos.CountryCodelistProto info = userProfile
                    .getCallinCountryCodes();
            if (info == null) {
                break initCountry;
            }

            List<PTAppProtos.CountryCodePT> list = info
                    .getCallinCountryCodesList();
            if (AndroidUtils.isEmptyList(list)) {
                break initCountry;
            }

            // Matches the ISO id without regard to case, so a preference value of "us" still
            // matches a call-in id of "US".
            boolean found = false;
            for (PTAppProtos.CountryCodePT code : list) {
                if (mSelectedCountry.isoCountryCode.equalsIgnoreCase(code.getId())) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                // Fall back to the first country offered for call-in
                PTAppProtos.CountryCodePT code0 = list.get(0);
                String codeStr0 = code0.getCode();
                // Removes the leading plus, for example "+44" becomes "44", because
                // updateCountryText adds its own "+".
                if (codeStr0 != null && codeStr0.startsWith("+")) {
                    codeStr0 = codeStr0.substring(1);
                }
                mSelectedCountry = new CountryCode(codeStr0,
                        code0.getId(), code0.getName(), code0.getNumber(),
                        code0.getDisplaynumber(), code0.getCalltype());
            }
        } else {
            // Takes the value saved in onSaveInstanceState; it is null if nothing was saved.
            mSelectedCountry = (CountryCode) savedInstanceState
                    .get("mSelectedCountryCode");
        }

        // Fills in the last saved number and puts the cursor after its last character.
        String phoneNumber = PreferenceUtil.readStringValue(
                "callme.phone_number", "");
        if (!AppUtils.isEmpty(phoneNumber)) {
            edtNumber.setText(phoneNumber);
            edtNumber.setSelection(edtNumber.getText().length());
        }
        updateCountryText();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the label whenever the fragment comes back to the foreground.
        updateCountryText();
    }

    public final void updateCountryText() {
        if (null == mSelectedCountry) {
            return;
        }
        // For ISO code "GB" with calling code "44", the label reads "<display name>(+44)".
        txtCountryCode.setText(ThemeUtils.getCountryDisplayName(mSelectedCountry.isoCountryCode) + "(" + "+" + mSelectedCountry.countryCode + ")");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code passed to CountryPicker.showForResult in onClick.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK
                && data != null) {
            Serializable ret = data.getSerializableExtra("countryCode");
            if (ret != null) {
                mSelectedCountry = (CountryCode) ret;
                updateCountryText();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSave) {
            Activity activity = getActivity();
            if (activity != null) {
                AndroidUtils.hideSoftInput(getActivity(), getView(), 0);
            }
            // The country is saved even when the number field is empty.
            CountryCode countryCode = mSelectedCountry;

            if (null != countryCode) {
                countryCode.saveToPreference("callme.select_country");
            }
            // Keeps digits, keeps a plus only before the first digit, and stops at the first comma
            // or semicolon; every other character is dropped. "+1 (555) 123-4567,89" becomes
            // "+15551234567", and "1+2" becomes "12".
            String s = edtNumber.getText().toString();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                char ch = s.charAt(i);
                if (ch >= '0' && ch <= '9') {
                    sb.append(ch);
                } else if (ch == '+' && sb.length() == 0) {
                    sb.append(ch);
                } else if (ch == ',' || ch == ';') {
                    break;
                }
            }
            String strNum = sb.toString();
            PreferenceUtil.saveStringValue("callme.phone_number", strNum);

            // Without an activity the preferences are still written, but no result is set and the
            // dialog stays open.
            if(activity != null){
                Intent intent = new Intent();
                intent.putExtra("callme.select_country", mSelectedCountry);
                intent.putExtra("callme.phone_number", strNum);
                activity.setResult(Activity.RESULT_OK, intent);
                dismiss();
            }
        } else if (v.getId() == R.id.btnBack) {
            dismiss();
        } else if (v.getId() == R.id.btnSelectCountryCode) {
            PTUserProfile userProfile = PTApp.getInstance()
                    .getCurrentUserProfile();
            if (userProfile == null) {
                return;
            }

            PTAppProtos.CountryCodelistProto info = userProfile
                    .getCallinCountryCodes();
            if (info == null) {
                return;
            }

            List<PTAppProtos.CountryCodePT> list = info
                    .getCallinCountryCodesList();
            if (AndroidUtils.isEmptyList(list)) {
                return;
            }

            // Builds the picker's entries from the call-in list, with the plus removed from each
            // code in the same way as the fallback in onCreateView.
            ArrayList<CountryCode> result = new ArrayList<CountryCode>();
            for (PTAppProtos.CountryCodePT code : list) {
                String codeStr = code.getCode();
                if (codeStr.startsWith("+")) {
                    codeStr = codeStr.substring(1);
                }
                result.add(new CountryCode(codeStr, code.getId(),
                        code.getName(), code.getNumber(), code
                        .getDisplaynumber(), code.getCalltype()));
            }

            CountryPicker.showForResult(this, result, false, 100);
        }
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard before the fragment is finished.
        AndroidUtils.hideSoftInput(getActivity(), getView(), 0);
        finishFragment(0);
    }
}
