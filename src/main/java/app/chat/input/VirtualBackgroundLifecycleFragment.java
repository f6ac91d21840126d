/*
 * Lets the user choose whether the virtual background applies to all meetings (type 1) or only the
 * current one (type 2), and stores that choice. onCreate restores the type from saved state or
 * from preferences, onCreateView wires the two option panels and the back button, and
 * refreshSelection redraws check marks and description text from selectType. Every exit goes
 * through dismiss, which writes the type to preferences before finishing, so both the back key and
 * the back button save the choice.
 */
package app.chat.input;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.util.VirtualBackgroundPrefs;

import app.conf.intent.MeetingUtils;
import app.util.AppUtils.AndroidUtils;
import us.zoom.androidlib.app.ZMDialogFragment;

public class VirtualBackgroundLifecycleFragment extends ZMDialogFragment implements View.OnClickListener, SimpleActivity.HostCallbacks {
    public static final int DEFAULT_SELECT_TYPE;
    public ImageView allMeetingsImage;
    public ImageView currentMeetingImage;
    public TextView descriptionText;
    public int selectType;

    static {
        DEFAULT_SELECT_TYPE = 0;
    }

    /**
     * Returns the option's label for announcement. It is empty for a null context or for any type
     * other than 1 or 2.
     */
    public static String getOptionLabel(Context context, int selectType) {
        if (context == null) {
            return "";
        }
        if (selectType != 1) {
            if (selectType != 2) {
                return "";
            }
            return context.getString(R.string.zm_meeting_setting_virtual_background_lifecycle_option_current_meeting_174032);
        }
        return context.getString(R.string.zm_meeting_setting_virtual_background_lifecycle_option_all_meetings_174032);
    }

    @Override
    public final boolean isBackEnabled() {
        return false;
    }

    /**
     * Handles back here by dismissing, which also saves the selection; returning true marks the
     * event consumed.
     */
    @Override
    public final boolean onBackPressed() {
        dismiss();
        return true;
    }

    /**
     * Shows the check mark only beside the chosen option.
     * Any type other than 1 gets the current-meeting description. Views that are still null are
     * skipped.
     */
    public final void refreshSelection() {
        boolean selected;
        ImageView imageView = this.allMeetingsImage;
        if (imageView != null) {
            if (this.selectType == 1) {
                selected = true;
            } else {
                selected = false;
            }
            imageView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
        imageView = this.currentMeetingImage;
        if (imageView != null) {
            if (this.selectType == 2) {
                selected = true;
            } else {
                selected = false;
            }
            imageView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
        if (this.descriptionText != null) {
            this.descriptionText.setText(this.selectType == 1 ? R.string.zm_meeting_setting_virtual_background_lifecycle_all_meeting_description_174032 : R.string.zm_meeting_setting_virtual_background_lifecycle_current_meeting_description_174032);
        }
    }

    @Override
    public void dismiss() {
        // Saving happens on every dismissal, so a choice the user simply backs out of is still
        // stored. The soft keyboard is hidden before the fragment finishes.
        VirtualBackgroundPrefs.saveSelectType(this.selectType);
        AndroidUtils.hideSoftInput(getActivity(), getView(), 0);
        finishFragment(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The back button leaves at once. An option panel sets its type, then the views are
        // redrawn and the new option's label is announced on the clicked view. Any other id
        // redraws and announces the unchanged type.
        int id = v.getId();
        if (id == R.id.btnBack) {
            dismiss();
            return;
        } else if (id == R.id.panel_all_meetings) {
            this.selectType = 1;
        } else if (id == R.id.panel_current_meeting) {
            this.selectType = 2;
        }
        refreshSelection();
        MeetingUtils.announceCountryCode(v, getOptionLabel(getContext(), this.selectType));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean valid;
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over preferences, so a recreated screen keeps a choice not
        // yet stored. A missing key defaults to 1.
        if (savedInstanceState != null) {
            this.selectType = savedInstanceState.getInt("select_type", 1);
        } else {
            this.selectType = VirtualBackgroundPrefs.loadSelectType();
        }
        if (this.selectType == 1 || this.selectType == 2) {
            valid = true;
        } else {
            valid = false;
        }
        // Any value other than 1 or 2 falls back to 1; for example, a stored 0 shows all meetings
        // checked.
        if (!valid) {
            this.selectType = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.zm_fragment_virtual_background_lifecycle, container, false);
        contentView.findViewById(R.id.panel_all_meetings).setOnClickListener(this);
        contentView.findViewById(R.id.panel_current_meeting).setOnClickListener(this);
        contentView.findViewById(R.id.btnBack).setOnClickListener(this);
        // These views are kept for refreshSelection, which runs on resume, after they exist.
        this.allMeetingsImage = (ImageView) contentView.findViewById(R.id.img_all_meetings);
        this.currentMeetingImage = (ImageView) contentView.findViewById(R.id.img_current_meeting);
        this.descriptionText = (TextView) contentView.findViewById(R.id.txt_option_description);
        return contentView;
    }

    @Override
    public void onHostDestroyed() {
    }

    @Override
    public void onHostResumed() {
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSelection();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back.
        outState.putInt("select_type", this.selectType);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
