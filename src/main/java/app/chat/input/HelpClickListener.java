/*
 * Click listener that, on any click, calls PTApp's navWebWithDefaultBrowser with code 19 and no
 * further argument.
 */
package app.chat.input;

import android.view.View;

import com.belrozo.videobox.ptapp.PTApp;

public final class HelpClickListener implements View.OnClickListener {
    public HelpClickListener(ConfirmFragment confirmFragment) {
    }

    @Override
    public final void onClick(View view) {
        PTApp.getInstance().navWebWithDefaultBrowser(19, null);
    }
}
