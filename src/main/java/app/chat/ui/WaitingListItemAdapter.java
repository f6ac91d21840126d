package app.chat.ui;

import android.content.Context;

/** The waiting-room rows of the participant list (the users waiting to be admitted): SipItemAdapter's rows. */
public class WaitingListItemAdapter extends SipItemAdapter {
    public WaitingListItemAdapter(Context context) {
        super(context);
    }
}
