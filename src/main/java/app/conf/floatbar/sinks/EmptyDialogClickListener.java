/*
 * A dialog click listener with an empty body. The poll-fetch failure alert passes it as its OK
 * button handler, so a click does no further work.
 */
package app.conf.floatbar.sinks;

import android.content.DialogInterface;

import com.belrozo.videobox.conference.viewgroup.ZmConfTopFloatBar;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    
    public EmptyDialogClickListener(ZmConfTopFloatBar confTopFloatBar) {
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
