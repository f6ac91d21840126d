package us.zoom.androidlib.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui.quicksearch.AlertDialogBuilder;

/**
 * The client's alert dialog: title, message (or a custom view, list or items), up to three buttons,
 * all taken from an AlertDialogBuilder.
 */
public class ZMAlertDialog extends AlertDialog {

   /** Fills the message view itself (builder.contentType 1). */
   public interface MessageViewFiller {
      void fill(TextView view);
   }

   private final AlertDialogBuilder builder;

   public ZMAlertDialog(AlertDialogBuilder builder, int theme) {
      super(builder.context, theme);
      this.builder = builder;
      builder.resolve();
      if (builder.customTitleView != null) {
         setCustomTitle(builder.customTitleView);
      } else if (builder.showTitle && !TextUtils.isEmpty(builder.title)) {
         setTitle(builder.title);
      }
      if (builder.message != null) {
         setMessage(builder.message);
      } else if (builder.contentType == 1) {
         setMessage("");
      }
      if (builder.customView != null) {
         if (builder.customViewPadded) {
            setView(builder.customView);
         } else {
            setView(builder.customView, 0, 0, 0, 0);
         }
      } else if (builder.adapter != null) {
         // A list: a tap reports the row to itemClickListener, then closes the dialog.
         ListView list = new ListView(builder.context);
         list.setAdapter(builder.adapter);
         list.setOnItemClickListener((parent, view, position, id) -> {
            if (builder.itemClickListener != null) {
               builder.itemClickListener.onClick(this, position);
            }
            dismiss();
         });
         setView(list);
      }
      if (builder.positiveText != null) {
         setButton(BUTTON_POSITIVE, builder.positiveText, builder.positiveListener);
      }
      if (builder.negativeText != null) {
         setButton(BUTTON_NEGATIVE, builder.negativeText, builder.negativeListener);
      }
      if (builder.neutralText != null) {
         setButton(BUTTON_NEUTRAL, builder.neutralText, builder.neutralListener);
      }
      setCancelable(builder.cancelable);
      setCanceledOnTouchOutside(builder.cancelable && builder.cancelOnTouchOutside);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      View title = findViewById(androidx.appcompat.R.id.alertTitle);
      if (title instanceof TextView) {
         titleView = (TextView) title;
         if (builder.useCustomTitleStyle) {
            if (builder.titleTextSize > 0) {
               titleView.setTextSize(builder.titleTextSize);
            }
            if (builder.titleTextColor != 0) {
               titleView.setTextColor(builder.titleTextColor);
            }
         }
      }
      if (!builder.needCloseDialog) {
         // the buttons report their press and leave the dialog open for the listener to close
         bindKeepOpen(BUTTON_POSITIVE, builder.positiveListener);
         bindKeepOpen(BUTTON_NEGATIVE, builder.negativeListener);
         bindKeepOpen(BUTTON_NEUTRAL, builder.neutralListener);
      }
      View message = findViewById(android.R.id.message);
      if (message instanceof TextView) {
         if (builder.gravity != 0) {
            ((TextView) message).setGravity(builder.gravity);
         }
         if (builder.contentType == 1 && builder.messageTextListener != null) {
            builder.messageTextListener.fill((TextView) message);
         }
         if (builder.linksClickable) {
            ((TextView) message).setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
         }
      }
      Window window = getWindow();
      if (window != null) {
         // callers also put small style codes (1, 2, 5) here; only a resource id names a drawable
         if ((builder.windowBackgroundResource >>> 24) != 0) {
            window.setBackgroundDrawableResource(builder.windowBackgroundResource);
         }
         if (builder.fullscreen) {
            window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
         }
      }
   }

   /** The button of a kind (BUTTON_POSITIVE, ...); the name the client's dialogs call it by. */
   public android.widget.Button b(int which) {
      return getButton(which);
   }

   /** The title's text view, once the dialog is created. */
   public TextView titleView;

   private void bindKeepOpen(int which, android.content.DialogInterface.OnClickListener listener) {
      android.widget.Button button = getButton(which);
      if (button != null) {
         button.setOnClickListener(v -> {
            if (listener != null) {
               listener.onClick(this, which);
            }
         });
      }
   }
}
