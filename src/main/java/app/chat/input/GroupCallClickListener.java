package app.chat.input;

import android.content.DialogInterface;

/** The yes button of the group-call confirmation (GroupCallConfirmAction): starts the call. */
public final class GroupCallClickListener implements DialogInterface.OnClickListener {
   public final ChatInputFragment fragment;
   public final int callType;

   public GroupCallClickListener(ChatInputFragment fragment, int callType) {
      this.fragment = fragment;
      this.callType = callType;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      fragment.startCall(callType);
   }
}
