/*
 * Opens the file context menu when one file of a multi-file SMS message is long-pressed. It
 * follows the same listener chain as the click handler to the outer message view. It then passes
 * the message and the host's file index to the compose fragment's showContextMenu, with false as
 * the last argument.
 */
package app.files.ui;

import android.view.View;

import com.belrozo.videobox.view.sip.sms.PBXMessageMultiFileLayout;

public final class FileLongClickListener implements View.OnLongClickListener {
    public final PbxMultiFileView host;

    public FileLongClickListener(PbxMultiFileView host) {
        this.host = host;
    }

    @Override
    public final boolean onLongClick(View view) {
        PbxMultiFileView.MultiFileViewClickListener listener = this.host.clickListener;
        if (listener != null) {
            int index = this.host.index;
            PBXMessageMultiFileLayout.FileListener layout = ((PBXMessageMultiFileLayout) listener).listener;
            if (layout != null) {
                AbstractSmsMultiItemView.FileLayoutListener fileLayoutListener = (AbstractSmsMultiItemView.FileLayoutListener) layout;
                MessageItemView.FileContextMenuListener contextMenuListener = fileLayoutListener.getOuter().getOnShowFileContextMenuListener();
                if (contextMenuListener != null) {
                    PbxMessageItem pbxMessageItem = fileLayoutListener.getOuter().smsItem;
                    if (pbxMessageItem != null && pbxMessageItem.getOtherFiles().size() > index) {
                        ((SmsComposeFragment) contextMenuListener).showContextMenu(view, fileLayoutListener.getOuter().smsItem, index, false);

                    }
                }
            }
        }
        // The long press is reported as consumed in every case, even when no menu opens, so no
        // normal click follows it.
        return true;
    }
}
