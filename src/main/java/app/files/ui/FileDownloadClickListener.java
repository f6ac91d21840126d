/*
 * Handles a click on one file of a multi-file SMS message and decides whether to download it. The
 * click walks from the PbxMultiFileView host through its layout listener to the outer message
 * view, then to the compose fragment that acts as its file click listener. Outgoing messages, and
 * files already downloaded or downloading, go straight to startDownload. Other incoming files pass
 * a per-extension download policy, which picks a not-supported dialog, a confirmation prompt or an
 * immediate download. A null link in the chain, or a fragment that is not added, ends the click
 * with no action.
 */
package app.files.ui;

import android.content.DialogInterface;
import android.view.View;

import app.chat.input.MessageDialogFragment;
import app.meeting.call.PhoneSearchHelper;
import app.ui.quicksearch.AlertDialogBuilder;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.view.sip.sms.PBXMessageMultiFileLayout;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;

public final class FileDownloadClickListener implements View.OnClickListener {
    public final PbxMultiFileView host;

    public FileDownloadClickListener(PbxMultiFileView host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // The host's index selects the entry in the message's getOtherFiles() list that this click
        // acts on.
        PbxMultiFileView.MultiFileViewClickListener clickListener = this.host.clickListener;
        if (clickListener != null) {
            int index = this.host.index;
            // These casts assume the chain is built from PBXMessageMultiFileLayout and
            // AbstractSmsMultiItemView.FileLayoutListener. Any other implementation throws
            // ClassCastException here.
            PBXMessageMultiFileLayout.FileListener layoutListener = ((PBXMessageMultiFileLayout) clickListener).listener;
            if (layoutListener != null) {
                AbstractSmsMultiItemView.FileLayoutListener fileLayoutListener = (AbstractSmsMultiItemView.FileLayoutListener) layoutListener;

                MessageItemView.FileClickListener fileClickListener = fileLayoutListener.getOuter().getOnClickFileListener();
                if (fileClickListener != null) {
                    PbxMessageItem pbxMessageItem = fileLayoutListener.getOuter().smsItem;
                    // The size check guards get(index) below. For example, with three files an
                    // index of 3 or more ends the click with no action.
                    if (pbxMessageItem != null && pbxMessageItem.getOtherFiles().size() > index) {

                        // The outer view's file click listener is cast to SmsComposeFragment.
                        // isAdded() keeps dialogs and downloads from running against a detached
                        // fragment.
                        final SmsComposeFragment smsComposeFragment = (SmsComposeFragment) fileClickListener;
                        if (smsComposeFragment.isAdded()) {
                            if (!pbxMessageItem.getOtherFiles().isEmpty()) {
                                PbxFileInfo fileInfo = pbxMessageItem.getOtherFiles().get(index);
                                if(fileInfo != null) {
                                    // Only incoming files that are neither downloaded nor in
                                    // progress go through the policy check. Every other case
                                    // reaches the else branch that calls startDownload directly.
                                    if (!pbxMessageItem.isOutgoing() && !fileInfo.downloaded && !fileInfo.downloading) {
                                        String senderPhoneNumber = null;

                                        PTAppProtos.PBXMessageContact messageContact = pbxMessageItem.contact;
                                        if (messageContact != null) {
                                            senderPhoneNumber = messageContact.getPhoneNumber();

                                        }

                                        if (!AppUtils.isEmpty(senderPhoneNumber)) {
                                            PhoneSearchHelper.INSTANCE.getZoomBuddyByNumber(senderPhoneNumber);
                                        }

                                        // The policy result picks the branch: 0 shows a
                                        // not-supported dialog, 2 asks for confirmation first, and
                                        // any other value downloads at once.
                                        int ret = PTApp.getInstance().isFileTypeAllowDownloadInPBX(fileInfo.fileExt, "");
                                        if (ret == 0) {

                                            int titleId = R.string.zm_msg_file_format_not_support_downloading_title_151901;
                                            int contentId = R.string.zm_msg_file_format_not_support_downloading_msg_151901;

                                            MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(contentId, titleId);
                                            dialogFragment.show(smsComposeFragment.getFragmentManager(), MessageDialogFragment.class.getName());
                                        } else if (ret == 2) {

                                            ZMActivity activity = (ZMActivity) smsComposeFragment.getActivity();
                                            if (activity != null && !activity.isFinishing()) {
                                                // The file name is shortened by ellipsize to 36
                                                // before it goes into the prompt.
                                                String fileName = app.util2.FileUtils.ellipsize(fileInfo.fileName, 36);

                                                int id = R.string.zm_alert_download_file_message_174389;
                                                String message = smsComposeFragment.getString(id, pbxMessageItem.getDisplayName(), fileName);

                                                // The builder's fields are filled in directly and
                                                // the alert dialog is built from them by hand.
                                                // Title, buttons, the cancelable flag and any
                                                // dismiss listener must therefore be on the builder
                                                // before the dialog is constructed.
                                                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                                                builder.setMessage(message);
                                                builder.title = builder.context.getString(R.string.zm_alert_download_file_title_174389);
                                                // Confirming calls startDownload with the same
                                                // message and index. The cancel button gets
                                                // NoOpClickListener, whose onClick body is empty.
                                                builder.positiveListener = new RetryDownloadClickListener(smsComposeFragment, pbxMessageItem, index);
                                                builder.positiveText = builder.context.getString(R.string.zm_btn_download);
                                                NoOpClickListener cancelListener = new NoOpClickListener(smsComposeFragment);
                                                builder.negativeText = builder.context.getString(R.string.zm_btn_cancel);
                                                builder.negativeListener = cancelListener;
                                                ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
                                                builder.dialog = alertDialog;
                                                alertDialog.setCancelable(builder.cancelable);
                                                DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
                                                if (dismissListener != null) {
                                                    alertDialog.setOnDismissListener(dismissListener);
                                                }
                                                alertDialog.show();
                                            }
                                        } else {

                                            smsComposeFragment.startDownload(pbxMessageItem, index);
                                        }
                                    } else {

                                        smsComposeFragment.startDownload(pbxMessageItem, index);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
