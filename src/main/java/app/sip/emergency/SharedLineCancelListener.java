/*
 * Handles a dialog button for one phone number. It first asks SipCallManager to hold the current
 * call, then hands a Runnable to recyclerView.b1.post, and that Runnable calls
 * recyclerView.d1.onDeleteNumber with the number given at construction.
 */
package app.sip.emergency;

import android.content.DialogInterface;

import app.im.util.SipCallManager;

import com.belrozo.videobox.view.sip.PhonePBXSharedLineRecyclerView;

public final class SharedLineCancelListener implements DialogInterface.OnClickListener {
            public final PhonePBXSharedLineRecyclerView recyclerView;
            public final String phoneNumber;

            public SharedLineCancelListener(PhonePBXSharedLineRecyclerView owner,String phoneNumber) {
                recyclerView = owner;
                this.phoneNumber=phoneNumber;
            }

            public final void onClick(DialogInterface dialog, int which) {
                SipCallManager.getInstance().holdCurrentCall();

                // The number call is deferred, so it runs only after holdCurrentCall and this
                // click handler have returned.
                recyclerView.b1.post(new Runnable() {
                    public final void run() {
                        recyclerView.d1.onDeleteNumber(phoneNumber);
                    }
                });

            }
        }
