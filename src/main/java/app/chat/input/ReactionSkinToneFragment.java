/*
 * Lets the user pick one of six reaction skin tones, held in selectedTone. onCreate restores the
 * tone from saved state or MeetingPreferences, and onCreateView wires the back button and six
 * panels and fetches six check images. updateSelectionViews shows the image for the current tone;
 * it needs those images, so it is called only from onResume and onClick, after the view exists. A
 * panel tap updates the tone, refreshes the images and announces the tone's label for
 * accessibility; dismiss stores the tone and closes.
 */
package app.chat.input;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.util.MeetingPreferences;

import app.ui.accessibility.AccessibilityHelper;
import app.util.AppUtils;
import us.zoom.androidlib.app.ZMDialogFragment;

public class ReactionSkinToneFragment extends ZMDialogFragment
        implements View.OnClickListener, SimpleActivity.a {

    // 1: default, 2: light, 3: medium light, 4: medium, 5: medium dark, 6: dark
    public int selectedTone;

    /**
     * Check-mark images, one per tone, assigned in onCreateView; each is shown only while
     * selectedTone holds its number.
     */
    public ImageView defaultToneImage;

    public ImageView lightToneImage;

    public ImageView mediumLightToneImage;

    public ImageView mediumToneImage;

    public ImageView mediumDarkToneImage;

    public ImageView darkToneImage;

    @Override
    public final boolean handleBackPressed() {
        dismiss();
        return true;
    }

    /**
     * Exactly one image is visible for a tone from 1 to 6; any other value hides all six.
     */
    public final void updateSelectionViews() {
        defaultToneImage.setVisibility(selectedTone == 1
                ? View.VISIBLE
                : View.GONE);
        lightToneImage.setVisibility(selectedTone == 2
                ? View.VISIBLE
                : View.GONE);
        mediumLightToneImage.setVisibility(selectedTone ==
                3 ? View.VISIBLE : View.GONE);
        mediumToneImage.setVisibility(selectedTone == 4
                ? View.VISIBLE
                : View.GONE);
        mediumDarkToneImage.setVisibility(selectedTone ==
                5 ? View.VISIBLE : View.GONE);
        darkToneImage.setVisibility(selectedTone == 6
                ? View.VISIBLE
                : View.GONE);
    }

    @Override
    public void dismiss() {
        // The tone is handed to MeetingPreferences.saveReactionSkinTone on every close, from the back button or handleBackPressed(), even when it is
        // unchanged.
        MeetingPreferences.saveReactionSkinTone(selectedTone);
        AppUtils.AndroidUtils.hideSoftInput(getActivity(), getView(), 0);
        finishFragment(0);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Back closes at once, without changing the tone or announcing anything.
        if (id == R.id.btnBack) {
            dismiss();
        } else {
            // A click from a view that is not one of the six panels leaves selectedTone as it was,
            // but the images are still refreshed and the current tone announced.
            if (id == R.id.panel_default) {
                selectedTone = 1;
            } else if (id == R.id.panel_light) {
                selectedTone = 2;
            } else if (id == R.id.panel_medium_light) {
                selectedTone = 3;
            } else if (id == R.id.panel_medium) {
                selectedTone = 4;
            } else if (id == R.id.panel_medium_dark) {
                selectedTone = 5;
            } else if (id == R.id.panel_dark) {
                selectedTone = 6;
            }
            updateSelectionViews();
            // The label follows the stored tone, not the clicked view: for example, tapping
            // panel_medium_dark sets 5, shows only mediumDarkToneImage and announces the
            // medium-dark string. With no context, or with a tone outside 1 to 6, an empty label
            // is announced.
            Context context = getContext();
            String label;
            if (context != null) {
                switch (selectedTone) {
                    case 1:
                        label = context.getString(R.string.zm_lbl_meeting_reaction_skin_tone_default_122373);
                        break;
                    case 2:
                        label = context.getString(R.string.zm_lbl_meeting_reaction_skin_tone_light_122373);
                        break;
                    case 3:
                        label = context.getString(R.string.zm_lbl_meeting_reaction_skin_tone_medium_light_122373);
                        break;
                    case 4:
                        label = context.getString(R.string.zm_lbl_meeting_reaction_skin_tone_medium_122373);
                        break;
                    case 5:
                        label = context.getString(R.string.zm_lbl_meeting_reaction_skin_tone_medium_dark_122373);
                        break;
                    case 6:
                        label = context.getString(R.string.zm_lbl_meeting_reaction_skin_tone_dark_122373);
                        break;
                    default:
                        label = "";
                        break;
                }
            } else {
                label = "";
            }
            AccessibilityHelper.announce(view, label);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state takes precedence over the preference so a recreated dialog keeps a pick not
        // yet stored by dismiss; a bundle without the key yields 0.
        if (bundle != null) {
            selectedTone = bundle.getInt("select_type", 0);
        } else {
            selectedTone = MeetingPreferences.getReactionSkinTone();
        }
        // Only 0 is mapped to the default tone 1: a preference of 0 or a missing key opens with
        // tone 1, while a value such as 7 passes through and leaves every image hidden.
        if (selectedTone == 0) {
            selectedTone = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.zm_fragment_emoji_reaction_skin_tone,
                viewGroup, false);
        inflate.findViewById(R.id.btnBack).setOnClickListener(this);
        inflate.findViewById(R.id.panel_default).setOnClickListener(this);
        inflate.findViewById(R.id.panel_light).setOnClickListener(this);
        inflate.findViewById(R.id.panel_medium_light).setOnClickListener(this);
        inflate.findViewById(R.id.panel_medium).setOnClickListener(this);
        inflate.findViewById(R.id.panel_medium_dark).setOnClickListener(this);
        inflate.findViewById(R.id.panel_dark).setOnClickListener(this);
        defaultToneImage = (ImageView) inflate.findViewById(R.id.img_default);
        lightToneImage = (ImageView) inflate.findViewById(R.id.img_light);
        mediumLightToneImage = (ImageView) inflate.findViewById(R.id.img_medium_light);
        mediumToneImage = (ImageView) inflate.findViewById(R.id.img_medium);
        mediumDarkToneImage = (ImageView) inflate.findViewById(R.id.img_medium_dark);
        darkToneImage = (ImageView) inflate.findViewById(R.id.img_dark);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed here because onCreate sets the tone before the images exist.
        updateSelectionViews();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stored under the same "select_type" key that onCreate reads back.
        bundle.putInt("select_type", selectedTone);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public final boolean handleSearchKey() {
        return false;
    }

    @Override
    public void onKeyboardOpened() {
    }

    @Override
    public void onKeyboardClosed() {
    }
}
