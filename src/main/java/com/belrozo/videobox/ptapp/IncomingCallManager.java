package com.belrozo.videobox.ptapp;

import android.content.Context;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById;
import com.belrozo.videobox.util.NotificationMgr;

/**
 * The meeting call that is ringing (someone calls this user into a meeting): who calls and which
 * meeting. Accepting joins that meeting and takes the call notification away; a decline or a
 * timeout drops the call.
 */
public class IncomingCallManager {
   private static final IncomingCallManager INSTANCE = new IncomingCallManager();

   private Context context;
   private long meetingNumber;
   private String callerName;
   private int missedCalls;

   public static IncomingCallManager getInstance() {
      return INSTANCE;
   }

   public synchronized void initialize(Context context) {
      if (context != null) {
         this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
      }
   }

   /**
    * A call into a meeting rings (what the engine reports when an invitation arrives): it is kept
    * and shown as a call notification whose Accept and Decline go to CallAcceptReceiver, and which
    * opens the full-screen ring ConfServiceHolder.
    */
   public void onIncomingCall(long meetingNumber, String callerName) {
      Context ctx;
      synchronized (this) {
         this.meetingNumber = meetingNumber;
         this.callerName = callerName;
         ctx = context;
      }
      if (ctx != null) {
         showCallNotification(ctx, meetingNumber, callerName);
      }
      if (com.belrozo.videobox.confapp.ConfMgr.getInstance().isConfConnected()) {
         showOnMeetingScreen(PTAppProtos.InvitationItem.newBuilder().setMeetingNumber(meetingNumber)
               .setFromUserScreenName(callerName).build().toByteArray());
      }
   }

   /** During a meeting the meeting screen asks too (CallInvitationDialog: Accept, Decline), once it is in front. */
   private static void showOnMeetingScreen(final byte[] invitation) {
      app.ui.ForegroundTaskManager.getInstance().postTask(new app.ui.ForegroundTask("CallInvitation") {
         @Override
         public boolean isValidActivity(String activityClassName) {
            return meeting.api.ConfMainActivity.class.getName().equals(activityClassName);
         }

         @Override
         public void run(us.zoom.androidlib.app.ZMActivity activity) {
            android.os.Bundle args = new android.os.Bundle();
            args.putByteArray("invitation", invitation);
            app.meeting.dialog.CallInvitationDialog dialog = new app.meeting.dialog.CallInvitationDialog();
            dialog.setArguments(args);
            dialog.show(activity.getSupportFragmentManager(), app.meeting.dialog.CallInvitationDialog.class.getName());
         }
      });
   }

   /** The call's cookie: ';'-separated fields, the meeting number second, the caller's name third. */
   private static String cookie(long meetingNumber, String callerName) {
      String name = callerName == null ? "" : callerName.replace(';', ',');
      return "1;" + meetingNumber + ";" + name + ";0;0;0;0;0;0;0";
   }

   private static android.app.PendingIntent action(Context ctx, String action, String cookie, int request) {
      android.content.Intent intent = new android.content.Intent(action);
      intent.setClass(ctx, app.callnotify.CallAcceptReceiver.class);
      intent.putExtra("call_body", cookie);
      intent.putExtra("call_type", 1);
      return android.app.PendingIntent.getBroadcast(ctx, request, intent,
            android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
   }

   private static void showCallNotification(Context ctx, long meetingNumber, String callerName) {
      NotificationMgr.ensureChannel(ctx);
      String body = cookie(meetingNumber, callerName);
      android.app.Notification notification = new androidx.core.app.NotificationCompat.Builder(ctx, NotificationMgr.getChannelId())
            .setSmallIcon(android.R.drawable.sym_call_incoming)
            .setContentTitle(callerName)
            .setContentText(String.valueOf(meetingNumber))
            .setCategory(androidx.core.app.NotificationCompat.CATEGORY_CALL)
            // The call also rings full screen (ConfServiceHolder)
            .setFullScreenIntent(android.app.PendingIntent.getActivity(ctx, 3,
                  new android.content.Intent(ctx, app.camera2.ConfServiceHolder.class).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK),
                  android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE), true)
            .addAction(0, ctx.getString(com.brivivel.zoom.R.string.zm_btn_accept), action(ctx, "nos_call_accept", body, 1))
            .addAction(0, ctx.getString(com.brivivel.zoom.R.string.zm_btn_decline), action(ctx, "nos_call_cancel", body, 2))
            .build();
      try {
         androidx.core.app.NotificationManagerCompat.from(ctx).notify(NotificationMgr.ID_CALL, notification);
      } catch (SecurityException e) {
         // notifications not allowed: the call still rings in the app
      }
   }

   public synchronized boolean hasIncomingCall() {
      return meetingNumber > 0;
   }

   public synchronized String getCallerName() {
      return callerName;
   }

   public synchronized long getMeetingNumber() {
      return meetingNumber;
   }

   /**
    * Joins the meeting of the ringing call under the signed-in user's name; false when no call
    * rings or the join is refused (e.g. a meeting is already running).
    */
   public boolean acceptCall(Context context, boolean fromNotification) {
      long number;
      synchronized (this) {
         number = meetingNumber;
         meetingNumber = 0;
         callerName = null;
      }
      Context ctx = context != null ? context : this.context;
      if (ctx == null || number <= 0) {
         return false;
      }
      if (fromNotification) {
         NotificationMgr.cancelCallNotification(ctx);
      }
      PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
      String name = profile == null ? null : profile.getUserName();
      return new ZMJoinById(number, name, null, null, false, false).startConfrence(ctx) == 0;
   }

   /** Turns the ringing call down. */
   public synchronized void declineCall() {
      meetingNumber = 0;
      callerName = null;
   }

   /** Nobody answered in time: the call is dropped and counted as missed. */
   public synchronized void onCallTimeout() {
      if (meetingNumber > 0) {
         missedCalls++;
      }
      meetingNumber = 0;
      callerName = null;
   }

   public synchronized int getMissedCalls() {
      return missedCalls;
   }
}
