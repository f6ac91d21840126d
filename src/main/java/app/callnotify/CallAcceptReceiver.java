/*
 * Handles two broadcast actions for call notifications. The accept action, when it carries a
 * non-empty call body extra, initializes the shared incoming-call manager and accepts the call.
 * The cancel action removes the call notification. A null intent, an empty action or any other
 * action is ignored.
 */
package app.callnotify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belrozo.videobox.ptapp.IncomingCallManager;
import com.belrozo.videobox.util.NotificationMgr;

public class CallAcceptReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (action.equals("nos_call_accept")) {

            if (context == null) {
                return;
            }
            String cookie = intent.getStringExtra("call_body");
            int cookieVersion = intent.getIntExtra("call_type", 0);
            if (!TextUtils.isEmpty(cookie)) {
                // The body is split on semicolons, and the second and third fields are read only
                // when there are at least ten fields; with fewer, both stay empty strings.
                String[] cookieItems = cookie.split(";");
                String callerJID = "";
                String callerScreenName = "";
                if (cookieItems.length >= 10) {
                    callerJID = cookieItems[1];
                    callerScreenName = cookieItems[2];
                }
                // An empty or non-numeric field makes parseLong throw, which is caught here, so
                // the call is still accepted.
                try {
                    long callerJID_long = Long.parseLong(callerJID);
                    long topicID = Long.parseLong(callerScreenName);
                } catch (Exception e) {
                    // values that are not numbers are ignored
                }

                IncomingCallManager manager = IncomingCallManager.getInstance();
                manager.initialize(context);
                manager.acceptCall(context, true);
            }
        } else if (action.equals("nos_call_cancel")) {
            if (context == null) {
                return;
            }
            NotificationMgr.cancelCallNotification(context);
        }
    }
}
