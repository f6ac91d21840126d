/*
 * Shows the login screen and signs the user out. showLoginUI picks either the built-in
 * LoginActivity or a class named in resources. The logout methods call PTApp logout, finish
 * activities in the in-process stack and open LoginActivity, passing an AutoLogoffInfo or a reason
 * string. showRestrictedLoginError turns restricted-login error codes into a dialog posted through
 * ForegroundTaskManager.
 */
package com.belrozo.videobox.util;

import android.app.Activity;
import android.content.Context;

import app.camera2.AppContext2;
import app.camera2.LoginActivity;
import app.camera2.OptionsHolder;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.ptapp.AutoLogoffChecker;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;

import app.util.AppUtils.AndroidUtils;
import shared.lib.core.report.ExceptionReporter;
import shared.lib.core.report.ReporterProvider;
import app.ui.ForegroundTaskManager;
import app.util2.AppUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class LoginUtil {
   private static final String TAG = "LoginUtil";

   /**
    * The zm_config_use_zoom_login flag defaults to true when it cannot be read, so the configured
    * class is used only when the flag is false; if neither is set the result is false.
    */
   public static boolean showLoginUI(Context context, boolean autoLogin) {
      if (AndroidUtils.INSTANCE.getBooleanResource(context, R.bool.zm_config_use_zoom_login, true)) {
         return LoginActivity.show(context, autoLogin, null);
      }

      String loginClassName = AndroidUtils.INSTANCE.getStringSafe(context, R.string.zm_config_login_activity);
      if (!AppUtils.isEmpty(loginClassName)) {
         return showLoginActivity(context, loginClassName);
      }

      ZMLog.logError("LoginUtil", "showLoginUI, either zm_config_use_zoom_login should be true or zm_config_login_activity should be configured in your resource file.");
      return false;
   }

   /**
    * Any failure, including a missing class or method, a non-Boolean result or a null result being
    * unboxed, is caught, logged and reported, and gives false.
    */
   private static boolean showLoginActivity(Context context, String className) {
      try {
         // The configured class provides a static show(Context) method
         return (Boolean) Class.forName(className).getMethod("show", Context.class).invoke(null, context);
      } catch (Exception e) {
         ZMLog.logException("LoginUtil", e, null);
         ExceptionReporter reporter = ReporterProvider.INSTANCE.getService(ExceptionReporter.class);
         if (reporter != null) {
            reporter.reportException(Thread.currentThread(), e, "LoginUtil showLoginActivity");
         }
         return false;
      }
   }

   /**
    * With keepUserName the login screen gets an AutoLogoffInfo carrying the saved account's user
    * name, left unset if no account is saved; otherwise it gets null.
    */
   public static void logout2(boolean keepUserName, boolean returnToMeeting) {
      AutoLogoffChecker.AutoLogoffInfo info;
      if (keepUserName) {
         PTAppProtos.ZoomAccount account = PTApp.getInstance().getSavedZoomAccount();
         info = new AutoLogoffChecker.AutoLogoffInfo();
         if (account != null) {
            info.userName = account.getUserName();
         }
      } else {
         info = null;
      }

      Activity frontActivity = ZMActivity.getFrontActivity();
      // When the login screen is already in front, the session is only logged out; no activity is
      // finished and returnToMeeting is ignored.
      if (frontActivity instanceof LoginActivity) {
         PTApp.getInstance().logout(0);
      } else {
         int index = ZMActivity.getInProcessActivityCountInStack();
         if (index > 0) {
            // Finish every activity in the stack except the front one
            for(index += -1; index >= 0; --index) {
               Activity activity = ZMActivity.getInProcessActivityInStackAt(index);
               if (activity != null && frontActivity != activity) {
                  activity.finish();
               }
            }
         }

         // The front activity is spared by the loop so it can start LoginActivity before finishing
         // itself; with no front activity the application context starts it.
         PTApp.getInstance().logout(0);
         PTApp.getInstance().setNeedToReturnToMeetingOnResume(returnToMeeting);
         if (frontActivity != null) {
            LoginActivity.show(frontActivity, false, info);
            frontActivity.finish();
         } else {
            LoginActivity.show(AppContext2.getContext(), false, info);
         }
      }

   }

   /**
    * Same sequence as logout2, but it always asks to return to the meeting on resume and passes a
    * reason text instead of an AutoLogoffInfo.
    */
   private static void logoutWithReason(String reason) {
      Activity frontActivity = ZMActivity.getFrontActivity();
      if (frontActivity instanceof LoginActivity) {
         PTApp.getInstance().logout(0);
      } else {
         int index = ZMActivity.getInProcessActivityCountInStack();
         if (index > 0) {
            // Finish every activity in the stack except the front one
            for(index += -1; index >= 0; --index) {
               Activity activity = ZMActivity.getInProcessActivityInStackAt(index);
               if (activity != null && frontActivity != activity) {
                  activity.finish();
               }
            }
         }

         PTApp.getInstance().logout(0);
         PTApp.getInstance().setNeedToReturnToMeetingOnResume(true);
         if (frontActivity != null) {
            LoginActivity.showWithReason(frontActivity, false, reason);
            frontActivity.finish();
         } else {
            LoginActivity.showWithReason(AppContext2.getContext(), false, reason);
         }
      }

   }

   public static boolean showRestrictedLoginError(int error, boolean isAutoSignin) {
      String tag = "LoginUtil";
      StringBuilder builder = new StringBuilder();
      builder.append("ShowRestrictedLoginErrorDlg error==");
      builder.append(error);
      builder.append(" isAutoSignin==");
      builder.append(isAutoSignin);
      ZMLog.logInfo(tag, builder.toString());
      String message = null;
      boolean handled = true;
      // 6001 gives the allowed-domain message, which is null when no domains are set; 6002 and
      // 6003 give the web-start message; 6005 the email message; any other code returns false and
      // shows no dialog.
      if (error != 6001) {
         if (error != 6002 && error != 6003) {
            if (error == 6005) {
               message = AppContext2.getInstance().getString(R.string.zm_restricted_email_login_129757);
            } else {
               handled = false;
            }
         } else {
            message = AppContext2.getInstance().getString(R.string.zm_restricted_login_web_start_129757);
         }
      } else {
         message = getRestrictedLoginMessage();
      }

      // During auto sign-in the code still counts as handled, but no dialog is posted.
      if (handled && !isAutoSignin) {
         OptionsHolder dialogTask = new OptionsHolder(OptionsHolder.class.getName(), message);
         ForegroundTaskManager.getInstance().postTask(dialogTask);
      }

      return handled;
   }

   public static String getRestrictedLoginMessage() {
      String domains = PTApp.getInstance().getFmtRestrictedLoginDomain();
      String message;
      if (AppUtils.isEmpty(domains)) {
         message = null;
      } else {
         // Example: "a.com&b.com" becomes "a.com,b.com" in the message.
         String domainList = domains.replace("&", ",");
         message = String.format(AppContext2.getInstance().getString(R.string.zm_require_sign_with_company_message_129757), domainList);
      }

      return message;
   }

   /**
    * Unlike logout2, it logs out before touching the stack, spares meeting activities even when
    * they are in front, and always starts LoginActivity from the application context with info
    * type 3 and the error code.
    */
   public static void logoutWithError(int errorCode) {
      AutoLogoffChecker.AutoLogoffInfo info = new AutoLogoffChecker.AutoLogoffInfo();
      info.type = 3;
      info.errorCode = errorCode;
      PTApp.getInstance().logout(0);
      int index = ZMActivity.getInProcessActivityCountInStack();
      if (index > 0) {
         // Finish every activity in the stack except meeting activities
         for(index += -1; index >= 0; --index) {
            Activity activity = ZMActivity.getInProcessActivityInStackAt(index);
            if (!(activity instanceof ConfActivityNormal) && activity != null) {
               activity.finish();
            }
         }
      }

      LoginActivity.show(AppContext2.getContext(), false, info);
   }
}
