/*
 * Confirms the download prompt. Pressing the button calls startDownload on the compose fragment
 * with the message and file index captured when the prompt was built, whatever button index the
 * dialog reports.
 */
package app.files.ui;

import android.content.DialogInterface;

public final class RetryDownloadClickListener implements DialogInterface.OnClickListener {
    public final SmsComposeFragment fragment;
    public final int index;
    public final PbxMessageItem message;

    public RetryDownloadClickListener(SmsComposeFragment composeFragment, PbxMessageItem pbxMessageItem, int index) {
        this.fragment = composeFragment;
        this.message = pbxMessageItem;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.startDownload(this.message, this.index);
    }
}
