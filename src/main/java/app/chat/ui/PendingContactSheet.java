/*
 * Shows a bottom sheet about a pending contact request, with a subtitle naming the person, a
 * button that opens the contact-requests dialog and a cancel button. Views are looked up in
 * onViewCreated and the subtitle is filled later in onActivityCreated, so subTitleView must
 * already be set by then. Both buttons share one onClick, which tells them apart by view id.
 */
package app.chat.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivivel.zoom.R;

import app.chat.input.ContactRequestsDialog;
import app.ui.BaseBottomSheet;
import us.zoom.androidlib.app.ZMActivity;

public final class PendingContactSheet extends BaseBottomSheet implements View.OnClickListener {
    /**
     * Argument key for the name inserted into the subtitle, read in onActivityCreated.
     */
    private static final String KEY_NAME = "key_name";
    public static final int DEFAULT_INDEX = 0;
    public Button viewRequestButton;
    public Button cancelButton;
    public TextView subTitleView;

    @Override
    public final View onGetContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_mm_pending_contact_sheet, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewRequestButton = view.findViewById(R.id.viewRequestBtn);
        cancelButton = view.findViewById(R.id.cancelBtn);
        subTitleView = view.findViewById(R.id.subTitleTxt);
        viewRequestButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public final void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final var args = getArguments();
        // Without arguments the subtitle keeps the text from the layout.
        if (args == null) {
            return;
        }
        final var name = args.getString(KEY_NAME);
        subTitleView.setText(getString(R.string.zm_mm_lbl_pending_contact_request_dialog_sub_title_218927, name));
    }

    @Override
    public final void onClick(final View v) {
        final int id = v.getId();
        if (id == R.id.viewRequestBtn) {
            // The requests dialog needs a ZMActivity; from any other host it is skipped, but the
            // sheet still closes.
            if (getActivity() instanceof ZMActivity) {
                ContactRequestsDialog.show((ZMActivity) getActivity());
            }
            dismiss();
        } else if (id == R.id.cancelBtn) {
            dismiss();
        }
    }

}
