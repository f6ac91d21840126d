/*
 * Makes a stretch of text pass the meeting's real-name-auth privacy URL to NoticeLinks.open when
 * tapped, with the privacy policy title. onClick reads the URL from the conference context and
 * logs it. The owning fragment supplies the title string and is passed along. Nothing opens when
 * there is no conference context or when the URL is empty.
 */
package app.meeting.dialogs;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.NoticeLinks;

import app.util2.AppUtils;
import us.zoom.androidlib.util.ZMLog;

public final class PrivacyLinkSpan extends ClickableSpan {
    public final ContactOwner fragment;

    public PrivacyLinkSpan(@NonNull ContactOwner fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(@NonNull View widget) {
        Fragment owner = this.fragment;
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            String privacyUrl = confContext.getRealNameAuthPrivacyURL();
            ZMLog.f("ZMRealNameAuthDialog",
                    "onClickPrivacy, privacyUrl=".concat(String.valueOf(privacyUrl)));
            if (!AppUtils.isEmpty(privacyUrl)) {
                NoticeLinks.open(owner, privacyUrl, owner.getString(R.string.zm_title_privacy_policy));
            }
        }
    }
}
