package app.camera2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.view.IMView;

import us.zoom.androidlib.app.ZMActivity;
import app.im.util.SipCallManager;

/**
 * The home screen after sign-in: meetings, chats, phone, contacts and settings as tabs of imView.
 * Without a sign-in it hands over to the sign-in screen. A join failure or a rating request that
 * came while it was not in front is shown when it comes back.
 */
public class ConfActivity3 extends ZMActivity implements View.OnClickListener {
   public static final String EXTRA_KEY = "app.camera2.ConfActivity3.extra.ARGS";
   public static final String EXTRA_TAB = "app.camera2.ConfActivity3.extra.TAB";
   /** A PBX text-message push (its payload and session id) that the home screen hands on. */
   public static final String EXTRA_PBX_PUSH_MESSAGE = "app.camera2.ConfActivity3.extra.PBX_PUSH_MESSAGE";
   public static final String EXTRA_PBX_PUSH_SESSION = "app.camera2.ConfActivity3.extra.PBX_PUSH_SESSION";

   public static boolean pendingJoinFailed = false;
   public static boolean pendingRateApp = false;

   public IMView imView;
   /** The page content, built anew when the chat sign-in changes. */
   public IMView contentController;
   /** Work kept until the sign-in is done, then posted to imView. */
   public Runnable pendingTask;
   public boolean phoneNumberRegistered;
   /** The data-loss-prevention notice's screen was opened over this one. */
   private boolean dlpNoticeOpen;

   public static void startLogin(Context context) {
      startLoginWithArgs(context, false, null, null);
   }

