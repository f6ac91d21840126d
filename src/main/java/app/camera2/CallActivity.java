package app.camera2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * The meeting client's launcher. It starts the app singleton and the engine, signs in with the
 * saved token where there is one, and then opens the home screen or the sign-in screen. An intent
 * handed on in EXTRA_INTENT (a share that came before the engine was up) is replayed once the
 * home screen is open.
 */
public class CallActivity extends ZMActivity {
   private static final String TAG = "CallActivity";
   public static final String ACTION_CALL = "app.camera2.CallActivity.action.CALL";
   public static final String EXTRA_INTENT = "app.camera2.CallActivity.extra.INTENT";
   /** Set by startCall when the caller asks for the home screen even without a sign-in. */
   public static final String EXTRA_ACTION = "app.camera2.CallActivity.extra.ACTION";
   /** The handed-on intent, kept until the home screen opens after the sign-in. */
   public static Intent pendingIntent;

   /**
    * Opens the launcher from anywhere; intent is replayed after the start, action is kept as the
    * step that handleStepAction runs.
    */
   public static void startCall(Context context, Intent intent, String action) {
      Intent call = new Intent(context, CallActivity.class);
      call.setAction(ACTION_CALL);
      if (!(context instanceof android.app.Activity)) {
         call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      if (intent != null) {
         call.putExtra(EXTRA_INTENT, intent);
      }
      if (action != null) {
         call.putExtra(EXTRA_ACTION, action);
      }
      context.startActivity(call);
   }

   /** Brings up the singleton and the engine once per process. */
   public static void startEngine(Context context) {
      if (AppContext2.getInstance() == null) {
         AppContext2.initialize(context.getApplicationContext(), false, 0);
      }
      Mainboard mainboard = Mainboard.getMainboard();
      if (mainboard == null || !mainboard.isInitialized()) {
         AppContext2.getInstance().start();
         // USB cameras coming and going (meeting-room boards and pads listen).
         new app.broadcast.UsbBroadcastReceiver().register(context.getApplicationContext());
      }
   }

   /**
    * The step after the start: the home screen when signed in (then the handed-on intent), the
    * sign-in screen otherwise. The launcher closes either way.
    */
   public static void handleStepAction(CallActivity activity) {
      PTApp ptApp = PTApp.getInstance();
      if (!ptApp.isWebSignedOn()) {
         ptApp.autoSignin();
      }
      Intent forwarded = activity.getIntent().getParcelableExtra(EXTRA_INTENT);
      if (forwarded != null) {
         pendingIntent = forwarded;
      }
      if (ptApp.isWebSignedOn()) {
         ZMLog.i(TAG, "signed in, opening the home screen");
         ConfActivity3.startLogin(activity);
      } else {
         ZMLog.i(TAG, "not signed in, opening the sign-in screen");
         LoginActivity.show(activity, true, null);
         // A reset-password link needs no sign-in: its page opens over the sign-in screen now.
         if (forwarded != null && forwarded.getComponent() != null
               && AccountVerifyActivity.class.getName().equals(forwarded.getComponent().getClassName())) {
            pendingIntent = null;
            activity.startActivity(forwarded);
         }
      }
      activity.finish();
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      startEngine(this);
      getNonNullEventTaskManagerOrThrowException().push("step", new StepAction(this, "step"));
   }
}
