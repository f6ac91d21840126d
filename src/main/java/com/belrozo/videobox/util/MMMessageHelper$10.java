package com.belrozo.videobox.util;

import android.content.DialogInterface;

import app.chat.ui2.MessageItem;

import java.util.ArrayList;

/**
 * Dialog click listener that uses the tapped option's index to pick an entry from the captured
 * retry list and passes that RetryItem, with the captured message, to handleRetryAction. The
 * dialog's option order must match the list order, or the wrong retry action runs.
 */
public final class MMMessageHelper$10 implements DialogInterface.OnClickListener {
   public final MMMessageHelper this$0;
   public final ArrayList val$retryItems;
   public final MessageItem val$messageItem;

   public MMMessageHelper$10(MMMessageHelper helper, ArrayList retryItems, MessageItem messageItem) {
      this.this$0 = helper;
      this.val$retryItems = retryItems;
      this.val$messageItem = messageItem;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.this$0.handleRetryAction((MMMessageHelper.RetryItem)this.val$retryItems.get(which), this.val$messageItem);
   }
}
