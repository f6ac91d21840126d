package app.ui.quicksearch;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * What a ZMAlertDialog shows: callers fill the fields (or use the setters), then build the dialog
 * with new ZMAlertDialog(builder, builder.theme) or create().
 */
public class AlertDialogBuilder {

   public final Context context;
   public int theme;
   public CharSequence title;
   public CharSequence message;
   public View customView;
   public View customTitleView;
   public boolean cancelable = true;
   public boolean cancelOnTouchOutside = true;
   public CharSequence positiveText;
   public DialogInterface.OnClickListener positiveListener;
   public CharSequence negativeText;
   public DialogInterface.OnClickListener negativeListener;
   public CharSequence neutralText;
   public DialogInterface.OnClickListener neutralListener;
   public DialogInterface.OnDismissListener dismissListener;
   public ListAdapter adapter;
   public DialogInterface.OnClickListener itemClickListener;
   public CharSequence[] items;
   public int checkedItem = -1;
   /** 0: plain message; 1: the message view is filled by messageTextListener. */
   public int contentType;
   public ZMAlertDialog.MessageViewFiller messageTextListener;
   /** Gravity of the message text (Gravity values), 0 for the default. */
   public int gravity;
   public int windowBackgroundResource;
   public int style;
   public int dialogType;
   public int choiceMode;
   public boolean verticalButtons;
   public boolean showTopOverlay = true;
   /** False: the dialog shows no title even when one is set. */
   public boolean showTitle = true;
   /** The message's links respond to taps. */
   public boolean linksClickable;
   public ZMAlertDialog dialog;

   public AlertDialogBuilder(Context context) {
      this.context = context;
   }

   public AlertDialogBuilder setTitle(int resId) {
      title = context.getString(resId);
      return this;
   }

   public AlertDialogBuilder setTitle(CharSequence text) {
      title = text;
      return this;
   }

   public AlertDialogBuilder setMessage(int resId) {
      message = context.getString(resId);
      return this;
   }

   public AlertDialogBuilder setMessage(CharSequence text) {
      message = text;
      return this;
   }

   public AlertDialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
      positiveText = context.getString(resId);
      positiveListener = listener;
      return this;
   }

   public AlertDialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
      negativeText = context.getString(resId);
      negativeListener = listener;
      return this;
   }

   public AlertDialogBuilder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
   }

   /** Builds the dialog from the fields, with the cancel and dismiss settings applied. */
   public ZMAlertDialog create() {
      ZMAlertDialog d = new ZMAlertDialog(this, theme);
      dialog = d;
      d.setCancelable(cancelable);
      if (dismissListener != null) {
         d.setOnDismissListener(dismissListener);
      }
      return d;
   }

   /** Whether the custom view keeps the dialog's padding; false lets it reach the edges. */
   public boolean customViewPadded = true;
   /** Whether the custom view spans the full dialog width. */
   public boolean customViewFullWidth;
   /** Whether a divider line separates the buttons from the content. */
   public boolean showDivider = true;
   /** Space around the custom view, in dp. */
   public int viewSpacing;
   /** Whether the custom view scrolls when it is taller than the dialog. */
   public boolean viewScrollable = true;
   /** A button press closes the dialog (true) or leaves it open for the listener to close. */
   public boolean needCloseDialog = true;
   /** False when customView is the whole dialog (the dialog lays out no title, message or buttons). */
   public boolean needLayout = true;
   /** Whether the dialog has a row of buttons (false for a list that closes on a pick). */
   public boolean showButtons = true;

   // The names other dialogs of the client fill; resolve() maps each onto the field the dialog reads.
   /** The custom content view (same as customView). */
   public View contentView;
   public View view;
   /** A custom title view (same as customTitleView). */
   public View titleView;
   public View customTitle;
   /** The first and second buttons (same as the positive and negative ones). */
   public CharSequence primaryText;
   public DialogInterface.OnClickListener primaryListener;
   public CharSequence secondaryText;
   public DialogInterface.OnClickListener secondaryListener;
   /** The list's rows (same as adapter) and what a tap on a row reports to (same as itemClickListener). */
   public ListAdapter listAdapter;
   public DialogInterface.OnClickListener adapterListener;
   public DialogInterface.OnClickListener clickListener;
   public DialogInterface.OnClickListener itemListener;
   public DialogInterface.OnClickListener onClickListener;
   public DialogInterface.OnClickListener listener;
   /** False: a button press leaves the dialog open (same as needCloseDialog; keepOpen is its opposite). */
   public boolean autoDismiss = true;
   public boolean dismissOnButtonClick = true;
   public boolean keepOpen;
   public boolean positiveButtonVisible = true;
   /** Style codes of the dialog, its content, title and message (0: default). */
   public int type;
   public int dialogStyle;
   public int contentMode;
   public int contentStyle;
   public int customViewMode;
   public int titleStyle;
   public int messageColor;
   public boolean messageColorDisable;
   public boolean customViewFramed = true;
   public boolean fullScreen;
   public boolean fullscreen;
   public boolean fullWidth;
   public boolean wrapContent;
   public boolean hasCustomTitle;
   public boolean buttonsAdded;
   public boolean dividerVisible = true;
   /** Padding around the content view, in dp. */
   public int contentPadding;
   public int contentViewPadding;
   public int iconResId;
   /** The title's text size (sp) and colour, used when useCustomTitleStyle is set. */
   public boolean useCustomTitleStyle;
   public float titleTextSize;
   public int titleTextColor;
   /** Text size (sp) of the list rows; 0 keeps the default. */
   public float textSize;
   /** The dialog built from this builder (same as dialog). */
   public ZMAlertDialog alertDialog;

   /** Builds the dialog (same as create()). */
   public ZMAlertDialog build() {
      ZMAlertDialog d = create();
      alertDialog = d;
      return d;
   }

   /** Takes each value set under another name into the field the dialog reads. */
   public void resolve() {
      if (customView == null) {
         customView = contentView != null ? contentView : view;
      }
      if (customTitleView == null) {
         customTitleView = titleView != null ? titleView : customTitle;
      }
      if (positiveText == null && primaryText != null) {
         positiveText = primaryText;
         positiveListener = primaryListener;
      }
      if (negativeText == null && secondaryText != null) {
         negativeText = secondaryText;
         negativeListener = secondaryListener;
      }
      if (adapter == null) {
         adapter = listAdapter;
      }
      DialogInterface.OnClickListener[] rowListeners = {adapterListener, clickListener, itemListener, onClickListener, listener};
      for (int i = 0; itemClickListener == null && i < rowListeners.length; i++) {
         itemClickListener = rowListeners[i];
      }
      if (!autoDismiss || !dismissOnButtonClick || keepOpen) {
         needCloseDialog = false;
      }
      if (!showButtons) {
         positiveText = null;
         negativeText = null;
         neutralText = null;
      } else if (!positiveButtonVisible) {
         positiveText = null;
      }
      if (!dividerVisible) {
         showDivider = false;
      }
   }
}
