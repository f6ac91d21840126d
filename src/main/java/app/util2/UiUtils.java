/*
 * Static Android UI helpers: a proximity wake lock, screen size and unit conversion, device and
 * mode checks, dialog sizing, URL opening and click throttling. The wake lock lives in one static
 * field that the two synchronized methods share, so start and stop must be paired. Screen sizes
 * come from the default display, and the dp and tablet helpers build on getScreenWidth and
 * getScreenHeight. Click throttling either stamps a view tag with the last accepted click time or
 * turns clicking off and lets DelayedClickHandler turn it back on after 500 ms.
 */
package app.util2;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivivel.zoom.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * @brief UI-related utils
 */
public class UiUtils {

    /**
     * Shared by startProximityWakeLock and stopProximityWakeLock, which both lock on the class so
     * they can't race on it.
     */
    public static PowerManager.WakeLock mProximityWakeLock;

    public static synchronized void startProximityWakeLock(@NonNull Context context) {
        ZMLog.f("ZmUIUtils", "[startProximityScreenOffWakeLock]");
        // A lock that is already held makes repeated starts a no-op, so acquisitions never stack.
        if (mProximityWakeLock != null && mProximityWakeLock.isHeld()) {
            return;
        }
        try {
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            if (pm == null) {
                return;
            }
            // A proximity screen-off lock turns the screen off while the proximity sensor is
            // covered; it is acquired without a timeout and stays held until
            // stopProximityWakeLock.
            mProximityWakeLock = pm.newWakeLock(
                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                    UiUtils.class.getName() + ":proximitiy");
            if (mProximityWakeLock != null) {
                mProximityWakeLock.acquire();
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, so callers never see a failure.
            ZMLog.j("ZmUIUtils", e,"startProximityScreenOffWakeLock failure");
        }

    }

    public static synchronized void stopProximityWakeLock() {
        ZMLog.f("ZmUIUtils", "[stopProximityScreenOffWakeLock]");
        if (mProximityWakeLock != null) {
            try {
                mProximityWakeLock.release();
            } catch (Exception e) {
                ZMLog.j("ZmUIUtils", e,"stopProximityScreenOffWakeLock failure");
            }
            // Cleared even if release threw, so the next start builds a fresh lock.
            mProximityWakeLock = null;
        }
    }
    public static void refreshMediaScan(Context context, File file) {
        // Two scans: the whole external storage root first, then the single file; the second
        // scan's completion callback does nothing.
        MediaScannerConnection.scanFile(context, new String[] {
                        Environment.getExternalStorageDirectory().toString()}, null,
                null);

        String[] imageUrl = new String[1];
        imageUrl[0] = file.getAbsolutePath();
        MediaScannerConnection.scanFile(context, imageUrl, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(final String path, Uri uri) {
                    }
                });
    }

