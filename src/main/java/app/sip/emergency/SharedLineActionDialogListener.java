package app.sip.emergency;

import android.content.DialogInterface;

import com.belrozo.videobox.view.sip.PhonePBXSharedLineRecyclerView;

import app.im.util.SipCallManager;

/**
 * Ends the current (monitored) call, then hands itemId to the recycler view's l0.
 */
public final class SharedLineActionDialogListener implements DialogInterface.OnClickListener {
    public final PhonePBXSharedLineRecyclerView recyclerView;
    public final String itemId;

    public SharedLineActionDialogListener(PhonePBXSharedLineRecyclerView recyclerView, String itemId) {
        this.recyclerView = recyclerView;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SipCallManager.getInstance().hangupCurrentCall();
        // Posted, so l0 runs later, after the call has ended and after this click handler has
        // returned.
        recyclerView.b1.post(new Runnable() {
            @Override
            public final void run() {
                recyclerView.l0(itemId);
            }
        });
    }
}
