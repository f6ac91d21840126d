package app.chat.input.participants;

import android.content.Context;

import com.belrozo.videobox.confapp.meeting.PromoteOrDowngradeItem;

import app.meeting.participants.base.ParticipantActionListener;

/** A participant list's promote/downgrade: confirmed first, as every participant action. */
public class PromoteHandler extends ParticipantActionListener {
   public PromoteHandler(Context context) {
      super(context);
   }

   public void onPromoteOrDowngrade(PromoteOrDowngradeItem item) {
      onItemAction(item);
   }
}
