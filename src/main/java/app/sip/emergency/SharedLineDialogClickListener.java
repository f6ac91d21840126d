package app.sip.emergency;

import android.content.DialogInterface;

import app.im.util.SipCallManager;

import com.belrozo.videobox.view.sip.PhonePBXSharedLineRecyclerView;

/**
 * Ends the current call, then resumes the held call phoneNumber (a call id) and opens AudioHostActivity.
 */
public final class SharedLineDialogClickListener implements DialogInterface.OnClickListener {
    public final PhonePBXSharedLineRecyclerView sharedLineList;
    public final String phoneNumber;

    public SharedLineDialogClickListener(PhonePBXSharedLineRecyclerView sharedLineRecyclerView,
                                         String phoneNumber) {
        this.sharedLineList = sharedLineRecyclerView;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SipCallManager callManager = SipCallManager.getInstance();
        callManager.hangupCurrentCall();
        // The resume runs in a later message-loop pass and only if a call for phoneNumber still
        // exists then.
        sharedLineList.b1.post(new Runnable() {
            @Override
            public void run() {
                SipCallManager manager = SipCallManager.getInstance();
                if (manager.hasCall(phoneNumber)) {
                    manager.resumeCall(phoneNumber);
                    AudioHostActivity.launch(sharedLineList.getContext());
                }
            }
        });
    }
}
