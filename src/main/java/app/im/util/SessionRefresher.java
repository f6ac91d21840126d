package app.im.util;

import android.text.TextUtils;

import com.belrozo.videobox.sip.server.ISIPCallAPI;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.androidlib.util.ZMLog;

/**
 * Calls announced by push (CallInfo2, keyed by the server's call id "sid") before the phone line
 * has them: keeps them while they ring, hands an accept or decline to the phone engine, keeps the
 * open pop-ups (SipPanelActionListener) and the action a pop-up asked for while it waits for a
 * permission.
 */
public class SessionRefresher {
   private static SessionRefresher instance;

   /** A pop-up showing a pushed call. */
   public interface SipPanelActionListener {
      void acceptItem(CallInfo2 callItem);

      void onCallCancelled(String sid);
   }

   public final List<SipPanelActionListener> panelListeners = new CopyOnWriteArrayList<>();
   /** Ringing pushed calls by sid. */
   public final Map<String, CallInfo2> calls = new LinkedHashMap<>();
   /** The action a pop-up asked for, by sid (41 = accept once the microphone is granted). */
   public final Map<String, Integer> callActions = new LinkedHashMap<>();
   public boolean enabled;

   public static synchronized SessionRefresher getInstance() {
      if (instance == null) {
         instance = new SessionRefresher();
      }
      return instance;
   }

   /** Readies the phone module for a call that arrives by push while the app was not running. */
   public static void init() {
      getInstance().enabled = true;
      SipCallManager.getInstance();
   }

   public static void traceCall(int step, String sid, String traceId, String where) {
      ZMLog.i("SessionRefresher", "[trace] step:%d sid:%s trace:%s at %s", step, sid, traceId, where);
   }

   public static void traceCallElapse(int step, String sid, String traceId, String where, long elapse) {
      ZMLog.i("SessionRefresher", "[trace] step:%d sid:%s trace:%s at %s after %d ms", step, sid, traceId, where, elapse);
   }

   /** A push announced a ringing call: it is kept until answered or declined. */
   public void addCall(CallInfo2 info) {
      if (info == null || TextUtils.isEmpty(info.getSid())) {
         return;
      }
      synchronized (calls) {
         calls.put(info.getSid(), info);
      }
   }

   public boolean isCallAlive(CallInfo2 info) {
      if (info == null || TextUtils.isEmpty(info.getSid())) {
         return false;
      }
      synchronized (calls) {
         return calls.containsKey(info.getSid()) || SipCallManager.getInstance().hasCall(info.getSid());
      }
   }

   public void setCallAction(String sid, int action) {
      if (!TextUtils.isEmpty(sid)) {
         callActions.put(sid, action);
      }
   }

   /**
    * Answers a pushed call. flag 1: just answer; 2: end the current call first; 3: hold the
    * current call first.
    */
   public boolean acceptCall(CallInfo2 info, int flag) {
      if (info == null || TextUtils.isEmpty(info.getSid())) {
         return false;
      }
      SipCallManager manager = SipCallManager.getInstance();
      String current = manager.getCurrentCallId();
      if (current != null && !current.equals(info.getSid())) {
         if (flag == 2) {
            manager.hangupCall(current);
         } else if (flag == 3) {
            manager.holdCall(current);
         }
      }
      ISIPCallAPI api = SipCallManager.getSipCallAPI();
      api.raiseIncomingCall(info.getSid(), info.getFrom(), info.getFromName(), info.isSafetyTeamCall(), false);
      synchronized (calls) {
         calls.remove(info.getSid());
      }
      callActions.remove(info.getSid());
      return manager.acceptCall(info.getSid());
   }

   public boolean declineCall(CallInfo2 info) {
      if (info == null || TextUtils.isEmpty(info.getSid())) {
         return false;
      }
      synchronized (calls) {
         calls.remove(info.getSid());
      }
      callActions.remove(info.getSid());
      SipCallManager manager = SipCallManager.getInstance();
      return !manager.hasCall(info.getSid()) || manager.declineCall(info.getSid());
   }

   public void setEnabled(boolean value) {
      enabled = value;
   }

   /** Stops waiting for pushed calls: the ringing ones are forgotten. */
   public void stop() {
      synchronized (calls) {
         calls.clear();
      }
      callActions.clear();
   }
}
