/*
 * Bottom sheet that confirms muting every participant. Mute sends user command 55 with id 0, then
 * conference command 91 if the checkbox is ticked or 92 if not, and closes the sheet. Cancel only
 * closes it, and tapping the panel row toggles the checkbox. onViewCreated binds all four views
 * and routes their clicks to onClick, so onClick depends on it having run.
 */
package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.ConfMgr;

import app.ui.BaseBottomSheet;
import us.zoom.androidlib.widget.ZMCheckedTextView;

public final class MuteAllDialog extends BaseBottomSheet implements View.OnClickListener {

    public Button muteAllButton;
    public Button cancelButton;

    public View allowUnmutePanel;
    public ZMCheckedTextView allowUnmuteCheckbox;

    @Override
    public void onClick(View v) {
        if (v == muteAllButton) {
            ConfMgr.getInstance().handleUserCmd(55, 0L);

            // The conference command follows the mute command and is chosen from the checkbox
            // state at the moment of the tap.
            if (allowUnmuteCheckbox.isChecked()) {
                ConfMgr.getInstance().handleConfCmd(91);
            } else {
                ConfMgr.getInstance().handleConfCmd(92);
            }

            dismiss();
        } else if (v == cancelButton) {
            dismiss();
        } else if (v == allowUnmutePanel) {
            // Lets the whole row act as the checkbox's touch target.
            allowUnmuteCheckbox.toggle();
        }
    }

    @Nullable
    @Override
    public final View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_mute_all_confirm, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        muteAllButton = view.findViewById(R.id.btnMuteAll);
        cancelButton = view.findViewById(R.id.btnCancel);

        allowUnmutePanel = view.findViewById(R.id.panelAllowUnmute);
        allowUnmuteCheckbox = view.findViewById(R.id.chkAllowUnmute);

        // A ticked box means attendees may unmute themselves, so it starts as the inverse of the
        // current disabled flag.
        allowUnmuteCheckbox.setChecked(!ConfMgr.getInstance().disabledAttendeeUnmuteSelf());

        setTopbar(false);
        muteAllButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        allowUnmutePanel.setOnClickListener(this);
    }
}
