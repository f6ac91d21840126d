/*
 * Shows an incoming call in a screen that stays open on outside touches and is built from a
 * serialized CallInfo2 extra instead of a call id. onCreate first initialises SessionRefresher
 * when asked. It then adds one fragment for SIP or PBX calls and another for the rest, and keeps
 * that fragment as the listener for back presses, headset keys and later accept intents. The
 * ringtone starts on create unless already playing. onDestroy stops it, clears the notification,
 * shuts down session refreshing and gives up audio focus when no call is active.
 */
package app.sip.emergency;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.brivivel.zoom.R;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.view.RingtonePlayer;

import app.camera2.AppContext2;
import app.meeting.call.AudioFocusManager;
import app.client.main.phone.SipRingtoneManager;
import app.im.util.CallInfo2;
import app.im.util.SessionRefresher;
import app.im.util.SipCallManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public class SipIncomePopActivity extends ZMActivity {
    /**
     * Used as the enter animation for overridePendingTransition, where 0 means no animation.
     */
    public static final int DEFAULT_ANIM = 0;
    /**
     * Set once a held media key has declined the call, so the following key up doesn't also accept
     * it.
     */
    public boolean declinePending = false;
    public long startTime;

    public Listener listener;

    public interface Listener {
        boolean isHandled();
        void accept();
        void acceptItem(CallInfo2 callInfo);
        void decline();
    }

    /**
     * Every call to finish uses this transition: no enter animation and a fade-out for this
     * screen.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(DEFAULT_ANIM, R.anim.zm_fade_out);
    }

    @Override
    public void onBackPressed() {
        if (!(listener != null && listener.isHandled())) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ZMLog.f("SipIncomePopActivity", "[onCreate]");

        Intent intent = getIntent();

        if (intent != null) {
            // The extra defaults to false, so the refresher is initialised only when the sender
            // asks for it.
            boolean needInit = intent.getBooleanExtra("ARG_NEED_INIT_MODULE", false);
            if (needInit) {
                SessionRefresher.getInstance();
                SessionRefresher.init();
            }

            CallInfo2 item = (CallInfo2) intent.getSerializableExtra("ARG_NOS_SIP_CALL_ITEM");
            // Without a call item the screen closes before any fragment is added.
            if (item == null) {
                finish();
                return;
            }

            String action = intent.getAction();
            // SIP or PBX calls get IncomeEmergencyPopFragment and others SipIncomePopFragment;
            // either one is kept as the listener.
            if (item.isSipOrPbxCall()) {
                // For an ACCEPT intent the extras bundle, created when there are none, gets
                // sip_action set to ACCEPT, so the fragment finds the accept request in its
                // arguments.
                if ("ACCEPT".equals(action)) {
                    Bundle args = intent.getExtras();
                    int defaultMode = IncomeEmergencyPopFragment.DEFAULT_MODE;

                    if (args == null) {
                        args = new Bundle();
                    }

                    IncomeEmergencyPopFragment fragment= new IncomeEmergencyPopFragment();
                    args.putString("sip_action", "ACCEPT");

                    fragment.setArguments(args);
                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(android.R.id.content, fragment, "SipIncomeEmergencyPopFragment");
                    transaction.commit();
                    listener = fragment;


                } else {
                    Bundle args = intent.getExtras();
                    IncomeEmergencyPopFragment fragment= new IncomeEmergencyPopFragment();
                    fragment.setArguments(args);
                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(android.R.id.content, fragment, "SipIncomeEmergencyPopFragment");
                    transaction.commit();
                    listener = fragment;
                }
            } else {
                if ("ACCEPT".equals(action)) {
                    Bundle args = intent.getExtras();
                    int defaultMode = SipIncomePopFragment.DEFAULT_MODE;

                    if (args == null) {
                        args = new Bundle();
                    }

                    SipIncomePopFragment fragment= new SipIncomePopFragment();
                    args.putString("sip_action", "ACCEPT");

                    fragment.setArguments(args);
                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(android.R.id.content, fragment, "SipIncomePopFragment");
                    transaction.commit();
                    listener = fragment;
                } else {
                    Bundle args = intent.getExtras();
                    SipIncomePopFragment fragment= new SipIncomePopFragment();
                    fragment.setArguments(args);
                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(android.R.id.content, fragment, "SipIncomePopFragment");
                    transaction.commit();

                    listener = fragment;
                }
            }
        }

        // keep the popup open when touched outside
        setFinishOnTouchOutside(false);

        // An already playing ringtone is left running instead of being restarted.
        SipRingtoneManager ringtoneManager = SipRingtoneManager.getInstance();
        RingtonePlayer ringtonePlayer = ringtoneManager.ringtonePlayer;
        if (ringtonePlayer == null || !ringtonePlayer.isPlaying()) {
            ringtoneManager.playRingtone(this);
        }
    }

    @Override
    public void onDestroy() {
        ZMLog.f("SipIncomePopActivity", "[onDestroy]");
        SipRingtoneManager.getInstance().stopRingtone();
        SessionRefresher.getInstance();
        NotificationMgr.removeSipIncomeNotification(AppContext2.getAppContext());
        SipRingtoneManager.getInstance().stopRingtone();
        // Session refreshing is disabled and stopped whether or not onCreate initialised it.
        SessionRefresher.getInstance().setEnabled(false);
        SessionRefresher.getInstance().stop();

        // Audio focus is given up only when no call is active, so an ongoing call keeps it.
        if (!SipCallManager.getInstance().hasActiveCalls()) {
            AudioFocusManager.getInstance().abandonFocus();
        }
        SipCallManager.getInstance().setCurrentCallId(SipCallManager.getInstance().getCurrentCallId());


        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        ZMLog.f("SipIncomePopActivity", "[onStart]");
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onStop() {
        super.onStop();
        ZMLog.f("SipIncomePopActivity", "[onStop]");
        SipRingtoneManager.getInstance().onActivityStopped(this, startTime);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        String action = intent.getAction();
        // A later ACCEPT intent that carries a call item goes straight to the fragment; other
        // intents only replace the stored intent.
        if ("ACCEPT".equals(action) && listener != null) {
            CallInfo2 item = (CallInfo2) intent.getSerializableExtra("ARG_NOS_SIP_CALL_ITEM");
            if (item == null) {
                return;
            }

            listener.acceptItem(item);
        }
    }

    // Holding a headset or media key declines the call; a short press accepts it on key up.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ZMLog.f("SipIncomePopActivity", "onKeyDown, keyCode:%d", keyCode);


        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            // Holding the key raises the repeat count, so the event with count 5 and each later
            // repeat call decline. A short press arrives with count 0, which clears declinePending
            // and lets onKeyUp accept.
            if (event.getRepeatCount() > 4) {
                ZMLog.f("SipIncomePopActivity", "[declineCall]");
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
        ZMLog.f("SipIncomePopActivity", "onKeyUp, keyCode:%d", keyCode);

        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            // Accept runs on release only when the press was not held long enough to decline.
            if (!declinePending) {
                ZMLog.f("SipIncomePopActivity", "acceptCall");
                if (listener != null) {
                    listener.accept();
                }
            }
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }
}
