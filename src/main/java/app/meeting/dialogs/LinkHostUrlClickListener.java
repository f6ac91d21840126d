package app.meeting.dialogs;

import android.view.View;

import com.belrozo.videobox.util.bs;

import us.zoom.androidlib.util.ZMHtmlUtil;

/**
 * Passes each link click to bs.a with owner, the URL and the visible text.
 */
public final class LinkHostUrlClickListener implements ZMHtmlUtil.OnURLSpanClickListener {
    public final LinkHost owner;
    public LinkHostUrlClickListener(LinkHost owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(View widget, String url, String displayedText) {
        bs.a(owner, url, displayedText);
    }
}
