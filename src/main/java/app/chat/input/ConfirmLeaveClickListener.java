/*
 * Dialog button handler that records the click time on its owner, then sends command 61 to the
 * shared conference manager.
 */
package app.chat.input;

import android.content.DialogInterface;

import com.belrozo.videobox.confapp.ConfMgr;

public final class ConfirmLeaveClickListener implements DialogInterface.OnClickListener {
    public final ConfirmDialogOwner owner;

    public ConfirmLeaveClickListener(ConfirmDialogOwner imgConfDirector) {
        this.owner = imgConfDirector;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.lastClickTime = System.currentTimeMillis();
        ConfMgr.getInstance().handleConfCmd(61);
    }
}
