/*
 * Handles a tapped HTML link by calling PTApp.navWebWithDefaultBrowser(19, null); the view, url,
 * text and fragment are not used.
 */
package app.chat.input;

import android.view.View;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.util.ZMHtmlUtil;

public final class UrlClickListener implements ZMHtmlUtil.OnURLSpanClickListener {
    public UrlClickListener(ConfirmFragment fragment) {}

    @Override public final void onClick(View view, String url, String text) {
        PTApp.getInstance().navWebWithDefaultBrowser(19, null);
    }
}
