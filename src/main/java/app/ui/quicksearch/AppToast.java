/*
 * Shows short messages through one shared Toast held in static fields, so a new message replaces
 * the text of the current toast instead of stacking toasts. Each show overload turns a negative
 * duration into Toast.LENGTH_SHORT and passes the call to toast; one overload does so after a
 * delay on the shared handler. toast restarts hideRunnable, which cancels the toast after 1 or 3
 * seconds and clears the shared state, so the next call builds a fresh toast. Below API 30 a
 * custom layout is used, and attachListener tracks whether that view is on screen.
 */
package app.ui.quicksearch;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivel.zoom.R;

import app.util.AppUtils.AndroidUtils;
import us.zoom.androidlib.util.ZMLog;

public abstract class AppToast {
    public static Toast toast;
    public static TextView messageView;
    /**
     * Default gravity read from the first custom toast that is built. It is used when a call
     * passes no gravity.
     */
    public static int gravity;
    public static Handler handler = new Handler();
    /**
     * True while the custom toast view is attached to a window. While it is attached, the toast is
     * not shown again and only its text changes.
     */
    public static boolean attached = false;

    public static int xOffset = 0;
    public static int yOffset = 0;

    public static void show(Context ctx, int messageResId, int durationHint) {
        if (ctx == null) {
            return;
        }
        if (durationHint < 0) {
            durationHint = Toast.LENGTH_SHORT;
        }

        Resources resources = ctx.getResources();
        String message = resources.getString(messageResId);
        toast(ctx, message, durationHint, null);
    }

    public static void show(Context ctx, CharSequence message, int durationHint) {
        if (ctx == null) {
            return;
        }
        if (durationHint < 0) {
            durationHint = Toast.LENGTH_SHORT;
        }

        toast(ctx, message, durationHint, null);
    }

    public static void show(final Context ctx, final CharSequence message, final int duration, final int gravity, long delayMillis) {
        if (ctx == null) {
            return;
        }
        int durationHint = duration;
        if (durationHint < 0) {
            durationHint = Toast.LENGTH_SHORT;
        }

        // The Runnable keeps the application context rather than the caller's context. The int
        // gravity is boxed, so it is always applied, unlike the overloads that pass null.
        final Context appCtx = ctx.getApplicationContext();
        final int delayedDuration = durationHint;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppToast.toast(appCtx, message, delayedDuration, gravity);
            }
        }, delayMillis);
    }

    public static void show(final Context ctx, final CharSequence message, final int duration, Integer gravity) {
        if (ctx == null) {
            return;
        }
        int durationHint = duration;
        if (durationHint < 0) {
            durationHint = Toast.LENGTH_SHORT;
        }

        toast(ctx, message, durationHint, gravity);
    }

    public static void toast(Context ctx, CharSequence msg, int duration, Integer gravity) {
        ZMLog.f("ZMToast", "toast() called with: ctx = [" + ctx + "], msg = [" + msg + "], duration = [" + duration + "], gravity = [" + gravity + "]");
        if (ctx != null) {
            ctx = ctx.getApplicationContext();
        }

        // Dropping a pending hide lets a new message restart the timer. For example, a message
        // sent 800 ms into a short toast stays for another full 1000 ms.
        handler.removeCallbacks(hideRunnable);
        int durationHint;
        // Only the two platform constants map to times. LENGTH_SHORT (0) gives 1000 ms and
        // LENGTH_LONG (1) gives 3000 ms; any other value, such as 2, falls back to 1000 ms.
        switch (duration) {
            case Toast.LENGTH_SHORT:
                durationHint = 1000;
                break;
            case Toast.LENGTH_LONG:
                durationHint = 1000 * 3;
                break;
            default:
                durationHint = 1000;
                break;

        }

        // On API 30 and later the platform text toast is used and gravity and offsets are not
        // applied. It is requested as long, so hideRunnable decides when it ends.
        if (AndroidUtils.isApiAtLeast30()) {
            if (null == toast) {
                toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
            } else {
                toast.setText(msg);
            }
            toast.show();
        } else {
            if (null == toast) {
                toast = new Toast(ctx);
                View v = View.inflate(ctx, R.layout.zm_toast, null);
                messageView = (TextView) v.findViewById(com.karumi.dexter.R.id.text);
                messageView.setText(msg);
                AppToast.gravity = toast.getGravity();
                v.addOnAttachStateChangeListener(attachListener);
                toast.setView(v);
            } else if (messageView != null) {
                messageView.setText(msg);
            }
            if (gravity != null) {
                toast.setGravity(gravity, xOffset, yOffset);
            } else {
                toast.setGravity(AppToast.gravity, xOffset, yOffset);
            }
            // Exceptions from show are swallowed so they never reach the caller. The hide is still
            // scheduled below.
            if (toast != null && !attached) {
                try {
                    toast.show();
                } catch (Exception e) {
                }
            } else {
                ZMLog.f("ZMToast", "mToast.show() ignored, because it's already shown");
            }
        }
        handler.postDelayed(hideRunnable, durationHint);
    }

    /**
     * Clears toast, messageView and attached after cancelling, so the next call creates and
     * inflates a new toast.
     */
    public static Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (toast != null) {
                toast.cancel();
            }
            toast = null;
            messageView = null;
            attached = false;
        }
    };

    public static View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            ZMLog.f("ZMToast", "onViewAttachedToWindow() called with: v = [" + v + "], toast showed");
            attached = true;
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            ZMLog.f("ZMToast", "onViewDetachedFromWindow() called with: v = [" + v + "], toast canceled");
            attached = false;
        }
    };
}
