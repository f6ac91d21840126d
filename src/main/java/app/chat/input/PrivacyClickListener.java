/*
 * A dialog click listener that opens the privacy policy URL from the birth fragment, titled with
 * the privacy menu string. Nothing happens when the URL is empty.
 */
package app.chat.input;

import android.content.DialogInterface;

import com.brivivel.zoom.R;
import com.belrozo.videobox.util.UrlHelper;
import com.belrozo.videobox.util.NoticeLinks;

import app.util2.AppUtils;

public final class PrivacyClickListener implements DialogInterface.OnClickListener {
    public final BirthFragment host;

    public PrivacyClickListener(BirthFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String privacyUrl = UrlHelper.getPrivacyPolicyUrl();
        if (!AppUtils.isEmpty(privacyUrl)) {
            NoticeLinks.
                open(this.host, privacyUrl, this.host.getString(R.string.zm_context_menu_privacy_service_130965));
        }
    }
}
