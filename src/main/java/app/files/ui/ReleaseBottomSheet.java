/*
 * Bottom sheet that shows a release description with a do-not-show-again toggle, a cancel button
 * and a release button. An int "level" argument picks the description text and which preference
 * the toggle writes. Release calls onConfirm on a parent fragment that implements ReleaseListener
 * and then dismisses; cancel only dismisses.
 */
package app.files.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.conf.intent.ConfHelper;
import app.ui.BaseBottomSheet;

import com.brivivel.zoom.R;

import us.zoom.androidlib.widget.ZMCheckedTextView;

public final class ReleaseBottomSheet extends BaseBottomSheet {
    /**
     * Level used when there are no arguments or no "level" key.
     */
    public final static int defaultLevel = 0;

    @Override
    public View onGetContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_sip_sms_release_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView textDesc = view.findViewById(R.id.textDesc);
        int level = defaultLevel;
        Bundle arguments = getArguments();
        if (arguments != null) {
            level = arguments.getInt("level", defaultLevel);
            // Levels 2 and 3 fill the description's format with different strings; any other level
            // keeps the text from the layout.
            switch (level) {
                case 2:
                    textDesc.setText(getString(R.string.zm_sip_sms_release_desc_261011,
                            getString(R.string.zm_sip_sms_release_cq_261011)));
                    break;
                case 3:
                    textDesc.setText(getString(R.string.zm_sip_sms_release_desc_261011,
                            getString(R.string.zm_sip_sms_release_ar_261011)));
                    break;
                default:
                    break;
            }
        }

        ZMCheckedTextView chkDoNotShowAgain = view.findViewById(R.id.chkDoNotShowAgain);
        // Final copy so the click listener can read the level.
        final int releaseLevel = level;
        view.findViewById(R.id.layoutDoNotShowAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle flips first, and the saved value is the inverse of the new checked
                // state, so checking the box saves false.
                chkDoNotShowAgain.setChecked(!chkDoNotShowAgain.isChecked());
                boolean showAgain = !chkDoNotShowAgain.isChecked();
                // Level 3 writes its own key; every other level, including 2 and the default 0,
                // writes the shared key.
                switch (releaseLevel) {
                    case 3:
                        ((ConfHelper) null)
                                .saveBooleanPref("pbx_message_show_ar_release_pop", showAgain);
                        break;
                    default:
                        ((ConfHelper) null)
                                .saveBooleanPref("pbx_message_show_release_pop", showAgain);
                        break;
                }
            }
        });

        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses with the same tag as the release path.
                dismiss(getFragmentManager(), "PBXMessageReleaseBottomSheet");
            }
        });

        view.findViewById(R.id.releaseBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Fragment parent = getParentFragment();
                // A parent that doesn't implement ReleaseListener gets no callback, but the sheet
                // still dismisses.
                if (parent instanceof ReleaseListener) {
                    ((ReleaseListener) parent).onConfirm();
                }
                dismiss(getFragmentManager(), "PBXMessageReleaseBottomSheet");
            }
        });
    }

    /**
     * Implemented by the parent fragment that hosts this sheet, to learn that the user chose
     * release.
     */
    public interface ReleaseListener {
        void onConfirm();
    }
}
