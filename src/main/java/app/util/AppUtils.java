/*
 * Static helpers for an Android app, grouped under AppUtils: raw attribute-id tables in AttrIds
 * and everything else in AndroidUtils. AndroidUtils covers phone-number cleanup and formatting,
 * resource lookups that log and fall back to a default or null instead of throwing, accessibility
 * announcements, keyboard and status-bar control, permission requests, launcher badge counts,
 * dialogs, and int/byte conversion. Phone numbers flow from normalizePhoneNumber into
 * formatInternationalNumber and then findCountryCode, which reads the code table in
 * CountryCodeUtil. Accessibility text flows from announceViewResource and
 * announceViewResourceQueued into sendAccessibilityAnnouncement, and badge updates flow from
 * setBadgeCount into setHuaweiBadgeCount. Every member is static, so no state is kept between
 * calls apart from the public static fields.
 */
package app.util;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.CaptioningManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ChecksSdkIntAtLeast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.data.SharedData;
import app.net.ProxyInfo;
import app.ui.BaseRetainFragment;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.MfaProgressDialogFragment;
import app.util2.CountryCodeUtil;
import app.util2.Predicate2;
import app.util2.RomUtils;
import app.util2.TouchAlphaListener;
import app.util2.UiUtils;

import com.brivivel.zoom.R;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.nio.channels.FileChannel;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.CaptionStyleCompat;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Final container class; everything it offers sits in the two static nested classes below.
 */
public final class AppUtils {

    /**
     * Fixed arrays of raw attribute resource ids, one group per field. Each field is public static
     * final, so the reference cannot change, but the array elements themselves can be written by
     * any caller and every reader shares the same array object.
     */
    public static final class AttrIds {

        public final static int[] attrIdsA = new int[]{2130970066, 2130970067};
        public final static int[] attrIdsB = new int[]{2130970090};
        public final static int[] attrIdsC = new int[]{2130970079, 2130970089, 2130970092, 2130970122};
        public final static int[] attrIdsD = new int[]{2130970052, 2130970081};
        public final static int[] attrIdsE = new int[]{2130970113, 2130970114, 2130970115, 2130970116, 2130970117, 2130970118, 2130970119, 2130970132, 2130970133, 2130970134};
        public final static int[] attrIdsF = new int[]{2130970076, 2130970077, 2130970078};
        public final static int[] attrIdsG = new int[]{2130970054};
        public final static int[] attrIdsH = new int[]{2130968649, 2130969413};
        public final static int[] attrIdsI = new int[]{2130970061, 2130970062, 2130970063, 2130970073, 2130970074, 2130970075, 2130970082, 2130970083, 2130970084, 2130970085, 2130970086, 2130970087, 2130970088, 2130970105, 2130970106, 2130970108, 2130970110, 2130970112, 2130970120};
        public final static int[] attrIdsJ = new int[]{2130970065, 2130970068, 2130970072, 2130970093, 2130970095, 2130970097, 2130970100, 2130970101, 2130970102, 2130970126};
        public final static int[] attrIdsK = new int[]{2130970096};
        public final static int[] attrIdsL = new int[]{2130969740};
        public final static int[] attrIdsM = new int[]{2130970058, 2130970060, 2130970064, 2130970099};
        public final static int[] attrIdsN = new int[]{2130970103};
        public final static int[] attrIdsO = new int[]{2130970127, 2130970128, 2130970129, 2130970130};
    }

    /**
     * Group of static helpers; no method reads instance state, so the shared object below only
     * gives callers an object reference to go through.
     */
    public static final class AndroidUtils {

        /** The one object, for callers that reach the static helpers through it. */
        public static final AndroidUtils instance = new AndroidUtils();
        /**
         * Alias of instance: both names refer to the same object.
         */
        public static final AndroidUtils INSTANCE = instance;

        public static SharedData sharedHolder;

        /**
         * 只保留数字和开头的 +，遇到 , 或 ; 时停止
         */
        public static String sanitizePhoneNumber(String phoneNumber) {
            // Keeps digits, plus a '+' only when it would be the first kept character. Stops at
            // the first ',' or ';', and drops any other character. Example: "+1 (415) 555-0123,99"
            // → "+14155550123". A null phoneNumber throws NullPointerException.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < phoneNumber.length(); i++) {
                char ch = phoneNumber.charAt(i);
                if (ch >= '0' && ch <= '9') {
                    sb.append(ch);
                } else if (ch == '+' && sb.length() == 0) {
                    sb.append(ch);
                } else if (ch == ',' || ch == ';') {
                    break;
                }
            }
            return sb.toString();
        }

        /**
         * 获取代理
         */
        public static ProxyInfo[] getProxies(Context context, String url) {
            // URI.create throws IllegalArgumentException for a malformed url; the context argument
            // is not used by this method.
            URI uri = URI.create(url);
            ProxySelector selector = ProxySelector.getDefault();
            List<Proxy> proxies = selector.select(uri);
            ProxyInfo[] ret = null;
            // When the selector returns an empty list the result stays null rather than an empty
            // array, so callers must check for null.
            if (proxies.size() > 0) {
                ret = new ProxyInfo[proxies.size()];
                for (int i = 0; i < proxies.size(); i++) {
                    Proxy proxy = proxies.get(i);
                    ret[i] = new ProxyInfo(proxy);
                }
            }

            return ret;
        }

        public static String getProxyString(Context context, String url) {
            ProxyInfo[] proxys = getProxies(context, url);
            String ret = "";
            // Joins the proxies' toString values with ';' in selector order, so two proxies A and
            // B give "A;B"; a null or empty array gives "".
            if (proxys != null && proxys.length != 0) {
                ret = proxys[0].toString();
                for (int i = 1; i < proxys.length; i++) {
                    ret = ret + ";" + proxys[i].toString();
                }
            }

            return ret;
        }

        public static int getStatusBarHeight(Context context) {
            Resources resources = context.getResources();
            // Looks up the platform's own status_bar_height dimension by name; getIdentifier
            // returns 0 when no such resource exists.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
            // Fallback of 25 dp converted to pixels when the platform dimension cannot be found.
            return UiUtils.dpToPx(context, 25.0F);
        }

        /**
         * Returns null, after logging why, when the context or its resources are null or the
         * lookup throws (for example for an unknown id), so callers must handle a null result.
         */
        public static String getStringSafe(Context context, int resourceId) {
            if (context == null) {
                ZMLog.logError("ZmResourcesUtils", "getString, context is null");
                return null;
            }

            Resources res = context.getResources();
            if (res == null) {
                ZMLog.logError("ZmResourcesUtils", "getString, res is null");
                return null;
            }

            String result = null;
            try {
                result = res.getString(resourceId);
            } catch (Exception e) {

                ZMLog.logException("ZmResourcesUtils", e, "getString");
            }

            return result;
        }

