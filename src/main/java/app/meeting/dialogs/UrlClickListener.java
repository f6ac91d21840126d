package app.meeting.dialogs;

import android.view.View;

import com.belrozo.videobox.util.DialogUtils;

import us.zoom.androidlib.util.ZMHtmlUtil;

/**
 * Hands link taps in the real-name message to DialogUtils.showWebPage, with that dialog as
 * owner.
 */
public final class UrlClickListener implements ZMHtmlUtil.OnURLSpanClickListener {
    public final RealNameConfirmDialog owner;

    public UrlClickListener(RealNameConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View widget, String urlString, String urltitle) {
        DialogUtils.showWebPage(owner, urlString, urltitle);
    }
}