   /**
    * Opens the home screen (brought to front if it is open); clearTop drops the screens above it,
    * tab picks the first tab, args go on in EXTRA_KEY.
    */
   public static void startLoginWithArgs(Context context, boolean clearTop, String tab, Bundle args) {
      if (AccountServer.getInstance().needsAgeConfirmation()) {
         // The account has not confirmed its age: the sign-in screen goes on with the sign-in to the age gate.
         LoginActivity.show(context, true, null);
         return;
      }
      Intent intent = new Intent(context, ConfActivity3.class);
      intent.addFlags(clearTop ? Intent.FLAG_ACTIVITY_CLEAR_TOP : Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      if (!(context instanceof android.app.Activity)) {
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      if (tab != null) {
         intent.putExtra(EXTRA_TAB, tab);
      }
      if (args != null) {
         intent.putExtra(EXTRA_KEY, args);
      }
      context.startActivity(intent);
   }

   /** Opens the home screen for a PBX text-message push: the engine gets the payload, the session opens. */
   public static void openPbxPush(Context context, String message, String sessionId) {
      Bundle args = new Bundle();
      args.putString(EXTRA_PBX_PUSH_MESSAGE, message);
      args.putString(EXTRA_PBX_PUSH_SESSION, sessionId);
      Intent intent = new Intent(context, ConfActivity3.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      if (!(context instanceof android.app.Activity)) {
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      intent.putExtras(args);
      context.startActivity(intent);
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      if (imView != null) {
         String tab = intent.getStringExtra(EXTRA_TAB);
         if (tab != null) {
            imView.setSelectedTab(tab);
         }
         handlePbxPush(intent);
      }
   }

   private void handlePbxPush(Intent intent) {
      String session = intent.getStringExtra(EXTRA_PBX_PUSH_SESSION);
      if (session != null) {
         imView.post(new PushMessageTask(this, intent.getStringExtra(EXTRA_PBX_PUSH_MESSAGE), session));
      }
   }

   /** Brings the home screen forward, which then shows the join failure. */
   public static void showPendingJoinFailed(ZMActivity activity) {
      if (activity instanceof ConfActivity3) {
         ((ConfActivity3) activity).showJoinFailed();
      } else {
         startLogin(activity);
      }
   }

   public void onPhoneNumberRegistered(boolean registered) {
      phoneNumberRegistered = registered;
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      if (!PTApp.getInstance().isWebSignedOn()) {
         LoginActivity.show(this, false, null);
         finish();
         return;
      }
      imView = new IMView(this);
      contentController = imView;
      setContentView(imView);
      for (int id : new int[] {R.id.btnTabMeetings, R.id.btnTabChats, R.id.btnTabPhone, R.id.btnTabContacts, R.id.btnTabSettings}) {
         imView.findViewById(id).setOnTouchListener(new TouchBlockListener(this));
      }
      PTUI.getInstance().addPTUIListener(ptuiListener);
      // The phone module listens for calls while the user is signed in.
      SipCallManager.getInstance();
      // The emoji set the chat server offers is fetched and installed (again when it offers another version).
      app.emoji.CommonEmojiHelper emojis = app.emoji.CommonEmojiHelper.getInstance();
      if (emojis.downloader instanceof app.emoji2.EmojiDownloadHandler) {
         ((app.emoji2.EmojiDownloadHandler) emojis.downloader).checkUpgradePkg();
      }
      TextView userView = imView.findViewById(R.id.txtUser);
      userView.setText(AccountServer.getInstance().getSignedInEmail());
      imView.findViewById(R.id.btnSignOut).setOnClickListener(this);
      String tab = getIntent().getStringExtra(EXTRA_TAB);
      imView.setSelectedTab(tab != null ? tab : IMView.TAB_MEETINGS);
      handlePbxPush(getIntent());
      // A share that came before the sign-in goes on now.
      Intent forwarded = CallActivity.pendingIntent;
      if (forwarded != null) {
         CallActivity.pendingIntent = null;
         startActivity(forwarded);
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      if (pendingJoinFailed) {
         showJoinFailed();
      }
      if (pendingRateApp) {
         pendingRateApp = false;
         app.chat.input.RateAppDialogFragment.show(getSupportFragmentManager());
      }
      if (pendingTask != null && PTApp.getInstance().isWebSignedOn()) {
         imView.post(pendingTask);
      }
      // an account that newly has data-loss prevention on is told once, over its own screen (HostActivity), which
      // closes with the notice; declined, the user is signed out and the sign-in screen opens
      if (dlpNoticeOpen) {
         dlpNoticeOpen = false;
         if (!PTApp.getInstance().isWebSignedOn()) {
            LoginActivity.openLoginScreen(this, false, false);
            finish();
            return;
         }
      }
      if (com.belrozo.videobox.util.PtUtils.isDlpNewEnabled()) {
         dlpNoticeOpen = true;
         startActivity(new Intent(this, HostActivity.class).putExtra(HostActivity.EXTRA_DLP_NOTICE, true));
      }
      // signed in again after a sign-out in a meeting: back to the meeting
      if (PTApp.getInstance().isNeedToReturnToMeetingOnResume()) {
         PTApp.getInstance().setNeedToReturnToMeetingOnResume(false);
         if (PTApp.getInstance().hasActiveCall()) {
            imView.post(new IntegrationLaunchRunnable(this));
         }
      }
   }

   /** The chat sign-in changed: the page is built anew, now or when the screen is back. The service lost this device: told. */
   private final PTUI.IPTUIListener ptuiListener = new PTUI.SimplePTUIListener() {
      @Override
      public void onPTAppEvent(int event, long result) {
         if (event == PTUI.EVENT_IM_LOGIN && pendingTask == null) {
            pendingTask = new PendingTaskRunnable(ConfActivity3.this);
            if (isActive()) {
               imView.post(pendingTask);
            }
         } else if (event == PTUI.EVENT_WEB_ACCESS_FAIL) {
            // The service lost this device: told over the screen in front; OK leaves the meeting in progress (over its screen), else signs out.
            ZMActivity front = ZMActivity.getFrontActivity();
            if (front instanceof com.belrozo.videobox.ConfActivity) {
               app.meeting.dialogs.NetworkFailureDialog.show(front, 2);
            } else {
               app.meeting.dialogs.NetworkFailureDialog.show(front != null ? front : ConfActivity3.this, 1);
            }
         }
      }
   };

   @Override
   public void onDestroy() {
      PTUI.getInstance().removePTUIListener(ptuiListener);
      super.onDestroy();
   }

   public void showJoinFailed() {
      pendingJoinFailed = false;
      new AlertDialog.Builder(this).setMessage(R.string.zm_msg_join_failed_home)
            .setPositiveButton(android.R.string.ok, null).show();
   }

   @Override
   public void onClick(View view) {
      if (view.getId() == R.id.btnSignOut && !com.belrozo.videobox.ptapp.LogoutHandler.getInstance().startLogout(this, () -> {
         LoginActivity.openLoginScreen(this, false, false);
         finish();
      })) {
         // The sign-out failed: Retry tries it again.
         new app.meeting.dialogs.LogoutRetryDialog().show(getSupportFragmentManager(), app.meeting.dialogs.LogoutRetryDialog.class.getName());
      }
   }
}
