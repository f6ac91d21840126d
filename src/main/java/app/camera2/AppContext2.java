package app.camera2;

import android.content.Context;
import android.content.ContextWrapper;

import com.belrozo.videobox.mainboard.Mainboard;

import java.util.ArrayList;
import java.util.Timer;

import us.zoom.androidlib.util.ZMLog;

/**
 * The client's application singleton: a Context over the Application, made by initialize() when the
 * app starts. start() brings up the engine (Mainboard); it also knows whether this process runs the
 * conference, whether a conference runs, and holds the app's handlers.
 */
public class AppContext2 extends ContextWrapper {

   public static final String TAG = "AppContext2";

   /** Told when the conference starts or stops. */
   public interface ConfProcessListener {
      void onConfProcessStarted();

      void onConfProcessStopped();
   }

   private static volatile AppContext2 instance;
   private static Context appContext;

   private final boolean confProcess;
   private final AppHandlers handlers = new AppHandlers();
   private final ArrayList<ConfProcessListener> confListeners = new ArrayList<>();
   private boolean started;
   private boolean inConference;
   /** Set by the Application when it terminates. */
   public boolean isTerminated;
   /** A timer started for the app's periodic work, cancelled at termination. */
   public Timer timer;

   private AppContext2(Context base, boolean confProcess) {
      super(base);
      this.confProcess = confProcess;
   }

   /** Makes the singleton for this process's Application; later calls for it keep the first. */
   public static synchronized AppContext2 initialize(Context context, boolean confProcess, int flags) {
      Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
      if (instance == null || appContext != app) {
         appContext = app;
         instance = new AppContext2(appContext, confProcess);
         // a call into a meeting rings with the app's context (notification, ring screen)
         com.belrozo.videobox.ptapp.IncomingCallManager.getInstance().initialize(appContext);
         ZMLog.i(TAG, "initialized, conf process: %b", confProcess);
      }
      return instance;
   }

   /** The singleton, or null before initialize. */
   public static AppContext2 getInstance() {
      return instance;
   }

   /** The application context, or null before initialize. */
   public static Context getContext() {
      return appContext;
   }

   public static AppHandlers getAppHandlers() {
      return instance == null ? null : instance.handlers;
   }

   /** Starts the engine once; the app is then ready to sign in. */
   public synchronized void start() {
      if (started) {
         return;
      }
      Mainboard.getMainboard().initialize(this);
      started = true;
      ZMLog.i(TAG, "started");
   }

   public boolean isStarted() {
      return started;
   }

   public boolean isInitialized() {
      Mainboard mainboard = Mainboard.getMainboard();
      return started && mainboard != null && mainboard.isInitialized();
   }

   /** True in the process that runs the conference. */
   public boolean isConf() {
      return confProcess;
   }

   public boolean isPTProcess() {
      return !confProcess;
   }

   /** A meeting runs (the engine is in one, or a conference was recorded as started). */
   public boolean isConfProcessRunning() {
      return inConference || isMeetingActive();
   }

   /** Records that a conference started or stopped and tells the listeners. */
   public void setInConference(boolean inConference) {
      if (this.inConference == inConference) {
         return;
      }
      this.inConference = inConference;
      for (ConfProcessListener l : new ArrayList<>(confListeners)) {
         if (inConference) {
            l.onConfProcessStarted();
         } else {
            l.onConfProcessStopped();
         }
      }
   }

   public void addConfProcessListener(ConfProcessListener listener) {
      if (listener != null && !confListeners.contains(listener)) {
         confListeners.add(listener);
      }
   }

   public void removeConfProcessListener(ConfProcessListener listener) {
      confListeners.remove(listener);
   }

   /** The activity in front, or null when none is. */
   public static android.app.Activity getActivity() {
      return us.zoom.androidlib.app.ZMActivity.getFrontActivity();
   }

   /** One of the app's screens is in front and resumed (the user is using the app). */
   public boolean isActive() {
      us.zoom.androidlib.app.ZMActivity front = us.zoom.androidlib.app.ZMActivity.getFrontActivity();
      return front != null && front.isActive();
   }

   public boolean isInForeground() {
      return isActive();
   }

   /** Whether a meeting is in progress in this app. */
   public boolean isMeetingActive() {
      return com.belrozo.videobox.confapp.ConfMgr.getInstance().isConfConnected();
   }

   /** This process's id (its open files are under /proc/<pid>/fd). */
   public int getPid() {
      return android.os.Process.myPid();
   }

   /** Stops the app's work in this process: the conference ends, the timer stops, the engine is down. */
   public synchronized void shutdown() {
      setInConference(false);
      if (timer != null) {
         timer.cancel();
         timer = null;
      }
      started = false;
      ZMLog.i(TAG, "shut down");
   }

   /** The engine's session host once the engine is up in this process, else null. */
   public static com.belrozo.videobox.mainboard.Mainboard getSessionManager() {
      com.belrozo.videobox.mainboard.Mainboard mainboard = com.belrozo.videobox.mainboard.Mainboard.getMainboard();
      return mainboard != null && mainboard.isInitialized() ? mainboard : null;
   }

   /** The app context that stands for the signed-in user (isValid tells whether one is signed in). */
   public static AppContext2 getCurrentUserJid() {
      return getInstance();
   }

   /** Whether the app has started and a user is signed in. */
   public boolean isValid() {
      return started && com.belrozo.videobox.ptapp.PTApp.getInstance().isWebSignedOn();
   }

   /** The application context (the singleton once initialized). */
   public static Context getAppContext() {
      return instance != null ? instance : appContext;
   }

   /** Set when the meeting side reports that the main side's state changed; the screens read it again. */
   public boolean stateDirty;

   /** The main side's state changed (told by the main side to the meeting side). */
   public void refreshState() {
      stateDirty = true;
   }

   /** Only the main process keeps the emoji package download id. */
   public boolean shouldPersistDownloadId() {
      return !confProcess;
   }

   /** The activity in front, or null when none of ours is. */
   public static Context getForegroundContext() {
      return us.zoom.androidlib.app.ZMActivity.getFrontActivity();
   }

   /** The main side's answerer of the meeting side's questions; null until the main side is up. */
   public IConfService confService = new PtConfService();

   /** Forgets the conference process (it has ended or is to be started anew). */
   public void resetConfProcess(boolean restart) {
      setInConference(false);
   }

   /** The meeting engine's call side (for the home meeting bar's Join). */
   public static com.belrozo.videobox.confapp.ConfMgr getCallManager() {
      return com.belrozo.videobox.confapp.ConfMgr.getInstance();
   }

   // ---- Sign-in state and the way home (AutoRecoveryTask).
   /** Signs in again with the saved token. */
   public static final class LoginHelper {
      public boolean autoLogin() {
         return com.belrozo.videobox.ptapp.PTApp.getInstance().autoSignin();
      }
   }

   private static final LoginHelper loginHelper = new LoginHelper();

   public static LoginHelper getLoginHelper() {
      return loginHelper;
   }

   public boolean isLoggedIn() {
      return com.belrozo.videobox.ptapp.PTApp.getInstance().isWebSignedOn();
   }

   /** Run by ForwardingRunnable when it is posted; nothing in the tree tells what it does. */
   public void onPostedRun() {
   }

   /** Opens the home screen (which shows the sign-in screen instead when nobody is signed in). */
   public void goToMainScreen() {
      ConfActivity3.startLogin(this);
   }
}
