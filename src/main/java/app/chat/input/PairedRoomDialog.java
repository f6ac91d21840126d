/*
 * Bottom dialog for the paired room. onViewCreated wires the cancel and join buttons to this
 * fragment, and refreshUI fills in the room name. refreshUI runs again on each resume and
 * dismisses the dialog when there is no paired room or it is not in a meeting. Join dismisses and
 * then asks ZmZRMgr to join by pair code; cancel only dismisses. onStart sizes the dialog as
 * landscape only when the screen is neither portrait nor in multi-window.
 */
package app.chat.input;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.ZmZRMgr;

import app.util2.UiUtils;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

/** Bottom dialog shown while the paired room is in a meeting; it closes itself once that ends. */
public class PairedRoomDialog extends ZMDialogFragment implements View.OnClickListener {
    public static final int styleId;

    static {
        styleId = 0;
    }

    public View cancelButton;
    public View joinButton;
    public TextView roomNameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for the bottom style to
        // apply.
        setStyle(0, R.style.ZMBottomDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zm_paired_room_in_progress_dialog, container, false);
        // Only the name view is found here; the buttons are looked up in onViewCreated, and
        // refreshUI needs all three.
        roomNameView = root.findViewById(R.id.zm_tv_room_name);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cancelButton = view.findViewById(R.id.zm_btn_cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }

        joinButton = view.findViewById(R.id.zm_btn_join_in_companion);
        if (joinButton != null) {
            joinButton.setOnClickListener(this);
        }

        refreshUI();
    }

    public final void refreshUI() {
        ZMLog.f("ZMPairedRoomInProgressDialog", "refreshUI: ");
        // Until all three views exist, refreshUI returns without checking the room or dismissing.
        boolean ready = cancelButton != null && joinButton != null && roomNameView != null;
        if (!ready) {
            return;
        }

        ZmZRMgr.PairedRoomInfo info = ZmZRMgr.getInstance().getPairedZRInfo();
        if (info == null) {
            dismiss();
            return;
        }

        // Being paired alone is not enough: a room that is not in a meeting also closes the
        // dialog.
        if (!ZmZRMgr.getInstance().isRoomInMeeting()) {
            dismiss();
            return;
        }

        roomNameView.setText(info.getName());
    }

    @Override
    public void onStart() {
        super.onStart();

        Context ctx = getContext();
        if (ctx != null) {
            // Portrait or multi-window both get the non-landscape size.
            boolean land = !UiUtils.isPortrait(ctx) && !UiUtils.isInMultiWindow(ctx);
            UiUtils.setDialogSize(getDialog(), land);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUI();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.zm_btn_cancel) {
            dismiss();
            return;
        }

        if (id == R.id.zm_btn_join_in_companion) {
            // The dialog is dismissed before the join call, so it is gone whatever the join does.
            dismiss();
            ZmZRMgr.getInstance().joinMeetingBySpecialModeByPairCode();
            return;
        }
    }
}
