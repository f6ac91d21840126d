/*
 * Opens the link of one template attachment when its view is tapped, using the tapped view's
 * context.
 */
package app.chat.ui2;

import android.view.View;

import com.belrozo.videobox.TemplateAttachment;

import app.util2.UiUtils;

public final class ShareLinkClickListener implements View.OnClickListener {

    public final TemplateAttachment linkItem;

    public ShareLinkClickListener(AttachmentsView view, TemplateAttachment linkItem) {
        this.linkItem = linkItem;
    }

    @Override
    public final void onClick(View v) {
        UiUtils.openUrl(v.getContext(), linkItem.link);
    }
}
