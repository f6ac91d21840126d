/*
 * Shows the screen for an incoming call. start opens it only when the call id matches a known call
 * item. onCreate looks the call up again, closes if it is missing, and adds an emergency or a
 * regular incoming-call fragment. That fragment then receives the back presses, headset key events
 * and repeated accept intents forwarded to it. The ringtone starts on create unless already
 * playing and stops on destroy, and the start time taken in onStart is passed to the ringtone
 * manager in onStop.
 */
package app.sip.emergency;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.util.ActivityStartHelper;
import com.belrozo.videobox.view.RingtonePlayer;

import app.camera2.AppContext2;
import app.client.main.phone.SipRingtoneManager;
import app.im.util.SipCallManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public class SipIncomeActivity extends ZMActivity {
    /**
     * Set once a held media key has declined the call, so the key up that follows doesn't also
     * accept it; cleared by a short press or any other key.
     */
    public boolean declinePending = false;
    /**
     * Elapsed-realtime value from the latest onStart, handed to the ringtone manager in onStop.
     */
    public long startTime;

    /**
     * The fragment added in onCreate; it stays null when the intent was missing or named no known
     * call, and then key and accept events reach no one.
     */
    public Listener listener;

    public interface Listener {
        boolean isHandled();
        void accept();
        void acceptWithId(String id);
        void decline();
    }

    /**
     * Back is swallowed whenever the fragment reports that it handled it.
     */
    @Override
    public void onBackPressed() {
        if (!(listener != null && listener.isHandled())) {
            super.onBackPressed();
        }
    }

    /**
     * Does nothing for an unknown call id; FLAG_ACTIVITY_NEW_TASK lets the screen start from a
     * context that is not an activity.
     */
    public static void start(Context context, String callId) {
        SipCallManager sipCallManager = SipCallManager.getInstance();

        CmmSIPCallItem callItem = sipCallManager.getCallItem(callId);
        if (callItem == null) {
            return;
        }

        Intent incomeIntent = new Intent(context, SipIncomeActivity.class);
        incomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        incomeIntent.putExtra("callID", callId);

        ActivityStartHelper.startActivitySafe(context, incomeIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (intent != null) {
            String callId = intent.getStringExtra("callID");

            // A missing call id or an unknown call closes the screen before any fragment is added.
            if (TextUtils.isEmpty(callId)) {
                finish();
                return;
            }

            SipCallManager sipCallManager = SipCallManager.getInstance();
            CmmSIPCallItem callItem =  sipCallManager.getCallItem(callId);
            if (callItem == null) {
                finish();
                return;
            }

            String action = intent.getAction();

            // Emergency calls get SipEmergencyFragment and others SipIncomeFragment; the chosen
            // fragment is also stored as the listener, so both implement Listener.
            if (callItem.isEmergencyCall()) {
                // For an ACCEPT intent the extras bundle, created when there are none, gets
                // sip_action set to ACCEPT, so the fragment finds the accept request in its
                // arguments.
                if ("ACCEPT".equals(action)) {
                    Bundle args = intent.getExtras();
                    int defaultMode = SipEmergencyFragment.NO_STATE;

                    if (args == null) {
                        args = new Bundle();
                    }

                    SipEmergencyFragment fragment= new SipEmergencyFragment();
                    args.putString("sip_action", "ACCEPT");

                    fragment.setArguments(args);
                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(android.R.id.content, fragment, "SipIncomeEmergencyFragment");
                    transaction.commit();
                    listener = fragment;
                } else {
                    Bundle args = intent.getExtras();
                    SipEmergencyFragment fragment= new SipEmergencyFragment();
                    fragment.setArguments(args);
                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(android.R.id.content, fragment, "SipIncomeEmergencyFragment");
                    transaction.commit();
                    listener = fragment;
                }
            } else {
                if ("ACCEPT".equals(action)) {
                    Bundle args = intent.getExtras();
                    int defaultMode = SipIncomeFragment.DEFAULT_MODE;

                    if (args == null) {
                        args = new Bundle();
                    }

                    SipIncomeFragment fragment= new SipIncomeFragment();
                    args.putString("sip_action", "ACCEPT");

                    fragment.setArguments(args);
                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(android.R.id.content, fragment, "SipIncomeFragment");
                    transaction.commit();
                    listener = fragment;
                } else {
                    Bundle args = intent.getExtras();
                    SipIncomeFragment fragment= new SipIncomeFragment();
                    fragment.setArguments(args);
                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(android.R.id.content, fragment, "SipIncomeFragment");
                    transaction.commit();
                    listener = fragment;
                }
            }
        }

        // An already playing ringtone is left running instead of being restarted.
        SipRingtoneManager ringtoneManager = SipRingtoneManager.getInstance();
        RingtonePlayer ringtonePlayer = ringtoneManager.ringtonePlayer;
        if (ringtonePlayer == null || !ringtonePlayer.isPlaying()) {
            ringtoneManager.playRingtone(this);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the incoming-call notification and silences the ringtone whichever way the screen
        // closes.
        NotificationMgr.removeSipIncomeNotification(AppContext2.getContext());
        SipRingtoneManager.getInstance().stopRingtone();
        SipCallManager.getInstance().setCurrentCallId(SipCallManager.getInstance().getCurrentCallId());
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onStop() {
        super.onStop();
        SipRingtoneManager.getInstance().onActivityStopped(this, startTime);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        String action = intent.getAction();
        // A later ACCEPT intent with a call id goes straight to the fragment; intents with other
        // actions only replace the stored intent.
        if ("ACCEPT".equals(action) && listener != null) {
            String callId = intent.getStringExtra("callID");
            if (TextUtils.isEmpty(callId)) {
                return;
            }

            listener.acceptWithId(callId);
        }
    }

    // Holding a headset or media key declines the call; a short press accepts it on key up.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ZMLog.f("SipIncomeActivity", "onKeyDown, keyCode:%d", keyCode);


        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            // The repeat count grows while the key is held, so the event with count 5 and each
            // later repeat call decline. A short press arrives with count 0, which clears
            // declinePending and lets onKeyUp accept.
            if (event.getRepeatCount() > 4) {
                ZMLog.f("SipIncomeActivity", "[declineCall]");
                if (listener != null) {
                    listener.decline();
                }
                declinePending = true;
            } else {
                declinePending = false;
            }
            return true;
        }

        // Any other key clears the flag, so a later media key release can accept again.
        declinePending = false;

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ZMLog.f("SipIncomeActivity", "onKeyUp, keyCode:%d", keyCode);

        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            // Accept runs on release only when the press was not held long enough to decline.
            if (!declinePending) {
                ZMLog.f("SipIncomeActivity", "acceptCall");
                if (listener != null) {
                    listener.accept();
                }
            }
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }
}
