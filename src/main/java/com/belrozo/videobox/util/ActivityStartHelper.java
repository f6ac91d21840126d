/*
 * Thin wrappers for starting activities from an Activity, Fragment or Context. Each wrapper does
 * nothing when its target or intent is null, and the "Safe" variants catch
 * ActivityNotFoundException, log it through ZMLog and report failure with a boolean where they
 * return one. startActivityWithNotification is different: on API 29 and later, while AppContext2
 * reports the app as not active, it hands the intent to NotificationMgr with a notification type
 * and extra instead of starting it.
 */
package com.belrozo.videobox.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.camera2.AppContext2;

import app.util.AppUtils.AndroidUtils;

import us.zoom.androidlib.util.ZMLog;

/**
 * Activity跳转的工具类
 * 用来针对不同的Activity跳转的进行统一的管理
 */
public final class ActivityStartHelper {
    private static final String TAG = "ActivityStartHelper";

    /**
     * Skips null input, but unlike the Fragment overload of startActivitySafe it has no catch, so
     * a missing handler throws ActivityNotFoundException to the caller.
     */
    public static void startFragmentForResult(Fragment fragment, Intent intent, int requestCode) {
        if (null != intent && fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Returns true only when startActivityForResult returned normally. Null input or an
     * ActivityNotFoundException gives false, and any other exception still propagates.
     */
    public static boolean startActivityForResultSafe(Activity activity, Intent intent, int requestCode) {
        if (null != intent && null != activity) {
            try {
                activity.startActivityForResult(intent, requestCode);
                return true;
            } catch (ActivityNotFoundException e) {
                ZMLog.error(TAG, e, "");
            }
        }
        return false;
    }

    /**
     * Failure is only logged; the caller cannot tell whether the activity started.
     */
    public static void startActivitySafe(Context context, Intent intent) {
        if (null != intent && null != context) {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ZMLog.error(TAG, e, "");
            }
        }
    }

    /**
     * 启动 Activity：
     * 当 isApiAtLeast29 成立且当前状态不活跃时，通过 NotificationMgr 发送通知来完成跳转，
     * 否则直接启动 Activity。
     */
    public static void startActivityWithNotification(Context context, Intent intent, String notificationType, Object extra) {
        // Only the context is null-checked; the intent is used as given on both paths below.
        if (context == null) {
            return;
        }
        ZMLog.info(TAG, context + " startActivity==" + intent.getClass());
        if (AndroidUtils.isApiAtLeast29() && !AppContext2.getInstance().isActive()) {
            ZMLog.info(TAG, "startActivity==startNotification notificationType==" + notificationType);
            NotificationMgr.showNotificationForIntent(context, intent, notificationType, extra);
        } else {
            // This direct path has no catch, so an intent nothing can handle throws here.
            context.startActivity(intent);
        }
    }

    /** Starts the activity for a result of the fragment; false when nothing handles the intent. */
    public static boolean startActivitySafe(Fragment fragment, Intent intent, int requestCode) {
        // Going through the fragment rather than its activity sends the result to the fragment's
        // onActivityResult.
        if (null != intent && null != fragment) {
            try {
                fragment.startActivityForResult(intent, requestCode);
                return true;
            } catch (ActivityNotFoundException e) {
                ZMLog.error(TAG, e, "");
            }
        }
        return false;
    }
}
