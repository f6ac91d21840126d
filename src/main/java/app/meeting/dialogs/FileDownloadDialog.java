/*
 * Asks the user to confirm downloading one file from a chat message and, on confirmation, starts
 * the download through FileTransferHelper. The static show method packs the session, message and
 * file details into the fragment arguments. onCreateDialog reads them back into the public fields,
 * shortens the two names for display and builds the alert. The Download listener reads those
 * fields when clicked, so onCreateDialog must have filled them first. Transferred files are first
 * resolved through the messenger to find the message's XMPP guid.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import app.chat.ui2.FileTransferHelper;
import app.common.util.CommonUtils;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import app.ui.quicksearch.AlertDialogBuilder;

public class FileDownloadDialog extends ZMDialogFragment {
    public String sessionId;
    public String messageId;
    public String fileId;
    public String fileName;
    public String fileSendName;
    public boolean isTransfer;
    /**
     * Position of the file within its message, passed unchanged to the download call.
     */
    public long fileIndex = 0;

    public FileDownloadDialog() {
        super();
        this.setCancelable(true);
    }

    /**
     * Nothing is shown unless the context is a ZMActivity, since only that type supplies the
     * fragment manager here; the argument keys written below are the ones onCreateDialog reads.
     */
    public static void show(Context context, String sessionId, String messageId, long fileIndex, String fileId, String fileName, String fileSendName, boolean isTransfer) {
        FragmentManager fragmentManager = null;
        if (context instanceof ZMActivity) {
            fragmentManager = ((ZMActivity) context).getSupportFragmentManager();
        }

        if (fragmentManager == null) {
            return;
        }

        FileDownloadDialog dialog = new FileDownloadDialog();
        Bundle args = CommonUtils.createTwoStringBundle("session_id", sessionId, "message_id", messageId);
        args.putString("file_id", fileId);
        args.putString("file_name", fileName);
        args.putString("file_send_name", fileSendName);
        args.putBoolean("is_transfer", isTransfer);
        args.putLong("file_index", fileIndex);
        dialog.setArguments(args);
        dialog.show(fragmentManager, FileDownloadDialog.class.getName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = this.getArguments();
        // Without arguments there is nothing to describe, so an empty dialog is returned and every
        // field keeps its default.
        if (args == null) {
            return createEmptyDialog();
        } else {
            this.sessionId = args.getString("session_id");
            this.messageId = args.getString("message_id");
            this.fileId = args.getString("file_id");
            this.isTransfer = args.getBoolean("is_transfer");
            this.fileIndex = args.getLong("file_index");
            this.fileName = args.getString("file_name");
            if (AppUtils.isEmpty(this.fileName)) {
                this.fileName = "";
            } else {
                // Names over 30 chars become head + "…" + tail, where tail is the extension length
                // plus 4, at most 30. Example: a 3-char extension gives a tail of 7, so the first 23 and last
                // 7 chars are kept, 31 chars in all.
                int total = this.fileName.length();
                // With no extension the tail is 4, so a 40-char name keeps its first 26 and last 4
                // chars. An extension of 26 or more chars hits the cap of 30 and leaves an empty
                // head, giving the ellipsis plus the last 30 chars. Because total exceeds 30 here,
                // total minus the tail never goes negative.
                if (total > 30) {
                    String suffix = ClipboardUtil.getFileExtension(this.fileName);
                    if (suffix == null) {
                        suffix = "";
                    }

                    int suffixlength = 0;
                    if (!AppUtils.isEmpty(suffix)) {
                        suffixlength = suffix.length();
                    }

                    suffixlength = Math.min(suffixlength + 4, 30);
                    String simplifiedFilename = this.fileName.substring(0, 30 - suffixlength) + "\u2026" + this.fileName.substring(total - suffixlength, total);
                    this.fileName = simplifiedFilename;
                }
            }

            this.fileSendName = args.getString("file_send_name");
            if (AppUtils.isEmpty(this.fileSendName)) {
                this.fileSendName = "";
            } else if (this.fileSendName.length() > 20) {
                this.fileSendName = this.fileSendName.substring(0, 20) + "\u2026";
            }

            // The cast expects the host to be a ZMActivity; with no host attached an empty dialog
            // is returned instead.
            ZMActivity zmActivity = (ZMActivity) this.getActivity();
            if (zmActivity == null) {
                return createEmptyDialog();
            } else {
                AlertDialogBuilder builder = new AlertDialogBuilder(zmActivity);
                builder.title = this.getResources().getString(R.string.zm_alert_download_file_title_174389);
                // The message format takes the shortened sender name first and the shortened file
                // name second.
                builder.setMessage(this.getResources().getString(R.string.zm_alert_download_file_message_174389, this.fileSendName, this.fileName));
                builder.positiveListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Transferred files need the message's XMPP guid, looked up from the live
                        // messenger state. If either id is empty, or the messenger, session or
                        // message cannot be found, the click starts no download.
                        if (FileDownloadDialog.this.isTransfer) {
                            if (zmActivity != null && !TextUtils.isEmpty(FileDownloadDialog.this.sessionId) && !TextUtils.isEmpty(FileDownloadDialog.this.messageId)) {
                                PTApp ptApp = PTApp.getInstance();
                                ZoomMessenger zoomMessenger = ptApp.getZoomMessenger();
                                if (zoomMessenger != null) {
                                    ZoomChatSession sessionById = zoomMessenger.getSessionById(FileDownloadDialog.this.sessionId);
                                    if (sessionById != null) {
                                        ZoomMessage messageById = sessionById.getMessageById(FileDownloadDialog.this.messageId);
                                        if (messageById != null) {
                                            FileTransferHelper.downloadFileMessage(zmActivity, FileDownloadDialog.this.sessionId, FileDownloadDialog.this.messageId, messageById.getMessageXMPPGuid(), FileDownloadDialog.this.fileIndex, FileDownloadDialog.this.fileId);
                                        }
                                    }
                                }
                            }
                        } else {
                            // For other files the message id is passed in the guid position as
                            // well, so no messenger lookup is needed.
                            FileTransferHelper.downloadFileMessage(zmActivity, FileDownloadDialog.this.sessionId, FileDownloadDialog.this.messageId, FileDownloadDialog.this.messageId, FileDownloadDialog.this.fileIndex, FileDownloadDialog.this.fileId);
                        }
                    }
                };
                builder.positiveText = builder.context.getString(R.string.zm_btn_download);
                builder.negativeText = builder.context.getString(R.string.zm_btn_cancel);
                builder.negativeListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                };
                // The dialog is built from the builder's settings, and the builder is then pointed
                // back at the dialog it produced.
                ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
                builder.dialog = dialog;
                dialog.setCancelable(builder.cancelable);
                DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
                if (onDismissListener != null) {
                    dialog.setOnDismissListener(onDismissListener);
                }
                // A tap outside closes the dialog without running either button listener.
                dialog.setCanceledOnTouchOutside(true);
                return dialog;
            }
        }
    }
}
