/*
 * Dialog button listener that opens a regions-conflict web page, taken from a string resource,
 * through the meeting option view's listener.
 */
package app.chat.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.brivivel.zoom.R;

import app.util2.AppUtils;

public final class RegionsUrlClickListener implements DialogInterface.OnClickListener {
    public final MeetingOptionView view;

    public RegionsUrlClickListener(MeetingOptionView view) {
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MeetingOptionView.MeetingOptionListener listener = view.listener;
        // The page opens only when the view has a listener, that listener's fragment is still
        // added, and the fragment has a context. Otherwise the click does nothing.
        if (listener != null) {
            Fragment frag = listener.getOptionFragment();
            if (frag.isAdded()) {
                Context context = frag.getContext();
                if (context != null) {
                    AppUtils.openUrl(context, context.getString(R.string.zm_de_regions_conflict_url));
                }
            }
        }
    }
}
