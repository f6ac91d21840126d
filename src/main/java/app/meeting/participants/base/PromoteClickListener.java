/*
 * Click listener that stores a chosen promote or downgrade item on its owner and then issues
 * conference command 61.
 */
package app.meeting.participants.base;

import android.content.DialogInterface;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.PromoteOrDowngradeItem;

public final class PromoteClickListener implements DialogInterface.OnClickListener {
    public final ParticipantActionListener owner;
    public final PromoteOrDowngradeItem item;

    public PromoteClickListener(ParticipantActionListener owner, PromoteOrDowngradeItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // The item is stored on the owner before the command is issued.
        this.owner.promoteItem = this.item;
        ConfMgr.getInstance().handleConfCmd(61);
    }
}
