package app.chat.ui;

import android.view.View;

import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.util.TextLinkUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMHtmlUtil;

public final class UrlClickListener implements ZMHtmlUtil.OnURLSpanClickListener {
    public final AppsWithRealTimeAccessBottomSheet.HeaderViewHolder owner;
    public UrlClickListener(AppsWithRealTimeAccessBottomSheet.HeaderViewHolder owner) {
        this.owner = owner;
    }
    /**
     * The click is handled only when TextLinkUtil.findActivity gives a ZMActivity for the owner's description view.
     * Otherwise it is dropped.
     */
    @Override
    public final void onClick(View view, String url, String text) {
        ZMActivity activity = TextLinkUtil.findActivity(this.owner.descView);
        if( activity != null ) {
            DialogUtils.showWebPage(activity, url, text);
        }
    }
}
