/*
 * Lets the user choose between enhanced encryption and end-to-end encryption, and hands the choice
 * back to a ResultActivity. onViewCreated reads the starting choice and user id from the
 * arguments, binds the views, and sets the check marks, explanatory text and content descriptions
 * to match e2eEnabled. onClick changes that flag, allowing E2E only when the user settings say
 * this user may schedule E2EE meetings. The back button returns the flag as an intent extra and
 * finishes the activity. e2eEnabled is the only choice state; the views only mirror it.
 */
package app.chat.input;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.camera2.ResultActivity;
import app.common.util.CommonUtils;
import app.util.AppUtils.AndroidUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserSetting;

import us.zoom.androidlib.app.ZMDialogFragment;

public class EncryptionSettingsFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * True means end-to-end and false means enhanced; it stays false when there are no arguments.
     */
    public boolean e2eEnabled = false;
    public TextView encryptionText;
    public ImageButton backButton;
    public View enhanceOption;
    public View e2eOption;
    public ImageView enhanceSelected;
    public ImageView e2eSelected;
    /**
     * User whose permission is checked before E2E can be selected; it stays null when no arguments
     * were supplied.
     */
    public String userId;

    /**
     * Joins the title with the localized "selected" or "unselected" phrase, giving the content
     * description that accessibility services read for an option.
     */
    public final String buildAccessibilityDescription(String title, boolean isSelected) {
        return CommonUtils
                .concatStrings(title,
                        isSelected ? getString(R.string.zm_accessibility_icon_item_selected_19247) 
                        : getString(R.string.zm_accessibility_icon_item_unselected_151495)); 
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The choice is delivered only when the host is a ResultActivity; with any other host the
        // click just returns.
        if (id == R.id.btnBack) {
            FragmentActivity activityContext = getActivity();
            if (activityContext instanceof ResultActivity) {
                ResultActivity resultActivity = (ResultActivity) activityContext;
                Intent intent = new Intent();
                intent.putExtra("ARG_SELECT_E2E_RESULT_TYPE", e2eEnabled);
                // -1 equals Activity.RESULT_OK; the caller reads the choice from the
                // ARG_SELECT_E2E_RESULT_TYPE extra.
                resultActivity.setResult(-1, intent);
                resultActivity.finish();
            }
            return;
        }
        if (id == R.id.optionEnhance) {
            // Switching away from E2E swaps the marks, unmarks the E2E label and changes the text;
            // if enhanced was already chosen, only the relabel and announcement below run.
            if (e2eEnabled) {
                e2eEnabled = false;
                enhanceSelected.setVisibility(View.VISIBLE);
                e2eSelected.setVisibility(View.GONE);
                String label = buildAccessibilityDescription(getString(R.string.zm_lbl_end_to_end_172332), false);
                e2eOption.setContentDescription(label);
                encryptionText.setText(R.string.zm_msg_end_to_end_enhance_172332);
            }
            // The enhanced option is relabelled as selected on every tap, and announced when an
            // accessibility service is active.
            String label = buildAccessibilityDescription(getString(R.string.zm_lbl_end_to_end_enhance_172332), true);
            enhanceOption.setContentDescription(label);
            if (AndroidUtils.isAccessibilityServiceActive(getContext())) {
                AndroidUtils.sendAccessibilityAnnouncement(enhanceOption, label, true);
            }
            return;
        }
        if (id == R.id.optionE2E) {
            // can stays false when user settings are unavailable, so E2E cannot be chosen then.
            boolean can = false;
            final String user = userId;
            PTUserSetting setting = PTApp.getInstance().getUserSetting();
            if (setting != null) {
                can = setting.canScheduleE2eeMeeting(user);
            }
            // When not permitted, the tap changes neither state nor labels and gives no feedback.
            if (can) {
                if (!e2eEnabled) {
                    e2eEnabled = true;
                    enhanceSelected.setVisibility(View.GONE);
                    e2eSelected.setVisibility(View.VISIBLE);
                    String enhanceLabel = buildAccessibilityDescription(getString(R.string.zm_lbl_end_to_end_enhance_172332), false);
                    enhanceOption.setContentDescription(enhanceLabel);
                    encryptionText.setText(R.string.zm_msg_end_to_end_172332);
                }
                String label = buildAccessibilityDescription(getString(R.string.zm_lbl_end_to_end_172332), true);
                e2eOption.setContentDescription(label);
                if (AndroidUtils.isAccessibilityServiceActive(getContext())) {
                    AndroidUtils.sendAccessibilityAnnouncement(e2eOption, label, true);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with a null parent, so no layout params from the container are applied to the
        // root view.
        return layoutInflater.inflate(R.layout.zm_encription_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key reads as false for the flag and null for the user id.
            e2eEnabled = arguments.getBoolean("ARG_SELECT_E2E_TYPE");
            userId = arguments.getString("ARG_USER_ID");
        }
        enhanceOption = view.findViewById(R.id.optionEnhance);
        e2eOption = view.findViewById(R.id.optionE2E);
        encryptionText = (TextView) view.findViewById(R.id.txtEncryption);
        backButton = (ImageButton) view.findViewById(R.id.btnBack);
        enhanceSelected = (ImageView) view.findViewById(R.id.imgEnhanceSelected);
        e2eSelected = (ImageView) view.findViewById(R.id.imgE2ESelected);
        // The enhanced marker shows unless E2E is selected.
        int i = View.VISIBLE;
        e2eSelected.setVisibility(e2eEnabled ? View.VISIBLE : View.GONE);
        ImageView imageView = enhanceSelected;
        if (e2eEnabled) {
            i = View.GONE;
        }
        imageView.setVisibility(i);
        encryptionText.setText(e2eEnabled ? R.string.zm_msg_end_to_end_172332 : R.string.zm_msg_end_to_end_enhance_172332);
        // Both options get a description, so each one announces its own selected or unselected
        // state.
        if (e2eEnabled) {
            String enhanceLabel = buildAccessibilityDescription(getString(R.string.zm_lbl_end_to_end_enhance_172332), false);
            enhanceOption.setContentDescription(enhanceLabel);
            String e2eLabel = buildAccessibilityDescription(getString(R.string.zm_lbl_end_to_end_172332), true);
            e2eOption.setContentDescription(e2eLabel);
        } else {
            String enhanceLabel = buildAccessibilityDescription(getString(R.string.zm_lbl_end_to_end_enhance_172332), true);
            enhanceOption.setContentDescription(enhanceLabel);
            String e2eLabel = buildAccessibilityDescription(getString(R.string.zm_lbl_end_to_end_172332), false);
            e2eOption.setContentDescription(e2eLabel);
        }
        // Listeners are attached last, after every field onClick uses has been bound.
        backButton.setOnClickListener(this);
        enhanceOption.setOnClickListener(this);
        e2eOption.setOnClickListener(this);
    }
}
