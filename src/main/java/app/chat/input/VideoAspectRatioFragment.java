/*
 * Lets the user choose between two video aspect-ratio options, original (2) and scale to fit (3),
 * held in selectedType. onCreate restores the choice from saved state or MeetingPreferences and
 * forces any other value to 2. Panel taps change the choice, refresh the two check images and
 * announce its label. dismiss saves the choice, notifies the conference side by handing an intent
 * to ConfBroadcastReceiver, then closes. updateSelectionViews needs the images from onCreateView,
 * so it is called only from onResume and onClick.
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
import com.belrozo.videobox.broadcast.event.CommonEventParam;
import com.belrozo.videobox.util.MeetingPreferences;

import app.camera2.AppContext2;
import app.broadcast.ConfBroadcastReceiver;
import app.common.util.CommonUtils;
import app.ui.accessibility.AccessibilityHelper;
import app.util.AppUtils;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public class VideoAspectRatioFragment extends ZMDialogFragment
        implements View.OnClickListener, SimpleActivity.a {

    public static final int NONE_SELECTED = 0;

    // 2: original, 3: scale to fit
    public int selectedType;

    public ImageView scaleToFitImage;

    public ImageView originalImage;

    /**
     * Returns the spoken label for a type, or an empty string when the context is null or the type
     * is neither 2 nor 3.
     */
    public static String getAspectRatioLabel(Context context, int type) {
        if (context == null) {
            return "";
        }
        if (type == 2) {
            return context.getString(R.string.zm_meeting_setting_aspect_ratio_option_original_160553);
        } else if (type == 3) {
            return context.getString(R.string.zm_meeting_setting_aspect_ratio_option_fit_160553);
        }
        return "";
    }

    @Override
    public final boolean handleBackPressed() {
        dismiss();
        return true;
    }

    /**
     * Because onCreate limits selectedType to 2 or 3, exactly one of the two images is visible.
     */
    public final void updateSelectionViews() {
        scaleToFitImage.setVisibility(selectedType == 3 ? View.VISIBLE : View.GONE);
        originalImage.setVisibility(selectedType == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dismiss() {
        // The selection is handed to MeetingPreferences.saveVideoAspectRatio before the conference process is told, and the intent
        // below carries no selected value itself.
        MeetingPreferences.saveVideoAspectRatio(selectedType);
        ZMLog.f("VideoAspectRatioFragment", "notifyConfProcess");
        // Tell the conference process that the setting changed
        CommonEventParam param = new CommonEventParam(3, null);
        AppContext2 appContext = AppContext2.getInstance();
        Intent intent = new Intent("us.zoom.videomeetings.send.to.conf");
        CommonUtils.setPackageAndExtra(appContext, intent, "type", 17);
        intent.putExtra("data", param);
        try {
            // The intent does not pass through the system: onReceive is called directly on the
            // shared receiver, created here on first use, so it runs synchronously on the calling
            // thread.
            if (ConfBroadcastReceiver.instance == null) {
                ConfBroadcastReceiver.instance = new ConfBroadcastReceiver();
            }
            ConfBroadcastReceiver.instance.onReceive(appContext, intent);
        } catch (Exception e) {
            throw e;
        }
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
        if (id == R.id.btnBack) {
            dismiss();
        } else {
            // Any other view id keeps the current type but still refreshes the images and
            // announces the label.
            if (id == R.id.panel_original) {
                selectedType = 2;
            } else if (id == R.id.panel_scale_to_fit) {
                selectedType = 3;
            }
            updateSelectionViews();
            AccessibilityHelper.announce(view, getAspectRatioLabel(getContext(), selectedType));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // Example: a bundle without the key gives 2; a stored preference of 0 or 5 is replaced
            // by 2 just below, while 3 is kept.
            selectedType = bundle.getInt("select_type", 2);
        } else {
            selectedType = MeetingPreferences.getVideoAspectRatio();
        }
        if (!(selectedType == 2 || selectedType == 3)) {
            selectedType = 2;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.zm_fragment_video_aspect_ratio,
                viewGroup, false);
        inflate.findViewById(R.id.panel_scale_to_fit).setOnClickListener(this);
        inflate.findViewById(R.id.panel_original).setOnClickListener(this);
        inflate.findViewById(R.id.btnBack).setOnClickListener(this);
        scaleToFitImage = (ImageView) inflate.findViewById(R.id.img_scale_to_fit);
        originalImage = (ImageView) inflate.findViewById(R.id.img_original);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed here because the images exist only after onCreateView.
        updateSelectionViews();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Same key that onCreate reads back.
        bundle.putInt("select_type", selectedType);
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
