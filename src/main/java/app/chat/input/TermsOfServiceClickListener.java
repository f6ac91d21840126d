/*
 * A dialog button listener that opens the terms-of-service web page from the birth-date fragment.
 */
package app.chat.input;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.DialogUtils;

import app.util2.AppUtils;

public final class TermsOfServiceClickListener implements DialogInterface.OnClickListener {
    public final BirthFragment fragment;

    public TermsOfServiceClickListener(BirthFragment c) {
        this.fragment = c;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String url = PTApp.getInstance().getURLByType(10);
        // The address comes from PTApp's lookup by URL type. An empty result means no page opens
        // and the click has no other effect.
        if (!AppUtils.isEmpty(url)) {
            Fragment tmp = this.fragment;
            DialogUtils.showWebPage(tmp, url, tmp.getString(R.string.zm_msg_terms_service_137212));
        }
    }
}
