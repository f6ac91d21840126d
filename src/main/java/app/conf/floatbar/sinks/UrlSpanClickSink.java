/*
 * Handles taps on links in HTML text by opening the link with DialogUtils.showWebPage, with the
 * link's description text passed along. If no activity can be found from the tapped view, the tap
 * is ignored.
 */
package app.conf.floatbar.sinks;

import android.view.View;

import com.belrozo.videobox.conference.viewgroup.ZmConfTopFloatBar;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.util.TextLinkUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMHtmlUtil;

public final class UrlSpanClickSink implements ZMHtmlUtil.OnURLSpanClickListener {
    
    public UrlSpanClickSink(ZmConfTopFloatBar confTopFloatBar) {
    }
    
    @Override
    public final void onClick(View v, String description, String link) {
        ZMActivity activity = TextLinkUtil.findActivity(v);
        if (activity != null) {
            DialogUtils.showWebPage(activity, link, description);
        }
    }
}
