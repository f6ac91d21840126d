/*
 * Handles a new-version result on the UI thread. Given the about fragment, it clears the checking
 * flag and refreshes version data before the views. Any other callback throws only when full
 * logging is on.
 */
package app.chat.input;

import app.model.ShareCallback;
import app.model.task.UiTask;

import com.belrozo.videobox.ptapp.PTApp;

public final class AboutVersionTask extends UiTask {
    public AboutVersionTask(AboutFragment host) {
    }

    @Override
    public final void run(ShareCallback callback) {
        if (callback instanceof AboutFragment) {
            AboutFragment fragment = (AboutFragment) callback;
            fragment.checkingVersion = false;
            fragment.refreshVersionInfo();
            fragment.updateVersionViews();
            return;
        }

        if (PTApp.isEnableFullLog) {
            throw new NullPointerException("SettingAboutFragment onNewVersionReady");
        }
    }
}
