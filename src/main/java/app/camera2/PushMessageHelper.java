package app.camera2;

import android.app.Activity;

import app.files.ui.SmsComposeFragment;

/**
 * Opens the PBX SMS screens from the SMS session list and from SMS notifications.
 */
public final class PushMessageHelper {
    private PushMessageHelper() {
    }

    /** Opens the conversation of an SMS session. */
    public static void openChatSession(Activity from, String sessionId) {
        if (from == null || sessionId == null) {
            return;
        }
        SmsComposeFragment.showSession(from, sessionId);
    }

    /** Opens a new SMS conversation with this number; null asks for the number on the screen. */
    public static void openNewChat(Activity from, String toNumber) {
        if (from == null) {
            return;
        }
        SmsComposeFragment.showNewChat(from, toNumber);
    }
}
