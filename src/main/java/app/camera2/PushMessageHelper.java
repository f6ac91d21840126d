package app.camera2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import app.files.ui.SmsComposeFragment;
import us.zoom.androidlib.app.ZMActivity;

/**
 * Opens the PBX SMS screens from the SMS session list and from SMS notifications, and sends a text
 * message to phone numbers through the device's messaging app.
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

    /** Opens a new text message to the numbers; false when there is none or no app takes it. */
    public static boolean pushToContacts(ZMActivity activity, List<String> numbers) {
        if (activity == null || numbers == null || numbers.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + TextUtils.join(";", numbers)));
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** An SMS push for a session came in on the home screen: opens that conversation. */
    public static void dispatch(ConfActivity3 home, String sessionId) {
        openChatSession(home, sessionId);
    }
}