    public static void setDialogSize(@Nullable Dialog dialog, boolean isSmall) {
        if (null == dialog) return;

        try {
            Window window = dialog.getWindow();
            if(window == null)
                return;

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // ADJUST_RESIZE makes the dialog window shrink when the soft keyboard appears, instead
            // of being covered.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            Context context = dialog.getContext();
            if(context == null)
                return;

            int targetWidth = UiUtils.getScreenWidth(context);
            // Small dialogs get half the screen width in pixels, for example 540 on a 1080 px
            // screen; otherwise the width matches the parent. In both cases the dialog is
            // bottom-centred and its height wraps its content.
            if (isSmall) {
                targetWidth = targetWidth / 2;
            } else {
                targetWidth = ViewGroup.LayoutParams.MATCH_PARENT;

            }
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.width = targetWidth;
            window.setAttributes(layoutParams);
        } catch (Exception e) {
            // Any failure while sizing is logged and the dialog keeps its current attributes.
            ZMLog.a("ZmUIUtils", "onStart: e " + e);
        }
    }

    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return (int) dp;
        }
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which becomes 28. A null context treats the density as 1.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @NonNull
    public static Rect getRelativeBounds(@NonNull View view) {
        // Recurses up through the ViewGroup parents, adding each parent's left and top offsets, so
        // the result is in the coordinates of the topmost ViewGroup. Only layout positions are
        // used, so scrolling and translation are not included.
        Rect bounds = new Rect(view.getLeft(), view.getTop(), view.getRight(),
                view.getBottom());

        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            Rect parentBounds = getRelativeBounds((ViewGroup) parent);

            bounds.left += parentBounds.left;
            bounds.top += parentBounds.top;
            bounds.right += parentBounds.left;
            bounds.bottom += parentBounds.top;
        }

        return bounds;
    }

    @Nullable
    public static Activity getActivity(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        // Walks down the ContextWrapper chain until it finds an Activity; it returns null if the
        // chain ends without one.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static int getScreenHeight(Context context) {
        WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (winManager == null) {
            // Returns 0 when no WindowManager is available; getScreenSize returns null in the same
            // case.
            return 0;
        }
        Display display = winManager.getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);
        return point.y;
    }

    public static float getScreenHeightDp(Context context) {
        int screenHeight = getScreenHeight(context);
        return pxToDp(context, screenHeight);
    }

    public static Point getScreenSize(Context context) {
        WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (winManager == null) {
            return null;
        }

        Display display = winManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    public static float getSmallestScreenWidthDp(Context context) {
        int screenWidth = getScreenWidth(context);
        int screenHeight = getScreenHeight(context);
        // Takes the smaller side, so the result is the same in portrait and landscape.
        return pxToDp(context, Math.min(screenWidth, screenHeight));
    }

    public static int getScreenWidth(Context ctx) {
        WindowManager winManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        if (winManager == null) {
            return 0;
        }
        Display display = winManager.getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);
        return point.x;
    }

    public static float getScreenWidthDp(Context context) {
        int screenWidth = getScreenWidth(context);
        return pxToDp(context, screenWidth);
    }

    public static int getMaxScreenDimension(@NonNull final Context context) {
        // Reads the application context's display metrics and returns the larger side in pixels.
        return Math.max(
                context.getApplicationContext().getResources().getDisplayMetrics().heightPixels,
                context.getApplicationContext().getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * The first call only stores the time and returns false. Later calls within 500 ms return true
     * and keep the old stamp, so the window runs from the last accepted click: accepted at 1000, a
     * tap at 1300 is fast, and a tap at 1600 is accepted and restamps.
     */
    public static boolean isFastClick(View view) {
        long currentTime = SystemClock.elapsedRealtime();
        boolean isFast = false;

        try {
            Object tag = view.getTag(R.id.zm_last_click_time_flag);
            if (tag == null) {
                view.setTag(R.id.zm_last_click_time_flag, currentTime);
            } else {
                long lastClickTime = (long) tag;

                if (currentTime - lastClickTime < 500L) {
                    isFast = true;
                }

                if (!isFast) {
                    view.setTag(R.id.zm_last_click_time_flag, currentTime);
                }
            }
        } catch (IllegalArgumentException e) {
            // Any IllegalArgumentException from the tag calls is rethrown with a fixed message,
            // and the original cause is not attached.
            throw new IllegalArgumentException("ZmUIUtilsisFastClick:setTag");
        }

        return isFast;
    }

    /**
     * Return true if the Activity is running in a full screen
     */
    public static boolean isFullscreen(@Nullable Activity activity) {
        if (activity == null) {
            return false;
        }
        int flg = activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Masking leaves either 0 or the flag's value of 1024, so any other value can't occur.
        if (flg == 1024) {
            return true;
        }
        return false;
    }

    public static boolean isDesktopMode(Context context) {
        if (context == null) {
            return false;
        }
        boolean result = false;
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration != null) {
            // desktop mode flag exposed by some vendors through hidden Configuration fields
            try {
                Class configClass = configuration.getClass();
                Field desktopModeEnabledField =
                        configClass.getField("SEM_DESKTOP_MODE_ENABLED");
                // Compares a static constant with an instance field; for a static field,
                // Field.getInt ignores the object argument. If either field is missing or
                // unreadable, the check falls through as false.
                result = desktopModeEnabledField.getInt(configClass)
                        == configClass.getField("semDesktopModeEnabled").getInt(configuration);
            } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
                result = false;
            }
        }
        if (result) {
            return true;
        }

        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager == null) {
            return false;
        }
        // 此处判断我们Android开发是否是Android桌面模式
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_DESK) {
            result = true;
        }
        return result;
    }

    public static boolean isInMultiWindow(Context context) {
        if (context instanceof ZMActivity) {
            return ((ZMActivity) context).isInMultiWindowMode();
        }
        return false;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLargeScreen(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Masks out the size bits of screenLayout, so the large and xlarge size classes pass.
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    public static boolean isKeyguardLocked(Context context) {
        final KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }
        // Both sides must be at least 520 dp and the device must not be a television. A 1080 by
        // 2340 px screen at density 2.75 is about 393 by 851 dp, so it is not a tablet.
        float dpHeight = pxToDp(context, getScreenHeight(context));
        float dpWidth = pxToDp(context, getScreenWidth(context));
        return dpHeight >= 520 && dpWidth >= 520 && !DeviceUtils.isTelevision(context);
    }

    public static boolean isLargeDevice(Context context) {
        if (context == null) {
            return false;
        }
        return UiUtils.isTablet(context) || DeviceUtils.isTelevision(context);
    }


    /**
     * 打开URL
     */
    public static boolean openUrl(Context context, String url) {
        if (url == null || url.length() == 0) {
            return false;
        }

        try {
            String scheme = Uri.parse(url).getScheme();
            if (AppUtils.isEmpty(scheme)) {
                url = "https://" + url;
            } else {
                int pos = scheme.length();
                scheme = scheme.toLowerCase();
                url = scheme + url.substring(pos);
            }
            Uri uri = Uri.parse(url);

            Intent intent = new Intent();
            // NEW_TASK lets a non-Activity context start the browser activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(uri);

            context.startActivity(intent);
        } catch (Exception e) {
            ZMLog.i("ZmUIUtils", "cannot open URL url=%s", url);
            return false;
        }
        return true;
    }

    public static void disableClickTemporarily(final View view) {
        if (view == null) {
            return;
        }
        view.setClickable(false);
        // The no-argument Handler constructor binds to the calling thread's Looper, so this must
        // be called on a thread that has one, such as the main thread.
        new DelayedClickHandler(view).sendEmptyMessageDelayed(DelayedClickHandler.MSG_ENABLE_CLICK , 500L);
    }

    public static float pxToDp(Context context, int px) {
        if (context == null) {
            return px;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Does not round, and a null context returns px unchanged.
        return px / scale;
    }

    public static void setRoundedCorners(View view, int radius) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(View view, android.graphics.Outline outline) {
                int width = view.getWidth();
                int height = view.getHeight();
                outline.setRoundRect(0, 0, width, height, radius);
            }
        });
        view.invalidateOutline();
    }

    public static int spToPx(Context context, float sp) {
        if (context == null) {
            return (int) sp;
        }
        // scaledDensity includes the user's font scale, unlike the density that dpToPx uses.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static class DelayedClickHandler extends Handler {
        public final static int MSG_ENABLE_CLICK = 0;
        /**
         * Held weakly, so a pending message does not keep a removed view alive; if the view has
         * been collected, the message does nothing.
         */
        public WeakReference<View> viewRef;

        public DelayedClickHandler(View view) {
            this.viewRef = new WeakReference<View>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.viewRef == null) {
                return;
            }
            View view = this.viewRef.get();
            if (view == null) {
                return;
            }

            // The message code is not checked, so any message delivered here makes the view
            // clickable again.
            view.setClickable(true);
        }
    }
}
