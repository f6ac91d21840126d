package app.meeting.dialogs;

import android.view.View;

import com.belrozo.videobox.util.DialogUtils;

import us.zoom.androidlib.util.ZMHtmlUtil;

/**
 * Passes each link click to DialogUtils.showWebPage with owner, the URL and the visible text.
 */
public final class UrlClickListener2 implements ZMHtmlUtil.OnURLSpanClickListener {
    public final LinkHost owner;
    public UrlClickListener2(LinkHost owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(View widget, String url, String displayedText) {
        DialogUtils.showWebPage(owner, url, displayedText);
    }
}
