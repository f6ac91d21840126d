package app.meeting.participants.base;

import android.content.Context;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.meeting.PromoteOrDowngradeItem;

import app.ui.quicksearch.AlertDialogBuilder;

/**
 * Carries out a participant list's promote/downgrade actions: asks first (OK runs the request
 * through PromoteClickListener, which keeps it as promoteItem; Cancel drops it).
 */
public class ParticipantActionListener {
   public final Context context;
   /** The request confirmed last. */
   public PromoteOrDowngradeItem promoteItem;
   /** The value the engine answered the last request with. */
   public long lastResult;

   public ParticipantActionListener(Context context) {
      this.context = context;
   }

   public void onItemAction(PromoteOrDowngradeItem item) {
      if (item == null || context == null) {
         return;
      }
      new AlertDialogBuilder(context)
            .setTitle(R.string.zm_alert_remind_promote_title_267230)
            .setMessage(R.string.zm_alert_remind_promote_content_267230)
            .setPositiveButton(R.string.zm_btn_ok, new PromoteClickListener(this, item))
            .setNegativeButton(R.string.zm_btn_cancel, new EmptyClickListener(this))
            .create()
            .show();
   }

   /** The engine's answer to the confirmed request: that request is done. */
   public void onResult(long value) {
      lastResult = value;
      promoteItem = null;
   }
}
