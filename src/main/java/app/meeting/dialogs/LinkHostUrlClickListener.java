package app.meeting.dialogs;

import android.view.View;

import com.belrozo.videobox.util.NoticeLinks;

import us.zoom.androidlib.util.ZMHtmlUtil;

/**
 * Passes each link click to NoticeLinks.open with owner, the URL and the visible text.
 */
public final class LinkHostUrlClickListener implements ZMHtmlUtil.OnURLSpanClickListener {
    public final LinkHost owner;
    public LinkHostUrlClickListener(LinkHost owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(View widget, String url, String displayedText) {
        NoticeLinks.open(owner, url, displayedText);
    }
}
