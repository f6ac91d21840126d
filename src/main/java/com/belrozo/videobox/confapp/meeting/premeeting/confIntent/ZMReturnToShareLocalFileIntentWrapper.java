package com.belrozo.videobox.confapp.meeting.premeeting.confIntent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Returns to the meeting in progress to share a file from this device there; the meeting screen
 * reads the file and whether chat is off for it from the extras.
 */
public class ZMReturnToShareLocalFileIntentWrapper extends ZMReturnToConfIntentWrapper {

   public static final String ACTION_SHARE_LOCAL_FILE = "com.belrozo.videobox.action.SHARE_LOCAL_FILE";
   public static final String EXTRA_CHAT_DISABLED = "chatDisabled";

   /** Kept as text: the wrapper travels serialized. */
   private final String fileUri;
   private final boolean chatDisabled;

   public ZMReturnToShareLocalFileIntentWrapper(Uri fileUri, boolean chatDisabled) {
      this.fileUri = fileUri != null ? fileUri.toString() : null;
      this.chatDisabled = chatDisabled;
   }

   @Override
   public Intent createIntent(Context context) {
      Intent intent = super.createIntent(context);
      intent.setAction(ACTION_SHARE_LOCAL_FILE);
      if (fileUri != null) {
         intent.setData(Uri.parse(fileUri));
      }
      intent.putExtra(EXTRA_CHAT_DISABLED, chatDisabled);
      return intent;
   }
}
