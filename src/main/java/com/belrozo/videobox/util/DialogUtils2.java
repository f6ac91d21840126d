/*
 * Builds and shows alert dialogs for a ZMActivity, and inflates two kinds of dialog header view.
 * Each show method follows one sequence: return early when isActivityValid rejects the activity,
 * fill a new AlertDialogBuilder's fields, wrap it in a ZMAlertDialog with the builder's theme,
 * store the dialog back in the builder, copy the cancelable flag, attach any dismiss listener,
 * then call show() inside a BadTokenException handler that logs and reports instead of throwing.
 * The methods differ only in which builder fields they fill, and two of them return the shown
 * dialog or null. createActionDialog builds, but does not show, a dialog around a custom
 * three-button layout.
 */
package com.belrozo.videobox.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.AvatarView;

import java.util.List;

import app.ui.quicksearch.AlertDialogBuilder;
import shared.lib.core.report.ExceptionReporter;
import shared.lib.core.report.ReporterProvider;
import app.util.AppUtils.AndroidUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Holds only static methods and no instance state. Each show method builds a fresh
 * AlertDialogBuilder, so no title, listener or flag carries over from one call to the next.
 */
public final class DialogUtils2 {
    private static final String TAG = "DialogUtils";

    /**
     * Returns true only when the activity is non-null and not finishing. Every show method checks
     * this first, so no builder is created and nothing is shown for a missing or finishing
     * activity.
     */
    public static boolean isActivityValid(ZMActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * Shows a one-button dialog with a caller-given title and message. The button label comes from
     * a resource id, and a failure to show is reported rather than thrown, so the caller gets no
     * sign that nothing appeared.
     */
    public static void showDialog(ZMActivity activity, String title, String message, int positiveTextResId, DialogInterface.OnClickListener positiveListener) {
        if (!isActivityValid(activity)) {
            return;
        }
        // The activity is the builder's context, so every getString call below resolves against
        // the activity's resources and current configuration.
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = title;
        builder.setMessage(message);
        builder.positiveListener = positiveListener;
        // positiveTextResId must name an existing string resource: getString throws for an unknown
        // id, and only BadTokenException is caught below.
        builder.positiveText = builder.context.getString(positiveTextResId);
        // All content fields are set before this constructor receives the builder and its theme;
        // only the builder.dialog back-reference is set afterwards.
        ZMAlertDialog newDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = newDialog;
        // showDialog does not set builder.cancelable, so whether the back key can cancel the
        // dialog depends on the builder's default value.
        newDialog.setCancelable(builder.cancelable);
        // showDialog never sets dismissListener, so a listener is attached here only if the
        // builder already holds one.
        if (builder.dismissListener != null) {
            newDialog.setOnDismissListener(builder.dismissListener);
        }
        // isFinishing() does not cover every case where the window token has gone, so show() can
        // still throw BadTokenException. The handler keeps that exception from reaching the
        // caller.
        try {
            // As with any Android dialog, show() has to be called on the main thread.
            newDialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.error("DialogUtils", e, "showAlertDialog");
            // The reporter service is looked up only when a failure happens and may not be
            // registered, hence the null check before reporting.
            ExceptionReporter vr = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
            if (vr != null) {
                vr.report(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Returns null when the context is null or the nickname is empty, so callers must handle a
     * missing header. Otherwise it returns a parentless view showing the name and, when a photo is
     * given, an avatar.
     */
    public static View createAvatarHeader(final Context context, final CharSequence nickName, final Object avatarPhoto) {
        if (context == null || TextUtils.isEmpty(nickName)) {
            return null;
        }
        // Inflated with no parent, so the caller is expected to attach the returned view.
        View headerView = View.inflate(context, R.layout.zm_avatar_dialog_header, null);
        ((TextView) headerView.findViewById(R.id.txtName)).setText(nickName);
        AvatarView avatarView = (AvatarView) headerView.findViewById(R.id.avatarView);
        if (avatarPhoto != null) {
            AvatarView.a params = new AvatarView.a();
            params.a(nickName.toString(), nickName.toString());
            // An Integer is taken as a drawable resource id, and the picture path is cleared so only the
            // resource is used. Any other type is converted with toString() and used as an image
            // URL.
            if (avatarPhoto instanceof Integer) {
                params.e = ((Integer) avatarPhoto).intValue();
                params.c = null;
            } else {
                params.c = avatarPhoto.toString();
            }
            avatarView.b(params);
        } else {
            // With no photo, the avatar view is set to 8 (View.GONE), so it takes no space and the
            // header shows only the name.
            avatarView.setVisibility(8);
        }
        return headerView;
    }

    /**
     * Returns null when the context is null or the title is empty, even if numbersList has
     * entries. Otherwise it returns a header with the title above a list of the given strings.
     */
    public static View createListHeader(final Context context, final List<String> numbersList, final String title) {
        if (context == null || TextUtils.isEmpty(title)) {
            return null;
        }
        View headerView = View.inflate(context, R.layout.zm_listview_dialog_header, null);
        TextView textView = (TextView) headerView.findViewById(R.id.txtName);
        ListView listview = (ListView) headerView.findViewById(R.id.headSmallTitles);
        textView.setText(title);
        // The title is also used as the content description, so accessibility services read the
        // same text that is shown.
        textView.setContentDescription(title);
        // When AndroidUtils.isEmptyList reports the list as empty, the ListView gets no adapter
        // and shows no rows. Otherwise ArrayAdapter puts each string on its own row, using the
        // single-item layout.
        if (!AndroidUtils.isEmptyList(numbersList)) {
            listview.setAdapter(new ArrayAdapter(context, R.layout.zm_sip_dialog_title_list_item, numbersList));
        }
        return headerView;
    }

    /**
     * Shows a one-button dialog built from resource ids and returns it. It returns null both when
     * the activity is invalid and when show() fails, so callers must null-check before calling
     * dismiss on the result.
     */
    public static ZMAlertDialog showMessageDialogWithTitle(ZMActivity activity, int titleResId, int messageResId, int positiveTextResId) {
        if (!isActivityValid(activity)) {
            return null;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        // An id of 0 or less means no title. For example, titleResId 0 leaves builder.title null
        // and never reaches getString, which would throw for id 0.
        if (titleResId > 0) {
            builder.title = builder.context.getString(titleResId);
        } else {
            builder.title = null;
        }
        if (messageResId > 0) {
            // dialogType 1 is set only when a message is supplied. With messageResId 0, the
            // builder keeps its default type and gets a null message.
            builder.dialogType = 1;
            builder.setMessage(builder.context.getString(messageResId));
        } else {
            builder.setMessage(null);
        }
        // The listener body is empty, so tapping the positive button runs no caller code.
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
            }
        };
        builder.positiveText = builder.context.getString(positiveTextResId);
        ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDialog;
        alertDialog.setCancelable(builder.cancelable);
        if (builder.dismissListener != null) {
            alertDialog.setOnDismissListener(builder.dismissListener);
        }
        try {
            alertDialog.show();
            // The dialog is returned only after show() has completed without throwing.
            return alertDialog;
        } catch (WindowManager.BadTokenException e) {
            ZMLog.error("DialogUtils", e, "showAlertDialog");
            ExceptionReporter vr = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
            if (vr != null) {
                vr.report(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
            // The failure path returns null, just like the invalid-activity path, so callers
            // cannot tell the two cases apart.
            return null;
        }
    }

    /**
     * Same shape as showMessageDialogWithTitle but takes ready-made strings. btnTitle is used as
     * the button label directly, with no resource lookup. Returns the shown dialog, or null.
     */
    public static ZMAlertDialog showNoticeDialog(ZMActivity activity, String title, String message, String btnTitle) {
        if (!isActivityValid(activity)) {
            return null;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = title;
        builder.setMessage(message);
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
            }
        };
        builder.positiveText = btnTitle;
        ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDialog;
        alertDialog.setCancelable(builder.cancelable);
        if (builder.dismissListener != null) {
            alertDialog.setOnDismissListener(builder.dismissListener);
        }
        try {
            alertDialog.show();
            return alertDialog;
        } catch (WindowManager.BadTokenException e) {
            ZMLog.error("DialogUtils", e, "showAlertDialog");
            ExceptionReporter vr = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
            if (vr != null) {
                vr.report(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
            return null;
        }
    }

    /**
     * Two-button variant with a message. Only positiveListener receives a caller callback.
     */
    public static void showTwoButtonDialog(ZMActivity activity, String title, String message, int positiveTextResId, int negativeTextResId, DialogInterface.OnClickListener positiveListener) {
        if (!isActivityValid(activity)) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = title;
        builder.setMessage(message);
        builder.positiveListener = positiveListener;
        builder.positiveText = builder.context.getString(positiveTextResId);
        // Both labels are resolved before the dialog is built, so an invalid negativeTextResId
        // throws before anything appears on screen.
        builder.negativeText = builder.context.getString(negativeTextResId);
        // The negative listener is explicitly null, so tapping the negative button runs no caller
        // code.
        builder.negativeListener = null;
        ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDialog;
        alertDialog.setCancelable(builder.cancelable);
        if (builder.dismissListener != null) {
            alertDialog.setOnDismissListener(builder.dismissListener);
        }
        try {
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.error("DialogUtils", e, "showAlertDialog");
            ExceptionReporter vr = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
            if (vr != null) {
                vr.report(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Same as showTwoButtonDialog, except the caller supplies negativeListener and cancelability
     * is forced on.
     */
    public static void showDialogWithTwoButtons(ZMActivity activity, String title, String message, int positiveTextResId, int negativeTextResId, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (!isActivityValid(activity)) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = title;
        builder.setMessage(message);
        builder.positiveListener = positiveListener;
        builder.positiveText = builder.context.getString(positiveTextResId);
        builder.negativeText = builder.context.getString(negativeTextResId);
        builder.negativeListener = negativeListener;
        // Must be set before the setCancelable call below, which copies builder.cancelable into
        // the dialog once. A change made after that copy would not reach the dialog.
        builder.cancelable = true;
        ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDialog;
        alertDialog.setCancelable(builder.cancelable);
        if (builder.dismissListener != null) {
            alertDialog.setOnDismissListener(builder.dismissListener);
        }
        try {
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.error("DialogUtils", e, "showAlertDialog");
            ExceptionReporter vr = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
            if (vr != null) {
                vr.report(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Two buttons, always cancelable, plus a caller OnDismissListener. It is the only public
     * method here that sets builder.dismissListener.
     */
    public static void showDialogWithDismissListener(ZMActivity activity, String title, String message, int positiveTextResId, int negativeTextResId, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, DialogInterface.OnDismissListener dismissListener) {
        if (!isActivityValid(activity)) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = title;
        builder.setMessage(message);
        builder.positiveListener = positiveListener;
        builder.positiveText = builder.context.getString(positiveTextResId);
        builder.negativeText = builder.context.getString(negativeTextResId);
        builder.negativeListener = negativeListener;
        builder.cancelable = true;
        builder.dismissListener = dismissListener;
        ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDialog;
        alertDialog.setCancelable(builder.cancelable);
        // If the caller passes a null dismissListener, this check skips it and the dialog has no
        // dismiss listener.
        if (builder.dismissListener != null) {
            alertDialog.setOnDismissListener(builder.dismissListener);
        }
        try {
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.error("DialogUtils", e, "showAlertDialog");
            ExceptionReporter vr = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
            if (vr != null) {
                vr.report(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Same as showDialog, except cancelable is forced to true, so the back key can close the
     * dialog without any button being tapped.
     */
    public static void showConfirmDialog(ZMActivity activity, String title, String message, int positiveTextResId, DialogInterface.OnClickListener positiveListener) {
        if (!isActivityValid(activity)) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = title;
        builder.setMessage(message);
        builder.positiveListener = positiveListener;
        builder.positiveText = builder.context.getString(positiveTextResId);
        builder.cancelable = true;
        ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDialog;
        alertDialog.setCancelable(builder.cancelable);
        if (builder.dismissListener != null) {
            alertDialog.setOnDismissListener(builder.dismissListener);
        }
        try {
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.error("DialogUtils", e, "showAlertDialog");
            ExceptionReporter vr = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
            if (vr != null) {
                vr.report(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * titleResId follows the rule that 0 or less means no title. messageResId is resolved and used
     * as the positive button's label, and no message is set on the builder.
     */
    public static void showMessageDialog(ZMActivity activity, int titleResId, int messageResId) {
        if (!isActivityValid(activity)) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        if (titleResId > 0) {
            builder.title = builder.context.getString(titleResId);
        } else {
            builder.title = null;
        }
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
            }
        };
        builder.positiveText = builder.context.getString(messageResId);
        ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDialog;
        alertDialog.setCancelable(builder.cancelable);
        if (builder.dismissListener != null) {
            alertDialog.setOnDismissListener(builder.dismissListener);
        }
        try {
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.error("DialogUtils", e, "showAlertDialog");
            ExceptionReporter vr = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
            if (vr != null) {
                vr.report(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Shows only a title and one button. The title string is used as given, and the button's click
     * listener does nothing.
     */
    public static void showTitleDialog(ZMActivity activity, String title, int positiveTextSrc) {
        if (!isActivityValid(activity)) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = title;
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
            }
        };
        builder.positiveText = builder.context.getString(positiveTextSrc);
        ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDialog;
        alertDialog.setCancelable(builder.cancelable);
        if (builder.dismissListener != null) {
            alertDialog.setOnDismissListener(builder.dismissListener);
        }
        try {
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.error("DialogUtils", e, "showAlertDialog");
            ExceptionReporter vr = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
            if (vr != null) {
                vr.report(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Private variant that takes the button label as a string. No message is set, so the dialog
     * shows only the title and one button.
     */
    private static void showSimpleConfirmDialog(ZMActivity activity, String title, String positiveActionText, DialogInterface.OnClickListener positiveListener) {
        if (!isActivityValid(activity)) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = title;
        builder.positiveListener = positiveListener;
        // Used as given, with no lookup, so whatever the caller passes becomes the label.
        builder.positiveText = positiveActionText;
        ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDialog;
        alertDialog.setCancelable(builder.cancelable);
        if (builder.dismissListener != null) {
            alertDialog.setOnDismissListener(builder.dismissListener);
        }
        try {
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.error("DialogUtils", e, "showAlertDialog");
            ExceptionReporter vr = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
            if (vr != null) {
                vr.report(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Two-button dialog with a title from a resource id, no message, and a null negative listener.
     * Only the positive button reaches caller code.
     */
    public static void showDialogWithButtons(ZMActivity activity, int titleResId, int positiveTextResId, int negativeTextResId, DialogInterface.OnClickListener positiveListener) {
        if (!isActivityValid(activity)) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        if (titleResId > 0) {
            builder.title = builder.context.getString(titleResId);
        } else {
            builder.title = null;
        }
        builder.positiveListener = positiveListener;
        builder.positiveText = builder.context.getString(positiveTextResId);
        builder.negativeText = builder.context.getString(negativeTextResId);
        builder.negativeListener = null;
        ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDialog;
        alertDialog.setCancelable(builder.cancelable);
        if (builder.dismissListener != null) {
            alertDialog.setOnDismissListener(builder.dismissListener);
        }
        try {
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.error("DialogUtils", e, "showAlertDialog");
            ExceptionReporter vr = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
            if (vr != null) {
                vr.report(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * buttonMessageResId supplies the positive button's label. No message text is set, so the
     * dialog shows at most a title and that one button.
     */
    private static void showDialogWithMessage(ZMActivity activity, int titleResId, int buttonMessageResId, DialogInterface.OnClickListener click) {
        if (!isActivityValid(activity)) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        if (titleResId > 0) {
            builder.title = builder.context.getString(titleResId);
        } else {
            builder.title = null;
        }
        builder.positiveListener = click;
        builder.positiveText = builder.context.getString(buttonMessageResId);
        ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDialog;
        alertDialog.setCancelable(builder.cancelable);
        if (builder.dismissListener != null) {
            alertDialog.setOnDismissListener(builder.dismissListener);
        }
        try {
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.error("DialogUtils", e, "showAlertDialog");
            ExceptionReporter vr = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
            if (vr != null) {
                vr.report(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Same as showDialogWithMessage, but the caller chooses cancelability. With isCancelable
     * false, the back key cannot cancel the dialog.
     */
    private static void showCancelableDialog(ZMActivity activity, int titleResId, int buttonMessageResId, boolean isCancelable, DialogInterface.OnClickListener click) {
        if (!isActivityValid(activity)) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        if (titleResId > 0) {
            builder.title = builder.context.getString(titleResId);
        } else {
            builder.title = null;
        }
        builder.positiveListener = click;
        builder.positiveText = builder.context.getString(buttonMessageResId);
        // Set before construction because setCancelable below copies the flag once.
        builder.cancelable = isCancelable;
        ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDialog;
        alertDialog.setCancelable(builder.cancelable);
        if (builder.dismissListener != null) {
            alertDialog.setOnDismissListener(builder.dismissListener);
        }
        try {
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.error("DialogUtils", e, "showAlertDialog");
            ExceptionReporter vr = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
            if (vr != null) {
                vr.report(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Title from a resource id, two buttons each with its own caller listener, and always
     * cancelable.
     */
    private static void showDialogWithTwoListeners(ZMActivity activity, int titleResId, int positiveButtonMessageResId, int negativeButtonMessageResId, DialogInterface.OnClickListener clickOfPositive, DialogInterface.OnClickListener clickOfNegative) {
        if (!isActivityValid(activity)) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        if (titleResId > 0) {
            builder.title = builder.context.getString(titleResId);
        } else {
            builder.title = null;
        }
        builder.positiveListener = clickOfPositive;
        builder.positiveText = builder.context.getString(positiveButtonMessageResId);
        builder.negativeText = builder.context.getString(negativeButtonMessageResId);
        builder.negativeListener = clickOfNegative;
        builder.cancelable = true;
        ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDialog;
        alertDialog.setCancelable(builder.cancelable);
        if (builder.dismissListener != null) {
            alertDialog.setOnDismissListener(builder.dismissListener);
        }
        try {
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.error("DialogUtils", e, "showAlertDialog");
            ExceptionReporter vr = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
            if (vr != null) {
                vr.report(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Title, message, one button, and a dismiss listener, which Android runs whenever the dialog
     * is dismissed, whatever the cause.
     */
    private static void showDismissableDialog(ZMActivity activity, String title, String message, int positiveMesageResId, DialogInterface.OnClickListener positivelistener, DialogInterface.OnDismissListener dismisslistener) {
        if (!isActivityValid(activity)) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = title;
        builder.setMessage(message);
        builder.positiveListener = positivelistener;
        builder.positiveText = builder.context.getString(positiveMesageResId);
        builder.dismissListener = dismisslistener;
        ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDialog;
        alertDialog.setCancelable(builder.cancelable);
        if (builder.dismissListener != null) {
            alertDialog.setOnDismissListener(builder.dismissListener);
        }
        try {
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.error("DialogUtils", e, "showAlertDialog");
            ExceptionReporter vr = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
            if (vr != null) {
                vr.report(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Builds a list dialog: items fill the body, and click is stored as the item listener rather
     * than as a button listener. No button text is set.
     */
    private static void showListDialog(ZMActivity activity, String title, CharSequence[] items, DialogInterface.OnClickListener click) {
        if (!isActivityValid(activity)) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = title;
        builder.dialogType = 3;
        builder.items = items;
        // no item pre-selected
        builder.checkedItem = -1;
        builder.itemListener = click;
        ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDialog;
        alertDialog.setCancelable(builder.cancelable);
        if (builder.dismissListener != null) {
            alertDialog.setOnDismissListener(builder.dismissListener);
        }
        try {
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            ZMLog.error("DialogUtils", e, "showAlertDialog");
            ExceptionReporter vr = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
            if (vr != null) {
                vr.report(Thread.currentThread(), e, "DialogUtilsshowAlertDialog");
            }
        }
    }

    /**
     * Inflates a vertical three-action layout and sets each button's text and View.OnClickListener
     * directly on its view, then wraps that view in a ZMAlertDialog. Unlike the show methods, it
     * makes no activity check, so the caller must pass a live activity.
     */
    private static ZMAlertDialog createActionDialog(Activity activity, String title, String msg, String yesAction, View.OnClickListener onYes, String importantActionTitle, View.OnClickListener onImportantClick, String noAction, View.OnClickListener onNo) {
        View view = activity.getLayoutInflater().inflate(R.layout.zm_vertical_action_dialog, null);
        // This title id comes from a different R class, so the inflated layout must contain a view
        // with that id; otherwise findViewById returns null and setText throws.
        TextView titleTextView = (TextView) view.findViewById(com.karumi.dexter.R.id.title);
        titleTextView.setText(title);
        ((TextView) view.findViewById(R.id.msg)).setText(msg);
        TextView yesTextview = (TextView) view.findViewById(R.id.btnPositive);
        yesTextview.setText(yesAction);
        yesTextview.setOnClickListener(onYes);
        TextView importantTextview = (TextView) view.findViewById(R.id.btnNeutral);
        importantTextview.setText(importantActionTitle);
        importantTextview.setOnClickListener(onImportantClick);
        TextView noTextview = (TextView) view.findViewById(R.id.btnNegative);
        noTextview.setText(noAction);
        noTextview.setOnClickListener(onNo);
        AlertDialogBuilder alertBuilder = new AlertDialogBuilder(activity);
        // Title, message and buttons all live in the inflated view, so the builder gets none of
        // those fields, only the view.
        alertBuilder.view = view;
        alertBuilder.dialogType = 5;
        alertBuilder.needLayout = false;
        ZMAlertDialog d = new ZMAlertDialog(alertBuilder, alertBuilder.theme);
        alertBuilder.dialog = d;
        d.setCancelable(alertBuilder.cancelable);
        if (alertBuilder.dismissListener != null) {
            d.setOnDismissListener(alertBuilder.dismissListener);
        }
        // Returned without being shown: the caller decides when to call show() and must handle
        // BadTokenException itself.
        return d;
    }
}