        // 从 API 26 起，旧的系统窗口类型统一映射为 TYPE_APPLICATION_OVERLAY (2038)
        public static int mapErrorCode(int nHttpErrorCode) {
            // On API 26 and up the six listed values all map to 2038; any other value, and every
            // value on older API levels, comes back unchanged. Example: 2003 on API 30 gives 2038,
            // while 2003 on API 25 gives 2003.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                switch (nHttpErrorCode) {
                    case 2002:
                    case 2007:
                    case 2003:
                    case 2006:
                    case 2010:
                    case 2005:
                        return 2038;
                    default:
                        return nHttpErrorCode;
                }
            } else {
                return nHttpErrorCode;
            }
        }

        public static boolean hasSimCard(Context context) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony == null) {
                return false;
            }
            try {
                // Any state other than SIM_STATE_ABSENT, including unknown or locked states,
                // counts as having a SIM; an exception from the telephony call counts as no SIM.
                int sim = telephony.getSimState();
                if (sim == TelephonyManager.SIM_STATE_ABSENT) {
                    return false;
                }
                return true;
            } catch (Exception e) {
            }
            return false;
        }

        /**
         * true if SDK >= 22
         */
        public static boolean isApiAtLeast22() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
        }

        /**
         * true if SDK >= 23
         */
        @ChecksSdkIntAtLeast(api = 23)
        public static boolean isApiAtLeast23() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        }

        /**
         * true if SDK >= 24
         */
        @ChecksSdkIntAtLeast(api = 24)
        public static boolean isApiAtLeast24() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        }

        /**
         * true if SDK >= 26
         */
        @ChecksSdkIntAtLeast(api = 26)
        public static boolean isApiAtLeast26() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        }

        /**
         * true if SDK >= 28
         */
        @ChecksSdkIntAtLeast(api = 28)
        public static boolean isApiAtLeast28() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        }

        /**
         * device version info
         *
         * @return whether current API level is api 29 or upper
         */
        @ChecksSdkIntAtLeast(api = 29)
        public static boolean isApiAtLeast29() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        }

        /**
         * device version info
         *
         * @return whether current API level is api 30 or upper
         */
        @ChecksSdkIntAtLeast(api = 30)
        public static boolean isApiAtLeast30() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        }

        /**
         * caption info
         *
         * @return whether user has enabled "Caption preference" in system settings.
         */
        public static boolean isCaptioningEnabled(Context context) {
            // A null context or a missing captioning service gives false.
            boolean captionEnabled = false;
            if (context != null) {
                CaptioningManager manager = (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
                if (manager != null) {
                    captionEnabled = manager.isEnabled();
                }
            }
            return captionEnabled;
        }

        /**
         * 判断Notification通道是否Enable
         *
         * @param context
         * @param channelId Android8.0中使用
         * @return 是否
         */
        public static boolean isNotificationChannelEnabled(@NonNull Context context,
                                                           @Nullable String channelId) {
            // Without the notification service the channel is reported as disabled.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {

                return false;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and up only an existing channel whose importance is IMPORTANCE_NONE is
                // reported disabled; a channel id that has not been created yet counts as enabled.
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
                if (notificationChannel != null
                        && notificationChannel.getImportance()
                        == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            } else {
                // On API 24 and 25 the app-wide importance decides; below 24 no check is made and
                // the result is true.
                if (isApiAtLeast24()
                        && notificationManager.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }

            return true;
        }

        public static boolean isChinaMobileOperator(Context context) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return false;
            }

            try {
                // The network operator is checked first, then the SIM operator; either one
                // starting with "460" or "461" is enough. isNullString also rejects operator
                // strings that contain the text "null", and any exception from the telephony calls
                // falls through to false.
                String operator = tm.getNetworkOperator();
                if (!isNullString(operator)
                        && (operator.startsWith("460") || operator.startsWith("461"))) {
                    return true;
                }

                operator = tm.getSimOperator();
                if (!isNullString(operator)) {
                    if (operator.startsWith("460") || operator.startsWith("461")) {
                        return true;
                    }
                }

            } catch (Exception e) {

            }

            return false;
        }

        public static boolean isChineseLocale() {
            Locale locale = getDisplayLocale();
            // A null locale is treated as Chinese, but an empty language is treated as not
            // Chinese.
            if (locale == null) {
                return true;
            }

            String language = locale.getLanguage();
            if (app.util2.AppUtils.isEmpty(language)) {
                return false;
            }
            // The language is trimmed and lowercased before comparing, so " ZH" also matches.
            return language.trim().toLowerCase().equals("zh");
        }

        public static <T> boolean isEmptyCollection(Collection<T> collection) {
            // True for null as well as for an empty collection.
            return collection == null || collection.isEmpty();
        }

        /**
         * 通过反射调用 AccessibilityManager 的 isHighTextContrastEnabled
         */
        public static boolean isHighTextContrastEnabled(Context context) {
            boolean result = false;
            try {
                AccessibilityManager manger = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
                if (manger != null) {
                    // The method is found by name on the runtime class of the manager; a missing
                    // method, an invocation failure or a non-Boolean result throws into the catch
                    // below, which logs and leaves result false.
                    Method m = manger.getClass().getMethod("isHighTextContrastEnabled");
                    Object isEnabled = m.invoke(manger);
                    result = isEnabled != null ? (Boolean) isEnabled : false;
                    ZMLog.logInfo("Accessibility", "result =" + result);
                }

            } catch (Exception e) {
                ZMLog.logInfo("Accessibility", new StringBuilder("isHighTextContrastEnabled invoked with an exception").append(e.getMessage()).toString());
            }

            return result;
        }

        public static boolean isKoreanLocale() {
            Locale locale = AndroidUtils.getDisplayLocale();
            // The country is compared case-insensitively with "KR"; any other non-empty country,
            // for example "US" with language "ko", gives false.
            String country = locale.getCountry();
            if (country.equalsIgnoreCase("KR")) {
                return true;
            }
            //if java.util.Locale.getCountry() returns empty, use display language instead
            return TextUtils.isEmpty(country) && locale.getLanguage().equalsIgnoreCase(Locale.KOREA.getLanguage());
        }

        public static <T> boolean isEmptyList(List<T> list) {
            // True for null as well as for an empty list.
            return list == null || list.isEmpty();
        }

        /**
         * 是否处于中国地区
         */
        public static boolean isChineseRegion(Context context) {
            boolean result = false;
            // With a SIM both the operator test and isEastAsiaTimezone must pass, so a SIM from
            // another operator gives false even under a "CN" locale. Without a SIM the display
            // locale's country must equal "CN" in any case and the timezone test must pass.
            if (hasSimCard(context)) {
                result = isChinaMobileOperator(context);
                if (result) {
                    result = app.util2.AppUtils.isEastAsiaTimezone();
                }
            } else {
                Locale identity = getDisplayLocale();
                if (identity != null) {
                    String country = identity.getCountry();
                    if (country != null) {
                        if (country.equalsIgnoreCase("CN")
                                && (app.util2.AppUtils.isEastAsiaTimezone())) {
                            result = true;
                        }
                    }
                }
            }
            return result;
        }

        public static boolean isMainThread() {
            // Compares thread ids rather than Looper instances; true only when called on the
            // thread that owns the main looper.
            return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
        }

        public static boolean isNullString(@Nullable String value) {
            if (value == null) {
                return true;
            }

            // Lowercased with Locale.US so the check does not depend on the device locale. Any
            // value containing "null" counts, so "NULL" and "nullable" both return true, while a
            // single space returns false.
            if (value.equals("") || value.toLowerCase(Locale.US).contains("null")) {
                return true;
            }

            return false;
        }

        /**
         * 根据资源ID获取无障碍通知字符串并发送无障碍通知，发送前先打断当前的无障碍通知
         *
         * @param view          the view to represent accessibility focus
         * @param announcementId 无障碍通知字符串
         */
        public static void announceViewResource(View view, int announcementId) {
            // nothing to do
            if (view == null) {
                return;
            }

            Context context = view.getContext();
            if (context == null) {
                return;
            }

            // getString throws Resources.NotFoundException for an unknown id; the true argument
            // interrupts any speech in progress before announcing.
            CharSequence announcement = context.getApplicationContext().getString(announcementId);
            sendAccessibilityAnnouncement(view, announcement, true);
        }

        public static boolean isAccessibilityServiceActive(Context context) {
            if (context == null) {
                return false;
            }
            AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            // Needs the manager enabled and at least one enabled service with spoken feedback; if
            // only services with other feedback types are on, the result is false.
            return am != null && am.isEnabled()
                    && !am.getEnabledAccessibilityServiceList(
                    AccessibilityServiceInfo.FEEDBACK_SPOKEN).isEmpty();
        }

        public static void sendAccessibilityAnnouncement(
                View view, CharSequence announcement, boolean clearFirst) {
            // nothing to do
            if (view == null) {
                return;
            }

            Context context = view.getContext();
            if (context == null) {
                return;
            }

            // The application context supplies both the accessibility manager and the package name
            // placed on the event.
            context = context.getApplicationContext();
            AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (am == null) {
                return;
            }

            if (clearFirst) {
                // Clear the existing announcement (if any).
                try {
                    // interrupt runs before the send so earlier speech does not hold up the new
                    // text; the finally block builds and sends the event whether or not interrupt
                    // throws.
                    am.interrupt();
                } catch (IllegalStateException | NullPointerException e) {
                    // Non-critical: failing to clear existing events is ignored.
                } finally {
                    // The event carries the announcement text, the view's enabled state, its class
                    // name, the package name and the view as source; an IllegalStateException from
                    // sending is swallowed.
                    AccessibilityEvent event = AccessibilityEvent.obtain(
                            AccessibilityEvent.TYPE_ANNOUNCEMENT);
                    event.getText().add(announcement);
                    event.setEnabled(view.isEnabled());
                    event.setClassName(view.getClass().getName());
                    event.setPackageName(context.getPackageName());
                    event.setSource(view);
                    try {
                        am.sendAccessibilityEvent(event);
                    } catch (IllegalStateException e) {
                        // ignore
                    }
                }
            } else {
                // Same event as the branch above, sent without interrupting current speech.
                AccessibilityEvent event = AccessibilityEvent.obtain(
                        AccessibilityEvent.TYPE_ANNOUNCEMENT);
                event.getText().add(announcement);
                event.setEnabled(view.isEnabled());
                event.setClassName(view.getClass().getName());
                event.setPackageName(context.getPackageName());
                event.setSource(view);

                try {
                    am.sendAccessibilityEvent(event);
                } catch (IllegalStateException e) {
                    // ignore
                }
            }
        }

        /**
         * 正则匹配
         */
        public static boolean matchesRegex(String regex, String content) {
            // Null or empty content returns false before the regex runs, even for a regex that
            // matches an empty string. The pattern is compiled on every call, a malformed regex
            // throws PatternSyntaxException, and matches() requires the whole content to match, so
            // \d+ against "12a" is false.
            if (app.util2.AppUtils.isEmpty(content)) {
                return false;
            }
            Pattern pattern = Pattern.compile(regex);
            return pattern.matcher(content).matches();
        }

        /**
         * 根据资源ID获取无障碍通知字符串并发送无障碍通知，不打断当前的无障碍通知
         *
         * @param view          the view to represent accessibility focus
         * @param announcementId 无障碍通知字符串
         */
        public static void announceViewResourceQueued(View view, int announcementId) {
            // nothing to do
            if (view == null) {
                return;
            }

            Context context = view.getContext();
            if (context == null) {
                return;
            }

            CharSequence announcement = context.getApplicationContext().getString(announcementId);
            // false keeps any current speech going instead of cutting it off.
            sendAccessibilityAnnouncement(view, announcement, false);
        }

        /**
         * 生成随机数
         */
        public static double randomDouble() {
            SecureRandom secureRandom = new SecureRandom();
            byte[] seedBytes = new byte[32];
            secureRandom.nextBytes(seedBytes);
            // nextDouble returns a value in the range [0.0, 1.0).
            return secureRandom.nextDouble();
        }

        public static int readIntLittleEndian(byte[] array, int off) {
            // Reads four bytes from off, lowest byte first; the & 0xFF masks stop negative bytes
            // from sign-extending. Example: {0x01, 0x02, 0x00, 0x00} at off 0 gives 0x0201 = 513.
            // off + 3 must be inside the array, otherwise ArrayIndexOutOfBoundsException is
            // thrown.
            return ((int) (array[off] & 0xFF) |
                    ((int) (array[off + 1] & 0xFF) << 8) |
                    ((int) (array[off + 2] & 0xFF) << 16) |
                    ((int) (array[off + 3] & 0xFF) << 24));
        }

        public static void showSoftInput(Context context, View cursor, int flags) {
            if (context == null || cursor == null) {
                return;
            }

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            // flags are passed straight to InputMethodManager.showSoftInput; a null context, view
            // or service makes this a no-op.
            imm.showSoftInput(cursor, flags);
        }

        public static boolean isActivityAlive(Activity activity) {
            if (activity == null) {
                return false;
            }

            // For a ZMActivity only the destroyed state is checked, so one that is finishing but
            // not yet destroyed still counts as alive; any other activity must be neither
            // destroyed nor finishing.
            if (activity instanceof ZMActivity) {

                return !((ZMActivity) activity).isDestroyed();
            } else {

                return !activity.isDestroyed() && !activity.isFinishing();
            }
        }

        /**
         * 打印集合信息
         *
         * @param tag        每行信息的标记
         * @param collection 集合
         */
        public static <T> void logCollection(String tag, Collection<T> collection) {
            // Logs one line per element, each prefixed with " ,"; string concatenation prints null
            // elements as "null".
            if (collection == null || collection.isEmpty()) {
                ZMLog.logInfo(tag, "collection is empty");
            } else {
                Iterator<T> i = collection.iterator();
                while (i.hasNext()) {
                    T data = i.next();
                    ZMLog.logInfo(tag, " ," + data);
                }
            }
        }

        /**
         * 判断当前Context是否存活
         *
         * @param context Context
         */
        public static boolean isContextAlive(Context context) {
            if (context == null) {
                return false;
            }

            // Contexts that are not activities, such as the application context or a service, are
            // always treated as alive.
            if (!(context instanceof Activity)) {
                return true;
            }

            Activity activity = (Activity) context;
            return isActivityAlive(activity);
        }

        /**
         * 设置Activity中status bar的style
         *
         * @param activity
         * @param isBalck     为true：状态栏字体为黑色；false：状态栏字体为白色
         * @param statusColor 状态栏的颜色
         */
        public static void setStatusBarStyle(@NonNull Activity activity, boolean isBalck, int statusColor) {
            int version = Build.VERSION.SDK_INT;
            Window window = activity.getWindow();
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, set when isBalck is true, gives dark status-bar
            // icons and exists from API 23, so older levels only get the colour. Only that one bit
            // is changed; the other visibility flags already on the decor view are kept.
            if (version >= 23) {
                //设置statusBar的字体颜色，方便根据不同的背景来调整statusBar的字体的颜色黑色或者白色
                View decor = window.getDecorView();
                int oldSystemUiFlags = decor.getSystemUiVisibility();
                int newSystemUiFlags = oldSystemUiFlags;
                if (isBalck) {
                    newSystemUiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    newSystemUiFlags &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }

                decor.setSystemUiVisibility(newSystemUiFlags);
            }

            // The window must draw system-bar backgrounds and must not be translucent for
            // setStatusBarColor to take effect; statusColor is a colour resource id, resolved
            // through ContextCompat.getColor.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(ContextCompat.getColor(activity, statusColor));
        }

        /**
         * 关闭closables
         *
         * @param closeables
         */
        public static void closeQuietly(Closeable... closeables) {
            // Null entries are skipped and an IOException from one close does not stop the rest;
            // other exception types still propagate, and passing a null array throws.
            for (Closeable c : closeables) {
                if (c != null) {
                    try {
                        c.close();
                    } catch (IOException e) {
                        //ignore
                    }
                }
            }
        }

        /**
         * Calls activity.requestPermissions() on Marshmallow and later; on earlier versions simulates
         * the result by checking the permissions and calling onRequestPermissionsResult() on the main thread.
         *
         * @param permissions the requested permissions
         * @param requestCode the request code passed back with the result
         */
        public static void requestPermissionsCompat(final ZMActivity activity, final String[] permissions,
                                                    final int requestCode) {
            // On API 23 and up the platform shows the request and calls onRequestPermissionsResult
            // later itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.requestPermissions(permissions, requestCode);
            } else {
                // Below API 23 permissions are fixed at install time, so each one is read from
                // PackageManager; posting to the main looper makes onRequestPermissionsResult
                // arrive after this method returns, as with the real request.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        int[] grantResults = new int[permissions.length];
                        PackageManager packageManager = activity.getPackageManager();
                        String packageName = activity.getPackageName();

                        int permissionCount = permissions.length;
                        for (int i = 0; i < permissionCount; i++) {
                            grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
                        }

                        activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                });
            }
        }

        /**
         * 关闭键盘
         */
        public static void hideSoftInput(Context context, View cursor, int flags) {
            if (context == null || cursor == null) {
                return;
            }

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            // Uses the view's window token; for a view not attached to a window the token is null.
            imm.hideSoftInputFromWindow(cursor.getWindowToken(), flags);
        }

        /**
         * Requests permissions for a fragment through its ZMActivity; the fragment index is encoded
         * in the upper 16 bits of the activity request code.
         *
         * @param fragment        the requester
         * @param permissions     the requested permissions
         * @param fragmentRequsetCode the fragment request code, only the lowest 16 bits are used
         */
        public static void requestFragmentPermissions(Fragment fragment, String[] permissions, int fragmentRequsetCode) {
            // A null or empty permission array and a fragment without an activity are silent
            // no-ops; the cast throws ClassCastException if the host activity is not a ZMActivity.
            if (permissions == null || permissions.length <= 0) {
                return;
            }

            ZMActivity activity = (ZMActivity) fragment.getActivity();
            if (activity == null) {
                return;
            }

            // Codes that use the upper 16 bits are rejected because those bits are filled with the
            // fragment index below.
            if ((fragmentRequsetCode & 0xffff0000) != 0) {
                throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
            }

            int frIdx = activity.getFragmentIndex(fragment);
            // Example: fragment index 2 and code 5 give (3 << 16) + 5 = 196613. The +1 keeps the
            // upper half non-zero for any non-negative index, including 0; shifting right by 16
            // and subtracting 1 recovers the index, and masking with 0xffff recovers the code.
            int activityRequestCode = ((frIdx + 1) << 16) + (fragmentRequsetCode & 0xffff);
            requestPermissionsCompat(activity, permissions, activityRequestCode);
        }

        /**
         * 隐藏键盘
         *
         * @param activity
         */
        public static void hideKeyboard(ZMActivity activity) {
            if (activity == null) {
                return;
            }
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            View rootView = window.getDecorView();
            // A decor view that is not yet attached has no token, and then there is no keyboard to
            // hide.
            IBinder token = rootView.getWindowToken();
            if (token == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            imm.hideSoftInputFromWindow(token, 0);
        }

        /**
         * Sends the accessibility event from the view only when an accessibility service is active.
         */
        public static void sendAccessibilityEventIfEnabled(View view,
                                                           int eventType) {
            if (view == null) {
                return;
            }

            Context context = view.getContext();
            if (context == null) {
                return;
            }

            // The event is only sent when a spoken-feedback service is active, as decided by
            // isAccessibilityServiceActive.
            if (AndroidUtils.isAccessibilityServiceActive(context)) {
                view.sendAccessibilityEvent(eventType);
            }
        }

        public static boolean copyUriToFile(Context context, Uri uri, String outputFile) {
            ContentResolver resolver = context.getContentResolver();
            // First attempt is a channel copy. requireNonNull turns a null descriptor into a
            // NullPointerException, which the catch turns into the stream fallback, and
            // try-with-resources closes whatever was already opened.
            try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r");
                 FileInputStream inputStream = new FileInputStream(Objects.requireNonNull(pfd).getFileDescriptor());
                 FileOutputStream outputStream = new FileOutputStream(outputFile);
                 FileChannel inChannel = inputStream.getChannel();
                 FileChannel outChannel = outputStream.getChannel()) {
                long size = inChannel.size();
                // Only a full transfer counts as success; a short count falls through to the
                // stream copy, which reopens the uri and rewrites outputFile from the start
                // because FileOutputStream truncates it.
                if (outChannel.transferFrom(inChannel, 0, size) == size) {
                    return true;
                }
            } catch (Exception e) {
                ZMLog.logWarning("ZmFileIOUtils", e, "transferFrom exception, try FileInputStream");
            }
            ZMLog.logInfo("ZmFileIOUtils", "transferFrom failed, try FileInputStream");
            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                 FileInputStream inputStream = new FileInputStream(Objects.requireNonNull(pfd).getFileDescriptor());
                 FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                // Copies in 8 KB chunks until read returns -1, which does not need the source
                // size. Any failure here returns false, and outputFile may be left partly written.
                byte[] buffer = new byte[8192];
                int readcount;
                while ((readcount = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, readcount);
                }
                outputStream.flush();
                return true;
            } catch (Exception e) {
                ZMLog.logWarning("ZmFileIOUtils", e, "FileInputStream exception, failed");
                return false;
            }
        }

        /**
         * 设置华为桌面角标
         */
        public static boolean setHuaweiBadgeCount(Context  context, int badgeCount) {
            if (!RomUtils.isEmui(context)) {
                return false;//非华为手机不执行后续操作
            }
            ZMActivity activity = ZMActivity.getFrontActivity();
            // isFront is true only when a front activity exists and reports itself active.
            boolean isFront = activity != null && activity.isActive();

            if (badgeCount > 0 && isFront) {//华为手机并且处于前台，就不添加角标
                return false;
            }

            // Sends the package, a fixed launcher class name and the count to the launcher's badge
            // provider through ContentResolver.call. true means only that the call did not throw.
            // A count of 0 is still sent while the app is in front, so clearing the badge goes
            // through.
            try {
                Bundle bundle = new Bundle();
                bundle.putString("package", context.getPackageName());//当前在哪个包下
                bundle.putString("class", "com.belrozo.videobox.LauncherActivity");//当前在哪个类下
                bundle.putInt("badgenumber", badgeCount);
                context.getContentResolver().call(
                        Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge",
                        null, bundle);
                return true;
            } catch (Exception e) {
                return false;
            }

        }

        /**
         * 关闭dialog
         *
         * @param fm  FragmentManager
         * @param tag dialog tag
         */
        public static void dismissDialogFragment(@Nullable FragmentManager fm, @Nullable String tag) {
            if (fm == null || app.util2.AppUtils.isEmpty(tag)) {
                return;
            }
            // The cast assumes the tag belongs to a ZMDialogFragment; another fragment type under
            // that tag throws ClassCastException. dismissAllowingStateLoss lets this run after the
            // host has saved its state.
            ZMDialogFragment dialog = (ZMDialogFragment) fm.findFragmentByTag(tag);
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
        }

        /**
         * 设置角标，计数
         */
        //region setBadgeCount
        public static boolean setBadgeCount(Context context, Notification notification, int count) {
            try {
                boolean isSupported = false;
                // Attempts run in order: the reflection path when RomUtils.isMiui matches and a
                // notification is given, else the broadcast when RomUtils.isSamsung matches, else
                // setHuaweiBadgeCount. With isMiui true but a null notification the other two
                // paths are still tried.
                if (RomUtils.isMiui(context) && notification != null) {//小米
                    // Creates the extra object by reflection, stores the count in its private
                    // messageCount field and attaches it to the notification's public
                    // extraNotification field. Nothing is posted here, so the count only takes
                    // effect when the caller shows this notification; a missing class or field
                    // throws into the catch and returns false.
                    Object miuiNotification = Class.forName("android.app.MiuiNotification").newInstance();
                    Field field = miuiNotification.getClass().getDeclaredField("messageCount");
                    field.setAccessible(true);
                    field.set(miuiNotification, count);
                    notification.getClass().getField("extraNotification").set(notification, miuiNotification);
                    isSupported = true;
                } else {
                    isSupported = RomUtils.isSamsung();//三星

                    if (isSupported) {
                        // The broadcast is fire-and-forget: isSupported is already true, so the
                        // result reports that the broadcast was sent, not that a launcher handled
                        // it.
                        Intent badgeIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                        badgeIntent.putExtra("badge_count", count);//揣着count这个数据
                        badgeIntent.putExtra("badge_count_package_name", context.getPackageName());
                        badgeIntent.putExtra("badge_count_class_name", "com.belrozo.videobox.LauncherActivity");
                        context.sendBroadcast(badgeIntent);

                    }
                    //华为
                    if (!isSupported) {
                        isSupported = setHuaweiBadgeCount(context, count);
                    }
                }
                return isSupported;
            } catch (Exception e) {
                return false;
            }
        }
        //endregion

        /**
         * 安装一个TouchAlphaListener
         *
         * @param v 需要安装的View
         */
        public static void installTouchListener(View v) {
            // Replaces any touch listener already set on v.
            v.setOnTouchListener(new TouchAlphaListener(v));
        }

        public static Dialog createAlertDialog(Activity activity, int titleResId, int msgResId) {
            if (activity == null) {
                return null;
            }
            // Ids of 0 or below leave the title or message null.
            String title = titleResId > 0 ? activity.getString(titleResId) : null;
            String message = msgResId > 0 ? activity.getString(msgResId) : null;
            return showAlertDialog(activity, title, message);
        }

        public static <T> List<T> filterList(List<T> source, Predicate2<T> condition) {
            // Always returns a new list, empty for a null or empty source, keeping source order; a
            // null condition throws only when there is an item to test.
            List<T> filteredItems = new ArrayList<>(5);
            if (isEmptyList(source)) {
                return filteredItems;
            }
            for (T item : source) {
                if (condition.apply(item)) {
                    filteredItems.add(item);
                }
            }
            return filteredItems;
        }

        public static Dialog showAlertDialog(Activity activity, String title, String msg) {
            if (activity == null) {
                return null;
            }
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);

            builder.title = title;
            builder.setMessage(msg);
            builder.cancelable = true;
            // The positive listener is empty, so pressing OK runs no extra action here.
            builder.positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            };

            builder.positiveText =
                    builder.context.getString(R.string.zm_btn_ok);

            // builder.dialog is pointed at the created dialog, and the dismiss listener is only
            // installed when the builder already holds one.
            ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
            builder.dialog = dialog;
            dialog.setCancelable(builder.cancelable);

            android.content.DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            dialog.show();
            return dialog;
        }

        public static String formatPhoneNumber(String country_code, String phone_number) {
            // An empty phone_number gives null. An empty country_code returns the number
            // unchanged; any other code outside the "1" case below gives "+code number", for
            // example ("44", "7911123456") → "+44 7911123456".
            if (app.util2.AppUtils.isEmpty(phone_number)) {
                return null;
            }

            String result = null;
            if (!app.util2.AppUtils.isEmpty(country_code)) {
                result = "+" + country_code + " " + phone_number;
            } else {
                result = phone_number;
            }

            if (app.util2.AppUtils.isEmpty(country_code) || app.util2.AppUtils.isEmpty(phone_number)) {
                return result;
            }

            int number_size = phone_number.length();
            // unify USA with and without country code
            if (country_code.equals("1") && (number_size == 10 || number_size == 11)) {
                StringBuilder countryStr = new StringBuilder();
                countryStr.append("+1");
                countryStr.append(" (");
                countryStr.append(phone_number.substring(0, 3));
                countryStr.append(")");
                countryStr.append(" ");
                countryStr.append(number_size == 11 ? phone_number.substring(3, 7) : phone_number.substring(3, 6));
                countryStr.append("-");
                countryStr.append(number_size == 11 ? phone_number.substring(7) : phone_number.substring(6));

                result = countryStr.toString();
                return result;
            }


            return result;
        }

        public static ProgressDialog showProgressDialog(Activity activity, int msgResId) {
            // A msgResId of 0 or below gives an empty message.
            String msg = msgResId > 0 ? activity.getString(msgResId) : "";
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setMessage(msg);
            // Touches outside do not cancel, but setCancelable keeps its default, so the back key
            // still can.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            return progressDialog;
        }

        /**
         * 规范化手机号
         *
         * @param phoneNumber 手机号
         * @param countryCode 国家码
         * @return 规范化的手机号
         */
        public static String normalizePhoneNumber(String phoneNumber, String countryCode) {
            if (countryCode == null) {
                countryCode = "";
            }

            StringBuilder sb = new StringBuilder();
            // Same digit filter as sanitizePhoneNumber: digits kept, a '+' only at the front, stop
            // at ',' or ';'. A null phoneNumber throws here; a null countryCode was already turned
            // into "".
            for (int i = 0; i < phoneNumber.length(); i++) {
                char ch = phoneNumber.charAt(i);
                if (ch >= '0' && ch <= '9') {
                    sb.append(ch);
                } else if (ch == '+' && sb.length() == 0) {
                    sb.append(ch);
                } else if (ch == ',' || ch == ';') {
                    break;
                }
            }

            String digits = sb.toString();

            // Already international: formatInternationalNumber only drops a zero that follows the
            // detected code.
            if (digits.startsWith("+")) {
                return formatInternationalNumber(digits);
            }

            // Numbers starting with "000" are returned unchanged, before the generic "00" rule
            // below can strip them.
            if (digits.startsWith("000")) {
                return digits;
            }

            String prefix = "+";
            int skipCount = 0;
            // Strips a dialling-out prefix chosen by countryCode: 4 digits for "65" with "0011", 3
            // for the listed code/prefix pairs, 2 for the next group or for any "00". Order
            // matters: "82" with "001" takes 3 digits here before the "00" rule could take 2.
            if (countryCode.equals("65") && digits.startsWith("0011")) {
                skipCount = 4;
            } else if ((countryCode.equals("7") && digits.startsWith("810")) ||
                    (countryCode.equals("234") && digits.startsWith("009")) ||
                    (countryCode.equals("1") && digits.startsWith("011")) ||
                    (countryCode.equals("47") && digits.startsWith("095")) ||
                    (countryCode.equals("886") && digits.startsWith("002")) ||
                    (countryCode.equals("81") && digits.startsWith("010")) ||
                    (countryCode.equals("82") && (digits.startsWith("001") || digits.startsWith("002")))) {
                skipCount = 3;
            } else if ((countryCode.equals("381") && digits.startsWith("99")) ||
                    (countryCode.equals("237") && digits.startsWith("11")) ||
                    (countryCode.equals("27") && digits.startsWith("09")) ||
                    (countryCode.equals("57") && digits.startsWith("60")) ||
                    (countryCode.equals("679") && digits.startsWith("05")) ||
                    (countryCode.equals("673") && digits.startsWith("01")) ||
                    digits.startsWith("00")) {
                skipCount = 2;
            }
            if (skipCount > 0) {
                // After the prefix one zero is dropped and '+' is added. Example: countryCode "1",
                // digits "011442079460000" → skip 3 → "442079460000" → "+442079460000", then
                // formatInternationalNumber.
                String tmp = digits.substring(skipCount);
                if (tmp.startsWith("0")) {
                    tmp = tmp.substring(1);
                }
                digits = prefix + tmp;
                return formatInternationalNumber(digits);
            }

            // With no country code nothing can be prefixed, so the cleaned digits return without a
            // '+'.
            if (app.util2.AppUtils.isEmpty(countryCode)) {
                return digits;
            }

            // A leading zero is treated as a trunk prefix and replaced by +code: ("44",
            // "07911123456") → "+447911123456". For "39" and "378" the zero stays: ("39",
            // "0612345678") → "+390612345678".
            if (digits.startsWith("0")) {
                if (countryCode.equals("39") || countryCode.equals("378")) {
                    digits = "+" + countryCode + digits;
                } else {
                    digits = "+" + countryCode + digits.substring(1);
                }

                return digits;
            }

            // From here digits do not start with 0. A number that repeats the code twice loses one
            // copy: ("39", "393912345") → "3912345" → "+393912345"; a single copy is kept and the
            // code is prefixed again, so ("39", "3912345") → "+393912345".
            if ("39".equals(countryCode)) {
                if (digits.startsWith("3939")) {
                    digits = digits.substring(2);
                }
            } else if ("48".equals(countryCode)) {
                if (digits.startsWith("4848")) {
                    digits = digits.substring(2);
                }
            } else if ("46".equals(countryCode)) {
                if (digits.startsWith("4646")) {
                    digits = digits.substring(2);
                }
            } else if ("41".equals(countryCode)) {
                if (digits.startsWith("4141")) {
                    digits = digits.substring(2);
                }
            } else if ("36".equals(countryCode)) {
                if (digits.startsWith("3636")) {
                    digits = digits.substring(2);
                }
            } else if ("43".equals(countryCode)) {
                // For "43" one leading copy of the code is removed unless the digits start "4352",
                // then one zero: "43066412345" → "066412345" → "66412345" → "+4366412345".
                if (digits.startsWith("43") && !digits.startsWith("4352")) {
                    digits = digits.substring(2);
                }
                if (digits.startsWith("0")) {
                    digits = digits.substring(1);
                }
            } else if ("91".equals(countryCode)) {
                if (digits.startsWith("9191")) {
                    digits = digits.substring(2);
                }
            } else if ("63".equals(countryCode)) {
                if (digits.startsWith("6363")) {
                    digits = digits.substring(2);
                }
            } else if ("880".equals(countryCode)) {
                // Three-digit code, so a doubled "880880" drops three characters.
                if (digits.startsWith("880880")) {
                    digits = digits.substring(3);
                }
            } else if ("7".equals(countryCode)) {
                // For "7" a leading 7 is removed unless the next digit is 1, 2 or 3, then one
                // zero: "79161234567" → "9161234567" → "+79161234567".
                if (digits.startsWith("7") && !digits.startsWith("71") && !digits.startsWith("72") && !digits.startsWith("73")) {
                    digits = digits.substring(1);
                }
                if (digits.startsWith("0")) {
                    digits = digits.substring(1);
                }
            } else {
                // Any other code: one leading copy is removed, then one zero except for "378".
                // Example: ("49", "49015112345") → "015112345" → "15112345" → "+4915112345";
                // digits that do not start with the code are kept as they are.
                if (digits.startsWith(countryCode)) {
                    digits = digits.substring(countryCode.length());
                    if (!countryCode.equals("378")) {
                        if (digits.startsWith("0")) {
                            digits = digits.substring(1);
                        }
                    }
                }
            }

            return prefix + countryCode + digits;
        }

        /**
         * 显示FragmentDialog
         *
         * @param fm         fm
         * @param message    提示信息 @StringRes
         * @param tag        dialog tag
         * @param cancelable 是否可取消
         */
        public static void showFragmentDialog(FragmentManager fm, @StringRes int message,
                                              @Nullable String tag, boolean cancelable) {
            // An empty tag or a zero message id makes this a no-op; the same tag is what
            // dismissDialogFragment later uses to find and close the dialog.
            if (fm == null || app.util2.AppUtils.isEmpty(tag) || message == 0) {
                return;
            }

            MfaProgressDialogFragment mfaProgressDialogFragment =
                    MfaProgressDialogFragment.newInstance(message, cancelable);
            // cancelable reaches both newInstance and setCancelable.
            mfaProgressDialogFragment.setCancelable(cancelable);
            mfaProgressDialogFragment.show(fm, tag);
        }

        /**
         * 获取资源中布尔值
         *
         * @param context       context
         * @param resourceId    资源ID
         * @param default_value 默认值
         * @return 布尔值
         */
        public static boolean getBooleanResource(Context context, int resourceId, boolean default_value) {
            if (context == null) {
                ZMLog.logError("ZmResourcesUtils", "getBoolean, context is null");
                return default_value;

            }
            Resources res = context.getResources();
            // Null resources and failed lookups are handled, with logging, in
            // getBooleanFromResources.
            return getBooleanFromResources(res, resourceId, default_value);
        }

        public static String formatInternationalNumber(String phoneNumber) {
            // findCountryCode returns the first table code that the digits after '+' start with; a
            // number without '+' or without a match comes back as given.
            String country_code = findCountryCode(phoneNumber);
            if (country_code == null || country_code.length() == 0) {
                return phoneNumber;
            }

            // Expects phoneNumber to start with '+'; the +1 skips it. The zero after the code is dropped
            // except for "39" and "378", matching the trunk rule in normalizePhoneNumber. Example:
            // "+44079111" → "+4479111", if "44" is the first matching code.
            String e164 = phoneNumber.substring(country_code.length() + 1);
            if (e164.startsWith("0")) {
                if (!country_code.equals("39") && !country_code.equals("378")) {
                    e164 = e164.substring(1);
                }
            }
            return "+" + country_code + e164;
        }

        public static boolean getBooleanFromResources(Resources res, int resourceId, boolean default_value) {
            if (res == null) {
                ZMLog.logError("ZmResourcesUtils", "getBoolean, res is null");
                return default_value;
            }

            boolean result = default_value;
            try {
                // getBoolean throws for an unknown id or a non-boolean resource; the exception is
                // logged and default_value is returned.
                result = res.getBoolean(resourceId);
            } catch (Exception e) {
                ZMLog.logException("ZmResourcesUtils", e, "getBoolean");
            }
            return result;
        }

        public static boolean getBooleanFromView(View view, int resourceId, boolean default_value) {
            // A null view throws here; the null check in getBooleanFromResources only covers what
            // getResources returns.
            return getBooleanFromResources(view.getResources(), resourceId, default_value);
        }

        @NonNull
        public static CaptionStyleCompat getCaptionStyle(Context context) {
            // When the user's caption setting is off, or the service is missing, the default style
            // is returned.
            if (!isCaptioningEnabled(context)) {
                return CaptionStyleCompat.getDefaultStyle(context);
            }
            CaptioningManager manager = (CaptioningManager) context.getSystemService(
                    Context.CAPTIONING_SERVICE);
            if (manager == null) {
                return CaptionStyleCompat.getDefaultStyle(context);
            }
            CaptioningManager.CaptionStyle captionStyle = manager.getUserStyle();
            CaptionStyleCompat defaultStyle = CaptionStyleCompat.getDefaultStyle(null);
            // Each colour and the edge type come from the user style only when set there and
            // otherwise from the default style; the typeface is always taken from the user style.
            return new CaptionStyleCompat(
                    captionStyle.hasForegroundColor() ? captionStyle.foregroundColor
                            : defaultStyle.foregroundColor,
                    captionStyle.hasBackgroundColor() ? captionStyle.backgroundColor
                            : defaultStyle.backgroundColor,
                    captionStyle.hasWindowColor() ? captionStyle.windowColor : defaultStyle.windowColor,
                    captionStyle.hasEdgeType() ? captionStyle.edgeType : defaultStyle.edgeType,
                    captionStyle.hasEdgeColor() ? captionStyle.edgeColor :
                            defaultStyle.edgeColor,
                    captionStyle.getTypeface());
        }

        public static String findCountryCode(String phoneNumber) {
            if ((phoneNumber != null) && phoneNumber.startsWith("+")) {
                String e164 = phoneNumber.substring(1);
                // Scans the table in order and returns the first code that prefixes the digits, so
                // when one code is a prefix of another the one listed earlier wins; the code is
                // read from index 1 of each row.
                for (int i = 0; i < CountryCodeUtil.countryCodes.length; i++) {
                    String country_code = String.valueOf(CountryCodeUtil.countryCodes[i][1]);
                    if (e164.startsWith(country_code)) {
                        return country_code;
                    }
                }
            }
            return null;
        }

        public static CharSequence insertSpacesBetweenDigits(CharSequence phoneNumber) {
            if ((phoneNumber == null) || (phoneNumber.length() == 0))
                return "";
            StringBuilder sb = new StringBuilder(phoneNumber);
            // Walks from the end so each insertion only shifts characters already visited.
            // Example: "a123" → "a12 3" → "a1 2 3"; a digit next to a non-digit gets no space.
            for (int i = phoneNumber.length() - 1; i > 0; i--) {
                char cur = sb.charAt(i);
                char pre = sb.charAt(i - 1);
                if (Character.isDigit(cur) && Character.isDigit(pre)) {
                    sb.insert(i, ' ');
                }
            }
            return sb.subSequence(0, sb.length());
        }

        /**
         * 获取Fragment的根View
         *
         * @param fragment Fragment
         * @return fragment的根View
         */
        public static View getFragmentRootView(Fragment fragment) {
            View view = fragment.getView();
            if (view != null) {
                // When BaseRetainFragment's superclass is the androidx Fragment and the view is a
                // ViewGroup, its first child is returned instead of the view itself; getChildAt
                // gives null for an empty group.
                String frgName = BaseRetainFragment.class.getSuperclass().getName();
                boolean isX = frgName.equals("androidx.fragment.app.Fragment");
                if (isX && (view instanceof ViewGroup)) {
                    view = ((ViewGroup) view).getChildAt(0);
                }
            } else if (fragment instanceof DialogFragment) {
                DialogFragment df = (DialogFragment) fragment;
                Dialog dialog = df.getDialog();
                if (dialog != null) {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        view = window.getDecorView();
                    }
                }
            }
            return view;
        }

        /**
         * 通过zm_config_sdk_host_app_package_name设置的值，得到宿主APP 的 packageName
         * return null if context is null!
         * if zm_config in resource is not ok, return the context.getPackageName
         */
        @Nullable
        public static String getHostAppPackageName(Context context) {
            if (context == null) {
                return null;
            }
            int resId = R.string.zm_config_sdk_host_app_package_name;
            // getStringSafe returns null on failure, so a missing or empty config string falls
            // back to this app's own package name.
            final String hostAppPkgName = getStringSafe(context, resId);
            if (app.util2.AppUtils.isEmpty(hostAppPkgName)) {
                return context.getPackageName();
            } else {
                return hostAppPkgName;
            }
        }

        /**
         * Same null and exception handling as getStringSafe, but default_value is returned instead
         * of null.
         */
        public static int getIntegerResource(Context context, int resourceId, int default_value) {
            if (context == null) {
                ZMLog.logError("ZmResourcesUtils", "getInteger, context is null");
                return default_value;
            }

            Resources res = context.getResources();
            if (res == null) {
                ZMLog.logError("ZmResourcesUtils", "getInteger, res is null");
                return default_value;
            }

            int result = default_value;
            try {
                result = res.getInteger(resourceId);
            } catch (Exception e) {

                ZMLog.logException("ZmResourcesUtils", e, "getInteger");
            }

            return result;
        }

        /**
         * Returns whether this view hosts the accessibility focus
         */
        public static boolean isAccessibilityFocused(@NonNull View view) {
            boolean isA11yFocused = false;
            // A detached view has no window token and cannot hold accessibility focus.
            if (view.getWindowToken() == null) {
                return false;
            }
            // The node is filled from the view's current state, read once and recycled; it must
            // not be used after recycle.
            AccessibilityNodeInfoCompat node = AccessibilityNodeInfoCompat.obtain();
            view.onInitializeAccessibilityNodeInfo(node.unwrap());
            isA11yFocused = node.unwrap().isAccessibilityFocused();
            node.unwrap().recycle();
            return isA11yFocused;
        }

        public static Locale getDisplayLocale() {
            // API 24 separates the display locale from the format locale; older levels only have
            // the single default.
            if (AndroidUtils.isApiAtLeast24()) {
                return Locale.getDefault(Locale.Category.DISPLAY);
            } else {
                return Locale.getDefault();
            }
        }

        public static byte[] intToBytesLittleEndian(int i) {
            // Inverse of readIntLittleEndian: 513 gives {0x01, 0x02, 0x00, 0x00}. Negative values
            // also round-trip, since each byte is masked after the shift.
            byte[] result = new byte[4];
            result[0] = (byte) (i & 0xFF);      //取出最低8位
            result[1] = (byte) ((i >> 8) & 0xFF);
            result[2] = (byte) ((i >> 16) & 0xFF);
            result[3] = (byte) ((i >> 24) & 0xFF);
            return result;
        }
    
        public static boolean isRoaming(Context context) {
            // A null context or a missing telephony service gives false.
            android.telephony.TelephonyManager tm = context == null ? null
                    : (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.isNetworkRoaming();
        }
    }

}
